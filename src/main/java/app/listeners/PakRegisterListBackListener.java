/*
 * Forwards a click on its view to the activity's onBackPressed, so the on-screen back icon acts
 * exactly like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayPakRegisterListActivity;

/** Performs back navigation in DisplayPakRegisterListActivity. */
public final class PakRegisterListBackListener implements View.OnClickListener {
    public final DisplayPakRegisterListActivity activity;

    public PakRegisterListBackListener(DisplayPakRegisterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
