/*
 * Exercises logout through a menu row with code 15, added by hand to either the dashboard's drawer
 * list or its tile list on TestActivity. clickLogout appends the row, notifies the adapter, clicks
 * the new last holder, checks the confirmation message and returns the dialog. OK must empty every
 * preference and restart TestActivity in a new, cleared task. Cancel must leave the login in
 * place. Every test starts logged in through the save in loggedIn.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import app.model.DashItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import preferences.PreferenceHelper;

/** Menu code 15 (in no menu list): the logout confirmation from the drawer and from the dashboard. */
public class LogoutTest extends AppTest {

    @Before
    public void loggedIn() {
        // After this save the preferences hold isLogin as true, which the cancel test reads back.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveFarmer("1", "Ramesh Patel", "9876543210",
                "Gondal", "Gondal", "Rajkot", "123412341234", "", "", "f");
    }

    /** Adds a logout row to the list the adapter shows and clicks it. */
    private static Dialog clickLogout(RecyclerView view, List<DashItem> items) {
        items.add(new DashItem(R.drawable.ic_home, "15", "Logout"));
        // The adapter is notified before list(view) lays the rows out, so the added row gets a
        // holder at the last position.
        view.getAdapter().notifyDataSetChanged();
        RecyclerView shown = list(view);
        // The new row is at size minus one because it was appended last.
        shown.findViewHolderForAdapterPosition(items.size() - 1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(view.getContext().getString(R.string.are_you_sure_logout),
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        return dialog;
    }

    @Test
    public void drawerLogoutWipesTheLoginAndShowsTheLoginLinkAgain() {
        TestActivity dash = launch(TestActivity.class);
        assertEquals(View.GONE, dash.loginText.getVisibility());
        Dialog dialog = clickLogout(dash.drawerList, dash.menuItems);
        dialog.findViewById(R.id.tvOk).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(dash.isFinishing());
        // getAll() being empty shows that logout clears the whole preference file, not just the
        // login flag.
        assertTrue(new PreferenceHelper(dash).preferences.getAll().isEmpty());
        Intent restart = nextStarted();
        assertNewTask(restart);
        // Launching the restart intent gives a fresh dashboard that reads the cleared session and
        // shows the login link again.
        TestActivity fresh = launch(TestActivity.class, restart);
        assertEquals(View.VISIBLE, fresh.loginText.getVisibility());
    }

    @Test
    public void dashboardLogoutCancelKeepsTheLoginAndOkRestartsTheApp() {
        TestActivity dash = launch(TestActivity.class);
        Dialog dialog = clickLogout(dash.dataView, dash.dashItems);
        dialog.findViewById(R.id.tvCancel).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(dash.isFinishing());
        assertTrue(new PreferenceHelper(dash).preferences.getBoolean("isLogin", false));

        // A second dialog is opened for OK because Cancel dismissed the first one.
        clickLogout(dash.dataView, dash.dashItems).findViewById(R.id.tvOk).performClick();
        assertTrue(new PreferenceHelper(dash).preferences.getAll().isEmpty());
        assertNewTask(nextStarted());
    }

    /** The restart clears the back stack, which needs a new task as well. */
    private static void assertNewTask(Intent restart) {
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with both flags checks that each one is set while ignoring any other flags on
        // the intent.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
    }
}
