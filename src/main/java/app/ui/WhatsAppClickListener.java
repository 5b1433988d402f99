/*
 * Click listener for a CommissionAgentAdapter row. It opens a chat with the item's mobile number
 * through MediaUtils.openWhatsAppChat using the adapter's context, and passes the number on
 * without any checks.
 */
package app.ui;

import android.view.View;

import app.model.AdhikariItem;
import app.filesharing.MediaUtils;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final CommissionAgentAdapter adapter;
    public final AdhikariItem item;

    public WhatsAppClickListener(CommissionAgentAdapter adapter,  AdhikariItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        MediaUtils.openWhatsAppChat(adapter.context, item.mobile);
    }
}
