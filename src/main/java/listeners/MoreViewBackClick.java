/*
 * Passes a tap on the back view to MoreViewActivity.onBackPressed, so it acts like the system back
 * button.
 */
package listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.WallPost.activity.MoreViewActivity;

/** Performs back navigation in MoreViewActivity. */
public final class MoreViewBackClick implements View.OnClickListener {
    public final MoreViewActivity activity;

    public MoreViewBackClick(MoreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
