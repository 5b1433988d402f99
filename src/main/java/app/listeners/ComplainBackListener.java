/*
 * Click handler that passes any tap on its view to InsertComplainActivity.onBackPressed, so the
 * view acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.InsertComplainActivity;

/** Performs back navigation in InsertComplainActivity. */
public final class ComplainBackListener implements View.OnClickListener {
    public final InsertComplainActivity activity;

    public ComplainBackListener(InsertComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
