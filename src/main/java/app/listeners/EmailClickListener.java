package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ContactUsActivity;

/** Opens a mail app with a new message to the office email of ContactUsActivity. */
public final class EmailClickListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    public EmailClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The email stays empty until the contact details have loaded; a tap before that does
        // nothing.
        if (!activity.email.isEmpty()) {
            // ACTION_SENDTO with a mailto URI offers only mail apps. No subject or body is filled
            // in.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.email)));
        }
    }
}
