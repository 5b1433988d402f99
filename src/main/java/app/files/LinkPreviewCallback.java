package app.files;

import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;

/**
 * Stores a fetched link preview in the task's post and redraws that post's row.
 */
public final class LinkPreviewCallback implements ResponseListener {
    public final WallHomeAdapter.LinkPreviewTask task;

    /**
     * The task supplies the post to fill, the adapter to notify and the row position to redraw.
     */
    public LinkPreviewCallback(WallHomeAdapter.LinkPreviewTask task) {
        this.task = task;
    }

    @Override
    public final void onData(MetaData metaData) {
        task.post.previewName = metaData.getTitle();
        task.post.previewDesc = metaData.getDescription();
        // Pages without a site name show their address instead.
        String website = metaData.getSitename();
        task.post.previewWebsite = website == null || website.isEmpty() ? metaData.getUrl() : website;
        task.post.previewImage = metaData.getImageurl();
        // "true" keeps later binds from fetching the preview again.
        task.post.previewEnabled = "true";
        // The row is refreshed at the position stored in the task when the fetch began. It is not
        // looked up again here.
        task.getAdapter().notifyItemChanged(task.position);
    }

    /**
     * A failed fetch leaves the post untouched, so previewEnabled keeps whatever value it had
     * before.
     */
    @Override
    public final void onError(Exception e) {
    }
}
