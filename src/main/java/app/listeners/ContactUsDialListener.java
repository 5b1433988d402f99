package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ContactUsActivity;

/** Opens the dialer with the office mobile number of ContactUsActivity, without calling. */
public final class ContactUsDialListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsDialListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The number stays empty until the contact details have loaded; a tap before that does
        // nothing.
        if (!activity.mobile.isEmpty()) {
            // ACTION_DIAL needs no call permission, and the user still has to press call. The
            // number goes into the tel: URI unencoded.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mobile)));
        }
    }
}
