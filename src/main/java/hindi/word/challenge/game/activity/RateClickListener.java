package hindi.word.challenge.game.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class RateClickListener implements View.OnClickListener {
    public final PlayActivity activity;
    public final Dialog dialog;
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final EditText thirdEdit;
    public final TextView messageView;


    public RateClickListener(PlayActivity activity, EditText firstEdit, EditText secondEdit, EditText thirdEdit, TextView messageView, Dialog dialog) {
        this.activity = activity;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleRateClick(this.firstEdit, this.secondEdit, this.thirdEdit, this.messageView, this.dialog, view);
    }

}
