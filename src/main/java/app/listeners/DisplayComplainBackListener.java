/*
 * Makes a tap on the view it is set on act like the back key in DisplayComplainActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayComplainActivity;

/** Performs back navigation in DisplayComplainActivity. */
public final class DisplayComplainBackListener implements View.OnClickListener {
    public final DisplayComplainActivity activity;

    public DisplayComplainBackListener(DisplayComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps any back handling that the activity defines.
        activity.onBackPressed();
    }
}
