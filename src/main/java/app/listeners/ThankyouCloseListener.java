/*
 * Sets RESULT_OK and then finishes ThankyouActivity, so the screen that started it for a result
 * sees success.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ThankyouActivity;

/** Closes ThankyouActivity reporting RESULT_OK, as its back button does. */
public final class ThankyouCloseListener implements View.OnClickListener {
    public final ThankyouActivity activity;

    public ThankyouCloseListener(ThankyouActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The result must be set before finish, or the caller would not receive it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
