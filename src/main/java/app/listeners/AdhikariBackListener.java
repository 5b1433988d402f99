/*
 * Click handler that passes any tap on its view to AdhikariListActivity.onBackPressed, so the view
 * acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.AdhikariListActivity;

/** Performs back navigation in AdhikariListActivity. */
public final class AdhikariBackListener implements View.OnClickListener {
    public final AdhikariListActivity activity;

    public AdhikariBackListener(AdhikariListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
