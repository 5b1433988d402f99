package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ContactUsActivity;

/** Opens a map app searching for the office address of ContactUsActivity. */
public final class ContactUsMapListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsMapListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The address stays empty until the contact details have loaded; a tap before that does
        // nothing.
        if (!activity.address.isEmpty()) {
            // geo:0,0 with a q query asks the map app to search for the text. Uri.encode keeps
            // spaces and commas from breaking the URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(activity.address))));
        }
    }
}
