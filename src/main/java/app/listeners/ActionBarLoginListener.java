/*
 * Click handler for an action-bar activity that opens LoginActivity, tagging the Intent with TYPE
 * set to LOGIN.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ActionBarBaseActivity;
import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

public final class ActionBarLoginListener implements View.OnClickListener {
    public final ActionBarBaseActivity activity;

    public ActionBarLoginListener(ActionBarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // activity.self serves as the Intent's context, and the TYPE extra is the only data passed
        // to the login screen.
        activity.startActivity(new Intent(activity.self, LoginActivity.class).putExtra("TYPE", "LOGIN"));
    }
}
