/*
 * Sends the bound row's URL to FileOpener.downloadFile with 1 and the "d" tag, then hides the
 * row's share bar at once.
 */
package app.files;

import android.view.View;

import app.filesharing.FileOpener;

public final class ShareFileClickListener implements View.OnClickListener {
    public final FilesAdapter adapter;
    /**
     * Position captured at bind time, not read at click time.
     */
    public final int position;
    public final FilesAdapter.FilesViewHolder holder;

    public ShareFileClickListener(FilesAdapter adapter, int position, FilesAdapter.FilesViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new FileOpener(this.adapter.context).downloadFile(1, this.adapter.items.get(this.position), "d");
        this.holder.shareLayout.setVisibility(View.GONE);
    }
}
