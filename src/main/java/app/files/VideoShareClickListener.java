/*
 * Passes the video row's URL to FileOpener.downloadFile with 1 and the "d" tag, then closes the
 * share bar.
 */
package app.files;

import android.view.View;

import app.filesharing.FileOpener;

public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    /**
     * Bind-time position; the URL is looked up with it on click.
     */
    public final int position;
    public final VideoAdapter.VideoViewHolder holder;

    public VideoShareClickListener(VideoAdapter adapter, int position, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same "d" tag that document rows pass.
        new FileOpener(this.adapter.context).downloadFile(1, this.adapter.items.get(this.position), "d");
        // The share bar is hidden straight away instead of waiting for the delayed hide.
        this.holder.shareLayout.setVisibility(View.GONE);
    }
}
