/*
 * Click handler that calls cancel on PakRegisrationForm's bottomSheet, closing it as though the
 * user had backed out of it.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

/** Cancels the bottom sheet of PakRegisrationForm. */
public final class PakFormCancelListener implements View.OnClickListener {
    public final PakRegisrationForm activity;

    public PakFormCancelListener(PakRegisrationForm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bottomSheet.cancel();
    }
}
