/*
 * Click listener that cancels the dialog it was built with, used as a dialog's cancel button.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener
{
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.dialog.cancel();
    }

}
