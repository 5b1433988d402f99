/*
 * Checks the facilities screen: a loading shimmer until the service answers, then the facility
 * text rendered without raw list markup, and a back icon that closes it.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;

public class SuvidhaListActivityTest extends AppTest {

    @Test
    public void showsTheYardFacilities() {
        SuvidhaListActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(SuvidhaListActivity.class);
            assertEquals(View.VISIBLE, screen.shimmerView.getVisibility());
            assertEquals(View.GONE, screen.contentLayout.getVisibility());
        }
        // Leaving the synchronized block lets the service answer, after which the content layout
        // turns visible.
        waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.noDataLayout.getVisibility());
        String text = screenText(screen.contentLayout);
        assertTrue(text, text.contains("Facilities in the market yard") && text.contains("Electronic weighbridge"));
        // A literal "<li>" here would mean the HTML from the service was shown as plain text
        // rather than rendered.
        assertTrue(text, !text.contains("<li>"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
