/*
 * Opens the audio row's popup menu from its menu button and passes the row's URL to
 * FileOpener.downloadFile with the "a" tag; the download item passes 0 and the share item passes
 * 1.
 */
package app.files;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.filesharing.FileOpener;

import com.ixdatix.APMC_GONDAL.R;

public final class AudioItemMenuListener implements View.OnClickListener {
    public final AudioAdapter adapter;
    public final AudioAdapter.AudioViewHolder holder;
    /**
     * Position fixed when the row was bound; the URL is looked up with it only when an item is
     * chosen.
     */
    public final int position;

    public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        public MenuItemClickListener() {
        }

        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.download) {
                new FileOpener(adapter.context).downloadFile(0, adapter.items.get(position), "a");
            } else if (itemId != R.id.share) {
                // Any other menu id returns false, leaving the selection unhandled.
                return false;
            } else {
                new FileOpener(adapter.context).downloadFile(1, adapter.items.get(position), "a");
            }
            return true;
        }
    }

    public AudioItemMenuListener(AudioAdapter adapter, AudioAdapter.AudioViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The holder's menu button anchors the popup, and options_menu_doc supplies its items.
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, this.holder.menuButton);
        popupMenu.inflate(R.menu.options_menu_doc);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
        popupMenu.show();
    }
}
