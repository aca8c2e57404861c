/*
 * Shows one notification message full screen, lets the user share it, and manages ads before
 * returning to the game. onCreate reads the row id, ad flag, title and message from the launching
 * intent and stores the flag under "Noti_add". It then marks the row closed in noti_cal and
 * renders the message in a WebView, either as a page load or as wrapped HTML. The share button
 * lists every app that accepts plain text. The "Noti_add" flag and the "noti_ads_shown" counter
 * decide where the banner comes from and what leaving does.
 */
package hindi.word.challenge.game.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import hindi.word.challenge.game.R;
import hindi.word.challenge.game.sharedpreference.SharedPreference;
import hindi.word.challenge.game.support.Unicode_Converter;
import hindi.word.challenge.game.support.Utils;

import java.util.Calendar;
import java.util.List;

public class ST_Activity extends AppCompatActivity {

    /**
     * Shows the message, loaded in onCreate either from a URL or from the HTML wrapper built
     * there.
     */
    WebView content_view;
    String title,message;
    ImageView image;
    SQLiteDatabase myDB;
    /**
     * Notification table; onCreate creates it if absent and sets isclose to 1 for the row being
     * shown.
     */
    String tablenew = "noti_cal";
    /**
     * show_id is the row id from the "idd" extra and stays 0 without extras; show_ads is the ad
     * flag from the "Noti_add" extra.
     */
    int show_id, show_ads;

    SharedPreference sharedPreference;
    /**
     * Title shown above the message and put on the first line when sharing; stays empty when the
     * intent has no extras.
     */
    String str_title = "";
    NestedScrollView scrool;
    /**
     * Apps that accept plain text, refreshed each time the share dialog opens and read by position
     * in MyAdapter and in the item click handler.
     */
    List<ResolveInfo> listApp;
    AppCompatButton btn_close;
    /**
     * Holds the "noti_ads_shown" exit counter, while sharedPreference is used for "Noti_add" and
     * the daily "open" key.
     */
    SharedPreference sp=new SharedPreference();
    public static LinearLayout addview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        sharedPreference = new SharedPreference();

