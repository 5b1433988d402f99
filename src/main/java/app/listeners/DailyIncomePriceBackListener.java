/*
 * Makes a tap on the view it is set on act like the back key in DisplayDailyIncomePriceActivity.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;

/** Performs back navigation in DisplayDailyIncomePriceActivity. */
public final class DailyIncomePriceBackListener implements View.OnClickListener {
    public final DisplayDailyIncomePriceActivity activity;

    public DailyIncomePriceBackListener(DisplayDailyIncomePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Going through onBackPressed keeps any back handling that the activity defines.
        activity.onBackPressed();
    }
}
