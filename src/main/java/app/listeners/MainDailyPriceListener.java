/*
 * Launches DisplayDailyIncomePriceActivity from the stored MainActivity each time its view is
 * clicked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the daily prices (TYPE DAILY_PRICE) from MainActivity. */
public final class MainDailyPriceListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDailyPriceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This listener and MainDailyIncomeListener open one screen, and only the TYPE extra, here
        // DAILY_PRICE, tells it which list to show.
        activity.startActivity(new Intent(activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_PRICE"));
    }
}
