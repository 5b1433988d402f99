/*
 * Pops up the document row's menu from its menu button and passes the row's URL to
 * FileOpener.downloadFile with the "d" tag, using 0 for the download item and 1 for share.
 */
package app.files;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.filesharing.FileOpener;

import com.ixdatix.APMC_GONDAL.R;

public final class DocumentMenuClickListener implements View.OnClickListener {
    public final DocumentAdapter adapter;
    public final DocumentAdapter.DocumentViewHolder holder;
    /**
     * Row position captured at bind time; the URL is fetched with it only when an item is chosen.
     */
    public final int position;

    public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        public MenuItemClickListener() {
        }

        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.download) {
                new FileOpener(adapter.context).downloadFile(0, adapter.items.get(position), "d");
            } else if (itemId != R.id.share) {
                // Unknown ids return false, so the popup treats the selection as unhandled.
                return false;
            } else {
                new FileOpener(adapter.context).downloadFile(1, adapter.items.get(position), "d");
            }
            return true;
        }
    }

    public DocumentMenuClickListener(DocumentAdapter adapter, DocumentAdapter.DocumentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The popup is anchored to the holder's menu button.
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, this.holder.menuButton);
        popupMenu.inflate(R.menu.options_menu_doc);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
        popupMenu.show();
    }
}
