/*
 * Starts ChairmanNivedanActivity on each click, using the MainActivity passed to the constructor
 * as both context and launcher. MainActivity stays open, so pressing back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ChairmanNivedanActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the chairman's message from MainActivity. */
public final class MainChairmanListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainChairmanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ChairmanNivedanActivity.class));
    }
}
