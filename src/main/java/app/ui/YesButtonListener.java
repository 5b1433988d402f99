package app.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog when its positive button is pressed.
 */
public final class YesButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface param1DialogInterface, int param1Int) {
        param1DialogInterface.cancel();
    }
}
