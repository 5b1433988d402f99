/*
 * Click handler that cancels the dialog it was built with; DashItemClickListener attaches it to
 * the logout confirmation's Cancel text.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DashDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DashDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.cancel();
    }
}
