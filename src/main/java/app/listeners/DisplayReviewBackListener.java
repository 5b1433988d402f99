/*
 * Makes a tap on the view it is set on act like the back key in DisplayReviewActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayReviewActivity;

/** Performs back navigation in DisplayReviewActivity. */
public final class DisplayReviewBackListener implements View.OnClickListener {
    public final DisplayReviewActivity activity;

    public DisplayReviewBackListener(DisplayReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps any back handling the activity defines.
        activity.onBackPressed();
    }
}
