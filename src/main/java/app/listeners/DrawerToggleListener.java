/*
 * Click handler that opens the navigation drawer of an ActionBarBaseActivity from the start edge,
 * which is the left in left-to-right layouts and the right in RTL layouts.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.ixdatix.APMC_GONDAL.activity.ActionBarBaseActivity;

public final class DrawerToggleListener implements View.OnClickListener {
    public final ActionBarBaseActivity activity;

    public DrawerToggleListener(ActionBarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
