package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;

public class UsefulWebsiteActivityTest extends AppTest {

    @Test
    public void listsTheNumberedLinks() {
        UsefulWebsiteActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(UsefulWebsiteActivity.class);
            assertEquals(View.VISIBLE, screen.shimmerView.getVisibility());
            assertEquals(View.GONE, screen.mainLayout.getVisibility());
        }
        waitUntil(() -> screen.mainLayout.getVisibility() == View.VISIBLE);
        RecyclerView links = list(screen.websiteView);
        assertEquals(4, links.getAdapter().getItemCount());
        String text = screenText(links);
        assertTrue(text, text.contains("01\ne-NAM\nhttps://enam.gov.in\n02\nAgmarknet\nhttps://agmarknet.gov.in\n"));
        assertTrue(text, text.contains("04\nPM-KISAN\nhttps://pmkisan.gov.in"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
