/*
 * Dialog-closing click handler: clicking any view it is attached to dismisses the dialog passed at
 * construction.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
