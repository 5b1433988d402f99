/*
 * Passes a tap on the back view to WallHomeActivity.onBackPressed, so it acts like the system back
 * button.
 */
package listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;

/** Performs back navigation in WallHomeActivity. */
public final class WallHomeBackClick implements View.OnClickListener {
    public final WallHomeActivity activity;

    public WallHomeBackClick(WallHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
