/*
 * Makes a tap on the view it is set on act like the back key in ContactUsActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ContactUsActivity;

/** Performs back navigation in ContactUsActivity. */
public final class ContactUsBackListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsBackListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed means any back handling the activity defines applies to this
        // tap as well.
        activity.onBackPressed();
    }
}
