/*
 * Click handler that passes any tap on its view to InsertFarmerDetailActivity.onBackPressed, so
 * the view acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.InsertFarmerDetailActivity;

/** Performs back navigation in InsertFarmerDetailActivity. */
public final class InsertFarmerBackListener implements View.OnClickListener {
    public final InsertFarmerDetailActivity activity;

    public InsertFarmerBackListener(InsertFarmerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
