/*
 * Click handler that passes any tap on its view to SuvidhaListActivity.onBackPressed, so the view
 * acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.SuvidhaListActivity;

/** Performs back navigation in SuvidhaListActivity. */
public final class SuvidhaBackListener implements View.OnClickListener {
    public final SuvidhaListActivity activity;

    public SuvidhaBackListener(SuvidhaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
