/*
 * Starts AdhikariListActivity from the MainActivity it was built with each time its view is
 * clicked. No extras are sent and MainActivity is not finished, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.AdhikariListActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the officers list from MainActivity. */
public final class MainAdhikariListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainAdhikariListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, AdhikariListActivity.class));
    }
}
