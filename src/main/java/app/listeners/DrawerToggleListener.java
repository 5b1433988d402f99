package app.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixdatix.APMC_GONDAL.activity.ActionBarBaseActivity;

/**
 * Opens the left drawer of the activity's DrawerLayout.
 */
public final class DrawerToggleListener implements View.OnClickListener {
    public final ActionBarBaseActivity activity;

    public DrawerToggleListener(ActionBarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DrawerLayout drawer = activity.drawerLayout;
        View dv = drawer.d(Gravity.LEFT);
        if (dv != null) {
            drawer.n(dv);
        } else {
            throw new IllegalArgumentException("No drawer view found with gravity " +
                    DrawerLayout.i(Gravity.LEFT));
        }
    }
}
