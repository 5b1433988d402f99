/*
 * Launches DisplayDailyIncomePriceActivity from the stored MainActivity on each click, with no
 * result expected back.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the daily arrivals (TYPE DAILY_INCOME) from MainActivity. */
public final class MainDailyIncomeListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDailyIncomeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The same screen serves prices and arrivals, and only this TYPE extra tells them apart:
        // MainDailyIncomeListener sends DAILY_INCOME here, while MainDailyPriceListener sends
        // DAILY_PRICE.
        activity.startActivity(new Intent(activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_INCOME"));
    }
}
