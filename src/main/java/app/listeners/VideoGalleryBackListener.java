/*
 * Forwards a click to onBackPressed of the VideoGalleryActivity it holds, so the on-screen back
 * icon matches the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.VideoGalleryActivity;

/** Performs back navigation in VideoGalleryActivity. */
public final class VideoGalleryBackListener implements View.OnClickListener {
    public final VideoGalleryActivity activity;

    public VideoGalleryBackListener(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
