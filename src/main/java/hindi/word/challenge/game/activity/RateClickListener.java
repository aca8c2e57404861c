/*
 * Forwards a button click to PlayActivity.handleRateClick, passing along the input fields, message
 * view and dialog captured at construction.
 */
package hindi.word.challenge.game.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class RateClickListener implements View.OnClickListener {
    public final PlayActivity activity;
    public final Dialog dialog;
    public final EditText nameEdit;
    public final EditText emailEdit;
    public final EditText feedbackEdit;
    public final TextView messageView;


    public RateClickListener(PlayActivity activity, EditText nameEdit, EditText emailEdit, EditText feedbackEdit, TextView messageView, Dialog dialog) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.feedbackEdit = feedbackEdit;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The activity does all the work here; the listener holds no state beyond these references
        // and adds the clicked view as the last argument.
        this.activity.handleRateClick(this.nameEdit, this.emailEdit, this.feedbackEdit, this.messageView, this.dialog, view);
    }

}
