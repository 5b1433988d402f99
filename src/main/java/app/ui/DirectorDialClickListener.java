/*
 * Opens the phone dialer prefilled with "+91" followed by the item's mobile number. An empty
 * number or the value "-" does nothing. ACTION_DIAL only shows the dialer and does not place the
 * call.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.AdhikariItem;

public final class DirectorDialClickListener implements View.OnClickListener {
    public final DirectorAdapter owner;
    public final AdhikariItem item;

    public DirectorDialClickListener(DirectorAdapter owner, AdhikariItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        if (!item.mobile.isEmpty() && !item.mobile.equals("-")) {
            final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:+91" + item.mobile));
            owner.activity.startActivity(dialIntent);
        }
    }
}
