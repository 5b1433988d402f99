/*
 * Click listener that cancels the given dialog. It serves as the cancel button of the logout
 * dialog, and cancel rather than dismiss also runs any cancel listener set on the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener( final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }
}
