/*
 * Click handler that passes any tap on its view to CommissionAgentListActivity.onBackPressed, so
 * the view behaves exactly like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.CommissionAgentListActivity;

/** Performs back navigation in CommissionAgentListActivity. */
public final class CommissionAgentBackButtonListener implements View.OnClickListener {
    public final CommissionAgentListActivity activity;

    public CommissionAgentBackButtonListener(CommissionAgentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
