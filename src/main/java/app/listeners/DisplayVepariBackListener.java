/*
 * Makes a tap on the view it is set on act like the back key in DisplayVepariActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;

/** Performs back navigation in DisplayVepariActivity. */
public final class DisplayVepariBackListener implements View.OnClickListener {
    public final DisplayVepariActivity activity;

    public DisplayVepariBackListener(DisplayVepariActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps any back handling the activity defines.
        activity.onBackPressed();
    }
}
