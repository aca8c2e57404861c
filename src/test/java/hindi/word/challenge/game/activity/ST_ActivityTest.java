/*
 * Tests ST_Activity, the screen a notification opens, under Robolectric. The tests cover the title
 * and page it shows, marking the notification read, links, exits, the banner and sharing. Each
 * test opens the activity with notification extras through open. It reads results from shadows,
 * the database, SharedPreference and Utils.mProgress. The IronSource class keeps its listener and
 * ready flag in static fields, so noInterstitialReady resets them before each test. The exit tests
 * count on the counter kept under noti_ads_shown.
 */
package hindi.word.challenge.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ironsource.mediationsdk.IronSource;

import hindi.word.challenge.game.R;
import hindi.word.challenge.game.sharedpreference.SharedPreference;
import hindi.word.challenge.game.support.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ST_ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads and seeds the same preferences file the activity writes.
     */
    private final SharedPreference prefs = new SharedPreference();

    /**
     * Showing with a null listener clears the ready flag whether or not an ad was ready. Idling
     * then runs the posted report while no listener is set, so it is dropped and no ad from an
     * earlier test leaks in.
     */
    @Before
    public void noInterstitialReady() {
        IronSource.setInterstitialListener(null);
        IronSource.showInterstitial("");
        ShadowLooper.idleMainLooper();
    }

    /**
     * Notification id 7 and title "Hkkjr" are fixed. setup runs the activity through create, start
     * and resume.
     */
    private ST_Activity open(int notiAdd, String message) {
        Intent tap = new Intent(context, ST_Activity.class).putExtra("idd", 7).putExtra("Noti_add", notiAdd)
                .putExtra("title", "Hkkjr").putExtra("message", message);
        return Robolectric.buildActivity(ST_Activity.class, tap).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next start in
     * order.
     */
    private static boolean startedPlay(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(PlayActivity.class.getName());
    }

    @Test
    public void readingShowsTheNotificationAndMarksItRead() {
        // The row exists with isclose 0 before the activity opens, so its change to 1 shows the
        // activity marked it read.
        SQLiteDatabase db = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE noti_cal (id integer PRIMARY KEY, isclose INT(4))");
        db.execSQL("INSERT INTO noti_cal VALUES (7, 0)");
        ST_Activity activity = open(0, "<p>fgUnh</p>");

        assertEquals("Hkkjr", ((TextView) activity.findViewById(R.id.sticky)).getText().toString());
        String page = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The HTML message is put into a page that loads the Devlys font from the assets, and the
        // message is left unconverted inside the body.
        assertTrue(page.contains("url('file:///android_asset/Devlys_010.ttf')") && page.contains("<p>fgUnh</p></body>"));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT isclose FROM noti_cal WHERE id = 7", null));
        assertEquals(1, prefs.getInt(activity, "open" + activity.get_curday()));
    }

    @Test
    public void aLinkMessageLoadsAsUrlAndLinksOpenTheBrowser() {
        // A message that is a link is loaded as a URL instead of as HTML.
        ST_Activity activity = open(0, "https://app.example/news");
        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://app.example/news", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://app.example/news", null);
        // The page client shows and hides the progress dialog that Utils last made.
        assertTrue(Utils.mProgress.isShowing());
        client.onPageFinished(web, "https://app.example/news");
        assertFalse(Utils.mProgress.isShowing());

        // Returning true stops the WebView loading the link and opens it in a browser instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app.example/more"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE) && browser.getAction().equals(Intent.ACTION_VIEW));
        assertEquals("https://app.example/more", browser.getDataString());
    }

    @Test
    public void everyThirdExitOffersTheInterstitial() {
        // A stored count of 2 makes this close the third, which resets the count to 0 and offers
        // the interstitial dialog. Cancel keeps the activity open.
        prefs.putInt(context, "noti_ads_shown", 2);
        ST_Activity activity = open(1, "Hkkjr");
        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(0, prefs.getInt(activity, "noti_ads_shown"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || activity.isFinishing());

        prefs.putInt(context, "noti_ads_shown", 2);
        activity.onBackPressed();
        // After btnSend the activity finishes only once the interstitial reports posted to the
        // main looper have run. Because Noti_add is 1, it then starts PlayActivity and stores
        // Noti_add as 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing() && startedPlay(activity));
        assertEquals(0, prefs.getInt(activity, "Noti_add"));
    }

    @Test
    public void otherExitsCountAndLeave() {
        // Noti_add 0 leaves without starting PlayActivity, while 1 starts it. Each of the two
        // exits adds one to the counter from its default of 0.
        ST_Activity fromApp = open(0, "Hkkjr");
        fromApp.onBackPressed();
        assertTrue(fromApp.isFinishing() && !startedPlay(fromApp));

        ST_Activity fromOutside = open(1, "Hkkjr");
        fromOutside.onBackPressed();
        assertTrue(fromOutside.isFinishing() && startedPlay(fromOutside));
        assertEquals(2, prefs.getInt(context, "noti_ads_shown"));

        // With no interstitial ready, this exit finishes and no dialog has been shown at any point
        // in the test.
        noInterstitialReady();
        ST_Activity third = open(0, "Hkkjr");
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBannerShowsInAdsLay() {
        // The banner appears whichever way the screen was opened.
        for (int notiAdd : new int[] {1, 0}) {
            LinearLayout ads = open(notiAdd, "Hkkjr").findViewById(R.id.ads_lay);
            assertEquals(View.VISIBLE, ads.getVisibility());
            assertTrue(ads.getChildAt(0) instanceof PublisherAdView);
        }
        // With no active network, isNetworkAvailable is false and no banner view is added.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, ((LinearLayout) open(0, "Hkkjr").findViewById(R.id.ads_lay)).getChildCount());
    }

    /**
     * Registers an app that answers a plain-text ACTION_SEND, so it appears in the share list.
     */
    private void addShareApp(String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Share";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
    }

    /**
     * Taps share, expects exactly the two registered apps, checks the row's package name, picks
     * it, and returns the intent that was started.
     */
    private Intent share(ST_Activity activity, int position, String packageName) {
        activity.findViewById(R.id.fab_share).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(packageName, ((TextView) row.findViewById(R.id.tv_app_package_name)).getText().toString());
        list.performItemClick(row, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharingSendsTheConvertedMessageToThePickedApp() {
        addShareApp("com.whatsapp");
        addShareApp("com.example.mail");
        ST_Activity activity = open(0, "<b>Hkkjr</b>");

        Intent whatsapp = share(activity, 0, "com.whatsapp");
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // Both apps get the title as given, a line break, then the message with its markup gone
        // and converted ("Hkkjr" becomes "भारत").
        assertTrue(whatsapp.getDataString().startsWith("whatsapp://send?text=") && whatsapp.getDataString().contains("Hkkjr\nभारत"));

        Intent mail = share(activity, 1, "com.example.mail");
        // Apps other than WhatsApp are reached through an explicit component with ACTION_SEND.
        assertEquals("com.example.mail.Share", mail.getComponent().getClassName());
        assertTrue(mail.getAction().equals(Intent.ACTION_SEND) && mail.getStringExtra(Intent.EXTRA_TEXT).contains("Hkkjr\nभारत"));
    }
}
