/*
 * Exercises the commission-agent list: the loading shimmer, the loaded list with a banner slot in
 * its fourth row, search filtering and restore, the call and WhatsApp actions, and the empty
 * state. openList holds the service lock to see the shimmer, then hands off to loaded, which waits
 * for the main layout and checks that the shimmer is gone. row reads one bound item view by
 * adapter position.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class CommissionAgentListActivityTest extends AppTest {

    private CommissionAgentListActivity openList() {
        CommissionAgentListActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(CommissionAgentListActivity.class);
            assertEquals(View.VISIBLE, screen.shimmerLayout.getVisibility());
            assertEquals(View.GONE, screen.mainLayout.getVisibility());
        }
        return loaded(screen);
    }

    /**
     * It is static and takes no lock, so it also serves a screen launched with no service, as in
     * the offline case.
     */
    private static CommissionAgentListActivity loaded(CommissionAgentListActivity screen) {
        waitUntil(() -> screen.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.shimmerLayout.getVisibility());
        return screen;
    }

    /**
     * findViewHolderForAdapterPosition gives null when no holder is bound at that position, and
     * reading itemView would then throw a NullPointerException.
     */
    private static View row(CommissionAgentListActivity screen, int position) {
        return list(screen.recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void agentsListIsFilteredBySearchAndRestoredByClose() {
        CommissionAgentListActivity screen = openList();
        String all = screenText(list(screen.recyclerView));
        waitUntil(() -> true); // lets the ad stand-in's failure for the bound banner arrive
        // Row text starts with a 1-based serial number, followed by the firm, owner, shop and
        // mobile number.
        assertTrue(all, all.contains("1.\nShree Ram Trading Co.\nRameshbhai Patel\nShop No. : A-12\n9800000001"));
        assertTrue(all, all.contains("Umiya Agro") && all.contains("Krishna Enterprise"));
        // The fourth row holds the banner place; the ad stand-in's failure keeps the banner hidden.
        assertEquals(View.VISIBLE, row(screen, 3).findViewById(R.id.lnrAdView).getVisibility());
        assertEquals(View.GONE, row(screen, 3).findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.lnrAdView).getVisibility());

        screen.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.GONE, screen.mainSearchLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.searchLayout.getVisibility());
        screen.searchInput.setText("umiya");
        // The lower-case query "umiya" must leave only the "Umiya Agro" row, so matching ignores
        // case.
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        String found = screenText(list(screen.recyclerView));
        assertTrue(found, found.contains("Umiya Agro"));
        assertFalse(found, found.contains("Shree Ram"));

        screen.findViewById(R.id.ivClose).performClick();
        // Closing search must restore the full count of five rows and swap the layouts back,
        // without finishing the screen.
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, screen.mainSearchLayout.getVisibility());
        assertEquals(View.GONE, screen.searchLayout.getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callDialsTheAgentAndAMissingNumberIsReported() {
        CommissionAgentListActivity screen = openList();
        row(screen, 0).findViewById(R.id.lnrCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialed number is the stored ten digits with +91 in front.
        assertEquals("tel:+919800000001", dial.getDataString());

        // Umiya Agro has no mobile number.
        View noNumber = row(screen, 2);
        noNumber.findViewById(R.id.lnrWhatsapp).performClick();
        assertEquals("Mobile number not available", ShadowToast.getTextOfLatestToast());
        noNumber.findViewById(R.id.lnrCall).performClick();
        noNumber.findViewById(R.id.lnrSMS).performClick();
        // Neither call nor SMS on the row with no number may start any activity.
        assertNull(nextStarted());
    }

    @Test
    public void noAgentsOrNoServiceShowsTheEmptyState() throws Exception {
        // An empty merchant table must still pass through the shimmer-to-content switch and then
        // show zero rows with the no-data layout.
        service.tables.put("merchant", new ArrayList<>());
        CommissionAgentListActivity empty = openList();
        assertEquals(View.VISIBLE, empty.noDataLayout.getVisibility());
        assertEquals(0, list(empty.recyclerView).getAdapter().getItemCount());

        service.stop();
        // Stopping the service and nulling the field makes the next launch's request fail. loaded
        // is used instead of openList because there is no service left to lock.
        service = null;
        CommissionAgentListActivity offline = loaded(launch(CommissionAgentListActivity.class));
        assertEquals(View.VISIBLE, offline.noDataLayout.getVisibility());
    }
}
