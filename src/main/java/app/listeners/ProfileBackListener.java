/*
 * Click handler that passes any tap on its view to ProfileActivity.onBackPressed, so the view acts
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ProfileActivity;

/** Performs back navigation in ProfileActivity. */
public final class ProfileBackListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileBackListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
