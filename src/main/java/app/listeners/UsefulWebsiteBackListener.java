/*
 * Forwards a click to onBackPressed of the UsefulWebsiteActivity it holds, so the on-screen back
 * icon matches the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.UsefulWebsiteActivity;

/** Performs back navigation in UsefulWebsiteActivity. */
public final class UsefulWebsiteBackListener implements View.OnClickListener {
    public final UsefulWebsiteActivity activity;

    public UsefulWebsiteBackListener(UsefulWebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
