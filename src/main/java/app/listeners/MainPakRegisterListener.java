/*
 * Starts DisplayPakRegisterListActivity on each click without extras, using the MainActivity given
 * at construction as context. That list's add button, PakRegisterListAddListener, then opens the
 * form for a new registration.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayPakRegisterListActivity;
import com.ixdatix.APMC_GONDAL.activity.MainActivity;

/** Opens the crop registration list from MainActivity. */
public final class MainPakRegisterListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainPakRegisterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, DisplayPakRegisterListActivity.class));
    }
}
