package app.listeners;

import android.app.Dialog;
import android.view.View;

/** Dismisses a dialog when its OK / positive button is clicked. */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel also fires any cancel listener, unlike dismiss.
        dialog.cancel();
    }
}
