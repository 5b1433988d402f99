/*
 * Makes a tap on the view it is set on act like the back key in DisplayDirectorsActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayDirectorsActivity;

/** Performs back navigation in DisplayDirectorsActivity. */
public final class DisplayDirectorsBackListener implements View.OnClickListener {
    public final DisplayDirectorsActivity activity;

    public DisplayDirectorsBackListener(DisplayDirectorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps any back handling that the activity defines.
        activity.onBackPressed();
    }
}
