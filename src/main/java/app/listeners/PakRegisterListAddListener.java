package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayPakRegisterListActivity;
import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

/**
 * Opens a new crop registration form from DisplayPakRegisterListActivity; the list reloads when
 * the form reports success (request 555).
 */
public final class PakRegisterListAddListener implements View.OnClickListener {
    public final DisplayPakRegisterListActivity activity;

    public PakRegisterListAddListener(DisplayPakRegisterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Started for a result under code 555 so the list can reload after a save; changing the
        // code also means changing the list's check.
        activity.startActivityForResult(new Intent(activity.self, PakRegisrationForm.class)
                .putExtra("TYPE", "PAK_REGISTER"), 555);
    }
}
