/*
 * Click handler that passes any tap on its view to GalleryActivity.onBackPressed, so the view acts
 * like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.GalleryActivity;

/** Performs back navigation in GalleryActivity. */
public final class GalleryBackListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
