/*
 * Click handler that passes any tap on its view to PakRegisrationForm.onBackPressed, so the view
 * acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

/** Performs back navigation in PakRegisrationForm. */
public final class PakFormBackListener implements View.OnClickListener {
    public final PakRegisrationForm activity;

    public PakFormBackListener(PakRegisrationForm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
