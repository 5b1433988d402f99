/*
 * Click handler that starts RegisterActivity with TYPE set to EDIT_PROFILE. This is the value
 * RegisterSubmitListener matches to send an update_profile request instead of a registration.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ProfileActivity;
import com.ixdatix.APMC_GONDAL.activity.RegisterActivity;

/** Opens RegisterActivity in edit-profile mode from ProfileActivity. */
public final class ProfileEditListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileEditListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(
                new Intent(activity.self, RegisterActivity.class)
                        .putExtra("TYPE", "EDIT_PROFILE"));
    }
}
