/*
 * Checks the directors screen: a loading view while the service reply is pending, then a
 * two-column grid whose entries dial or message a director's number, and an empty state when no
 * reply comes. loaded() is the shared wait for the content to appear with the loading view gone.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;

public class DisplayDirectorsActivityTest extends AppTest {

    /**
     * Besides waiting for the content, this asserts that the loading view is hidden, confirming
     * that the screen swaps the two views rather than showing both.
     */
    private static DisplayDirectorsActivity loaded(DisplayDirectorsActivity screen) {
        waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        return screen;
    }

    @Test
    public void directorsShowInAGridAndDialTheirNumbers() {
        DisplayDirectorsActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(DisplayDirectorsActivity.class);
            assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
            assertEquals(View.GONE, screen.contentLayout.getVisibility());
        }
        loaded(screen);
        RecyclerView grid = list(screen.listView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String text = screenText(grid);
        assertTrue(text, text.contains("Gopalbhai Shingala\n9840000001"));
        assertTrue(text, text.contains("Rajeshbhai Dhaduk\n9840000002"));
        assertTrue(text, text.contains("Pravinbhai Kathiriya"));

        // The call button at position 1 dials, and the number shown in the list gets a +91 prefix
        // in the tel: URI.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnrCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919840000002", dial.getDataString());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrWhatsapp).performClick();
        // The WhatsApp button opens a send link that uses the same +91 form and an empty text.
        assertEquals("http://api.whatsapp.com/send?phone=+919840000001&text=", nextStarted().getDataString());
        // Vallabhbhai's number is "-": nothing to dial.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lnrCall).performClick();
        // A "-" number starts nothing, so nextStarted() finds no intent.
        assertNull(nextStarted());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheServiceStoppedTheEmptyStateShows() throws Exception {
        service.stop();
        service = null;
        // With no reply the content layout still appears, holding the empty message in place of
        // the grid.
        DisplayDirectorsActivity screen = loaded(launch(DisplayDirectorsActivity.class));
        assertEquals(View.VISIBLE, screen.noDataLayout.getVisibility());
        assertTrue(screenText(screen.contentLayout).contains("No data found"));
    }
}
