/*
 * Shows the main play screen, whose rate button opens a feedback dialog, and offers a static
 * helper that puts a banner ad into a given layout. show_rate_dialog builds the dialog and hands
 * its name, email and feedback fields, message view and the dialog itself to a RateClickListener
 * on the send button. handleRateClick takes those same views, so it only works with fields from
 * the dialog that show_rate_dialog built. load_addFromMain needs no activity state and runs only
 * when Utils reports a connected network.
 */
package hindi.word.challenge.game.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import hindi.word.challenge.game.R;
import hindi.word.challenge.game.support.Utils;

public class PlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Each tap builds a new dialog, so text typed earlier is not kept between openings.
        findViewById(R.id.btn_rate).setOnClickListener(view -> show_rate_dialog());
    }

    public void show_rate_dialog() {
        final Dialog dialog = new Dialog(this);
        // The fields live in rate_dialog, so they must be looked up on the dialog after
        // setContentView, not on the activity.
        dialog.setContentView(R.layout.rate_dialog);
        EditText name = dialog.findViewById(R.id.edt_name);
        EditText email = dialog.findViewById(R.id.edt_email);
        EditText feedback = dialog.findViewById(R.id.edt_feedback);
        TextView message = dialog.findViewById(R.id.txt_message);
        dialog.findViewById(R.id.btn_send).setOnClickListener(new RateClickListener(this, name, email, feedback, message, dialog));
        dialog.show();
    }

    /**
     * Fields are checked in order name, email, feedback, and the first blank one (after trimming,
     * so spaces alone count as blank) sets its prompt and leaves the dialog open. With name filled
     * and email and feedback empty, only the email prompt shows. Only when all three hold text is
     * the mail sent and the dialog closed.
     */
    public void handleRateClick(EditText name, EditText email, EditText feedback, TextView message, Dialog dialog, View view) {
        if (name.getText().toString().trim().isEmpty()) {
            message.setText("कृपया अपना नाम लिखें");
        } else if (email.getText().toString().trim().isEmpty()) {
            message.setText("कृपया अपना ईमेल लिखें");
        } else if (feedback.getText().toString().trim().isEmpty()) {
            message.setText("कृपया अपना सुझाव लिखें");
        } else {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body uses the
            // untrimmed field text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@app.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Word Challenge Game Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "Name: " + name.getText() + "\nEmail: " + email.getText() + "\n\n" + feedback.getText());
            startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Without a network nothing happens and the layout keeps its current children and visibility.
     */
    public static void load_addFromMain(Context context, LinearLayout layout) {
        if (Utils.isNetworkAvailable(context)) {
            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdSizes(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is attached only once it reports loaded, and clearing the layout
                    // first keeps repeated loads from stacking banners.
                    layout.removeAllViews();
                    layout.addView(adView);
                    layout.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(new PublisherAdRequest.Builder().build());
        }
    }
}
