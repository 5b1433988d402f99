/*
 * Click handler that passes any tap on its view to ComplainAttachmentActivity.onBackPressed, so
 * the view acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ComplainAttachmentActivity;

/** Performs back navigation in ComplainAttachmentActivity. */
public final class ComplainAttachmentBackListener implements View.OnClickListener {
    public final ComplainAttachmentActivity activity;

    public ComplainAttachmentBackListener(ComplainAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
