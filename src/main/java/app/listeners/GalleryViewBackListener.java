/*
 * Click handler that passes any tap on its view to GalleryViewActivity.onBackPressed, so the view
 * behaves like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

/** Performs back navigation in GalleryViewActivity. */
public final class GalleryViewBackListener implements View.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryViewBackListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
