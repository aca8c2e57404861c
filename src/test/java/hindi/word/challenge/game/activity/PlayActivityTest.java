/*
 * Drives the rate dialog under Robolectric. It fills only name and feedback and checks that
 * sending is refused with the email prompt. It then adds the email and checks that a mailto intent
 * carries all three fields and that the dialog closes.
 */
package hindi.word.challenge.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import hindi.word.challenge.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void rateDialogMailsTheFilledFeedback() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity.findViewById(R.id.btn_rate).performClick();
        // The latest dialog is the one the rate button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("राम");
        ((EditText) dialog.findViewById(R.id.edt_feedback)).setText("अच्छा खेल");

        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("कृपया अपना ईमेल लिखें", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        assertTrue(dialog.isShowing());
        // A refused send starts no activity, so the queue of started intents stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.edt_email)).setText("ram@app.example");
        dialog.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the scheme is checked, not the address.
        assertEquals("mailto", mail.getData().getScheme());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must contain each field's text, in whatever layout it uses.
        assertTrue(text.contains("राम") && text.contains("ram@app.example") && text.contains("अच्छा खेल"));
        // Dismissing after a valid send is what closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
