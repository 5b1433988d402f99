/*
 * Click handler that passes any tap on its view to GalleryImageActivity.onBackPressed, so the view
 * behaves like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.GalleryImageActivity;

/** Performs back navigation in GalleryImageActivity. */
public final class GalleryImageBackListener implements View.OnClickListener {
    public final GalleryImageActivity activity;

    public GalleryImageBackListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
