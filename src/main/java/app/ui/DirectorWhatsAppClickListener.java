/*
 * Passes the item's mobile number unchecked to MediaUtils.openWhatsAppChat, using the owning
 * DirectorAdapter's activity as the context. Unlike DirectorDialClickListener, it does not filter
 * out empty or "-" values.
 */
package app.ui;

import android.view.View;

import app.filesharing.MediaUtils;

import app.model.AdhikariItem;

public final class DirectorWhatsAppClickListener implements View.OnClickListener {
    public final DirectorAdapter owner;
    public final AdhikariItem item;

    public DirectorWhatsAppClickListener(DirectorAdapter owner, AdhikariItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        MediaUtils.openWhatsAppChat(owner.activity, item.mobile);
    }
}
