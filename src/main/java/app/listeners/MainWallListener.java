/*
 * Starts WallHomeActivity from the MainActivity it holds each time the bound view is clicked. No
 * extras are passed, and MainActivity stays beneath it on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the news wall from MainActivity. */
public final class MainWallListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainWallListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, WallHomeActivity.class));
    }
}