        // Private database kept open for the activity's lifetime and closed in onDestroy.
        myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // CREATE TABLE IF NOT EXISTS keeps the tables and rows from earlier runs, so this can run
        // on each launch.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "title VARCHAR," +
                "message VARCHAR," +
                "date VARCHAR," +
                "time VARCHAR," +
                "isclose INT(4)," +
                "isshow INT(4) default 0," +
                "type VARCHAR," +
                "bm VARCHAR," +
                "ntype VARCHAR," +
                "url VARCHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "title VARCHAR," +
                "sahre_msg VARCHAR," +
                "date VARCHAR," +
                "time VARCHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "id integer);");

        // Full screen hides the status bar while the message is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        content_view = findViewById(R.id.web);
        scrool = findViewById(R.id.scrool);
        image = findViewById(R.id.fab_share);
        layout = findViewById(R.id.ads_lay);
        myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + show_id + "'");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so an intent without "Noti_add" stores 0
            // and turns the ad path off.
            show_id = extras.getInt("idd");
            show_ads = extras.getInt("Noti_add");
            title = extras.getString("title");
            message = extras.getString("message");

            // Stored so onBackPressed and onResume read the flag from preferences; leaving toward
            // PlayActivity writes 0 back.
            sharedPreference.putInt(getApplicationContext(),"Noti_add",show_ads);
            str_title = title;
        }
        // Marks the shown notification as closed, using the id just read from the extras.
        myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + show_id + "'");

        FloatingActionButton fabShare = findViewById(R.id.fab_share);
        // The message may contain HTML, so it is reduced to plain text before sharing.
        fabShare.setOnClickListener(view -> {
            String shareText = Html.fromHtml(message).toString();
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.share_dialog1);
            ListView shre_apps = dialog.findViewById(R.id.share_list);
            // Queried again on every tap, so apps installed since the last tap appear.
            listApp = showAllShareApp();
            if (listApp != null) {
                shre_apps.setAdapter(new ST_Activity.MyAdapter());
                shre_apps.setOnItemClickListener((adapterView, view1, position, l) -> {
                    ResolveInfo app = listApp.get(position);
                    // Adapter rows follow the order of listApp, so the tapped position picks the
                    // matching app.
                    share(app, shareText, "Hindi Word Challenge Game");
                    dialog.dismiss();
                });

            }
            dialog.show();
        });

        // Returning true consumes the long press, so the WebView shows no selection or context
        // menu.
        content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        TextView titleView = findViewById(R.id.sticky);
        titleView.setText(str_title);
        content_view.getSettings().setJavaScriptEnabled(true);

        // Wraps the message in a page with a 20px font size and a 'devlys' font face loaded from
        // the app's assets.
        String text = "<!DOCTYPE html> " +
                "<html><head>" +
                    "<style> body { font-size:20px; } " +
                    "table { font-size:20px; " +
                        "<font face='devlys' > " +
                    "}" +
                    "</style>" +
                    "<style> @font-face { font-family:'devlys'; src: url('file:///android_asset/Devlys_010.ttf') } </style> " +
                "</head> " +
                "<body ><br>" +
                message + "</body></html>";



        System.out.println("message : " + message);

        // A message that is a link is opened directly, anything else is rendered as HTML
        if (message.startsWith("http")) {
            content_view.loadUrl(message);
        } else {
            // Inline document with an empty base URL, decoded as UTF-8 so non-ASCII text keeps its
            // characters.
            content_view.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
        }

        content_view.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows a loading dialog while a page loads; any exception is ignored so the
                // dialog never stops loading.
                try {
                    Utils.mProgress(ST_Activity.this, "Loading... ", true).show();
                } catch (Exception e) {

                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Dismisses the dialog held in Utils.mProgress; exceptions are ignored here as
                    // well.
                    Utils.mProgress.dismiss();
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            }

        });

        btn_close=findViewById(R.id.btn_close);
        // Close goes through onBackPressed, so it follows the same counter and ad rules as the
        // back key.
        btn_close.setOnClickListener(view -> onBackPressed());
        // Only with the flag set is the banner loaded here and the interstitial prepared; with 0
        // the banner is loaded in onResume instead.
        if (sharedPreference.getInt(this, "Noti_add") == 1) {
            load_add();
                // Loaded now so it may be ready on exit; onBackPressed checks isInterstitialReady
                // before offering it.
                IronSource.init(this, Utils.ad_key, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();

                // This listener only logs; onBackPressed replaces it with one that acts when the
                // ad is closed.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        Log.i("AdListener", "Interstial SA noti_finish Ready");
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        Log.i("AdListener", "Interstial SA noti_finish Failed");
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {

                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
        }
        Log.i("AdListener","SA Ad Count : "+sp.getInt(this, "noti_ads_shown"));
        System.out.println("Ad Count :"+sp.getInt(this, "noti_ads_shown"));
    }



    private List<ResolveInfo> showAllShareApp() {
        // Intent resolution matches on action and MIME type, so this extra text does not change
        // which activities are returned and is never sent.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        // Flags 0 returns every matching activity, not only those in the default category.
        return pm.queryIntentActivities(intent, 0);
    }

    private void share(ResolveInfo appInfo, String msg, String subject) {
        // The message is passed through Unicode_Converter, and the title is put on the first line.
        Unicode_Converter converter = new Unicode_Converter();
        String content = converter.convert("" + msg);
        content = str_title+"\n" + content;
        if (appInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("text/*");
            waIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            Uri mUri = Uri.parse("whatsapp://send?text=हिंदी शब्द चुनौती खेल के माध्यम से साझा किया गया\n" +
                    "http://app.example/download\n\n" +
                    content+
                    "\n\n शब्दों के साथ खेलने का मज़ा लेने के लिए, हिंदी शब्द चुनौती खेल डाउनलोड करने के लिए यहां क्लिक करें !!!" +
                    " " +
                    "नीचे दिए गए लिंक पर क्लिक करें।\n" +
                    "http://app.example/download");
            waIntent.setAction(Intent.ACTION_VIEW);
            waIntent.setData(mUri);
            waIntent.setPackage("com.whatsapp");
            startActivity(waIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "हिंदी शब्द चुनौती खेल के माध्यम से साझा किया गया\n" +
                            "http://app.example/download\n\n" +
                            content + " शब्दों के साथ खेलने का मज़ा लेने के लिए, हिंदी शब्द चुनौती खेल डाउनलोड करने के लिए यहां क्लिक करें !!! "+" \n" +
                            "नीचे दिए गए लिंक पर क्लिक करें।....\n" +
                            "http://app.example/download");
            // Other apps get an explicit ACTION_SEND aimed at the exact activity picked, so no
            // chooser appears.
            intent.setComponent(new ComponentName(appInfo.activityInfo.packageName, appInfo.activityInfo.name));
            intent.setType("text/*");
            startActivity(intent);
        }
    }


    /**
     * Reads listApp at call time rather than keeping a copy, so it is only attached while listApp
     * is non-null.
     */
    class MyAdapter extends BaseAdapter {
        PackageManager pm = getPackageManager();

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are handled by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and recycled; the ViewHolder stored as the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ST_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                viewHolder.ivLogo = convertView.findViewById(R.id.iv_logo);
                viewHolder.tvAppName = convertView.findViewById(R.id.tv_app_name);
                viewHolder.tvPackageName = convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo info = listApp.get(position);
            // Icon and label are loaded from the package manager each time a row is bound.
            viewHolder.ivLogo.setImageDrawable(info.loadIcon(pm));
            viewHolder.tvAppName.setText(info.loadLabel(pm));
            viewHolder.tvPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit interstitial is offered on every third exit
        if (sp.getInt(this,"noti_ads_shown")==2){
            // Counter trace: exits one and two take the else branch and raise it from 0 to 1, then
            // 1 to 2; the third finds 2, resets it here and may show the interstitial.
            sp.putInt(this,"noti_ads_shown",0);
            // With the flag set, leaving returns to PlayActivity, and the interstitial is offered
            // first only if one is loaded.
            if (sharedPreference.getInt(ST_Activity.this, "Noti_add") == 1) {
                if (IronSource.isInterstitialReady()) {
                    final Dialog exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    exitDialog.setContentView(R.layout.exit_dia);
                    // Not cancelable, so the prompt closes only through its two buttons.
                    exitDialog.setCancelable(false);
                    AppCompatButton btnSend = exitDialog.findViewById(R.id.btnSend);
                    AppCompatButton btncancel = exitDialog.findViewById(R.id.btncancel);
                    AppCompatTextView textt = exitDialog.findViewById(R.id.textt);
                    textt.setText("क्या आप निश्चय बाहर निकलना चाहते हैं?");
                    btnSend.setText("हाँ");
                    btncancel.setText("नहीं");

                    btnSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes dismisses the prompt and shows the interstitial; leaving happens
                            // in onInterstitialAdClosed, so the activity stays open until the ad
                            // is closed.
                            exitDialog.dismiss();
                            IronSource.showInterstitial("Noti_Exit_Ins");
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                    Log.i("AdListener", "Interstial SA noti_finish Ready");
                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    Log.i("AdListener", "Interstial SA noti_finish Failed");
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    // Resets the flag, starts PlayActivity and finishes, then
                                    // loads another interstitial if none is ready for a later
                                    // exit.
                                    sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                                    Intent intent = new Intent(ST_Activity.this, PlayActivity.class);
                                    startActivity(intent);
                                    ST_Activity.this.finish();
                                    if (!IronSource.isInterstitialReady()) {
                                        IronSource.loadInterstitial();
                                    }
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                        }
                    });

                    // No closes only the prompt; the counter is already 0, so the next back press
                    // leaves without a prompt and raises it to 1.
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitDialog.dismiss();
                        }
                    });

                    exitDialog.show();


                } else {
                    // No interstitial loaded, so it returns to PlayActivity at once.
                    sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                    Intent intent = new Intent(this, PlayActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else if (IronSource.isInterstitialReady()) {
                final Dialog exitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                exitDialog.setContentView(R.layout.exit_dia);
                exitDialog.setCancelable(false);
                AppCompatButton btnSend = exitDialog.findViewById(R.id.btnSend);
                AppCompatButton btncancel = exitDialog.findViewById(R.id.btncancel);
                AppCompatTextView textt = exitDialog.findViewById(R.id.textt);
                textt.setText("क्या आप निश्चय बाहर निकलना चाहते हैं?");
                btnSend.setText("हाँ");
                btncancel.setText("नहीं");

                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                        IronSource.showInterstitial("Noti_Exit_Ins");
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Log.i("AdListener", "Interstial SA finish Ready");
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Log.i("AdListener", "Interstial SA finish Failed");
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                ST_Activity.this.finish();
                                if (!IronSource.isInterstitialReady()) {
                                    IronSource.loadInterstitial();
                                }
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });

                    }
                });
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.show();
            } else {
                // No flag and nothing loaded, so the activity just closes.
                finish();
            }
            System.out.println("load e2");
        }else {
            // Exits that do not reach the counter's limit leave at once; with the flag set they go
            // to PlayActivity and clear the flag.
            if (sharedPreference.getInt(this, "Noti_add") == 1) {
                sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                Intent intent = new Intent(this, PlayActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            // finish only schedules the close, so the counter is still incremented after it.
            sp.putInt(this,"noti_ads_shown",sp.getInt(this, "noti_ads_shown")+1);
        }
    }

    /**
     * Banner container from ads_lay, filled by load_add or by PlayActivity.load_addFromMain.
     */
    LinearLayout layout;

    /**
     * Row views cached on each recycled list row through its tag.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
        TextView tvPackageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the flag at 0 the banner comes from PlayActivity's loader; with 1 it came from
        // load_add in onCreate.
        if (sharedPreference.getInt(this, "Noti_add") == 0) {
            PlayActivity.load_addFromMain(this, layout);
        }

        System.out.println("@@@ssss");

        // Marks today as opened under "open" plus get_curday(), for example "open5/3/" followed by
        // the year; the check writes it only once.
        if (sharedPreference.getInt(this, "open" + get_curday()) == 0) {
            sharedPreference.putInt(this, "open" + get_curday(), 1);
        }
        // Lifecycle calls are forwarded to IronSource in both onResume and onPause.
        IronSource.onResume(this);
        System.out.println("@@@onresume");
    }

    /**
     * Banner created by load_add; its listener adds it to layout only after it has loaded.
     */
    PublisherAdView adView;

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate.
        myDB.close();
        super.onDestroy();
    }

    /**
     * Calendar.MONTH is zero-based, hence month + 1: the fifth of March gives "5/3/" followed by
     * the year, with no leading zeros.
     */
    public String get_curday() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String today_date = "" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + (month + 1) + "/" + year;
        return today_date;
    }


    public void load_add() {
        // Nothing is requested when offline, so layout keeps whatever it already shows.
        if (Utils.isNetworkAvailable(this)) {
            adView = new PublisherAdView(this);
            adView.setAdSizes(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Replaces any earlier banner and only then shows the container; a failed load
                    // just logs and leaves it as it was.
                    layout.removeAllViews();
                    layout.addView(adView);
                    layout.setVisibility(View.VISIBLE);
                    Log.i("AdListener", "Activity_Banner Loaded");
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("AdListener", "Activity_Banner Failed");
                }
            });
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

}
