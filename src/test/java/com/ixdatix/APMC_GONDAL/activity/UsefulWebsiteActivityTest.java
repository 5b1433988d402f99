/*
 * Checks the useful-websites screen. A shimmer shows while the service is held, and then four
 * numbered rows appear. Each row has a link whose click starts a view intent for its URL, and the
 * back icon closes the screen.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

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
        // Once the synchronized block ends, the service answers and the main layout becomes
        // visible.
        waitUntil(() -> screen.mainLayout.getVisibility() == View.VISIBLE);
        RecyclerView links = list(screen.websiteView);
        assertEquals(4, links.getAdapter().getItemCount());
        String text = screenText(links);
        // Row numbers have two digits with a leading zero: the first row is "01" and the fourth
        // "04".
        assertTrue(text, text.contains("01\ne-NAM\nhttps://enam.gov.in\n02\nAgmarknet\nhttps://agmarknet.gov.in\n"));
        assertTrue(text, text.contains("04\nPM-KISAN\nhttps://pmkisan.gov.in"));

        // A row's URL is a link that opens that website.
        TextView website = links.getChildAt(1).findViewById(R.id.tvWebsite);
        // Exactly one URLSpan means the whole address is a single link. Calling the span's own
        // onClick starts an ACTION_VIEW intent for its URL, just as a tap would.
        URLSpan[] spans = ((Spanned) website.getText()).getSpans(0, website.length(), URLSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(website);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Row index 1 is the second entry, Agmarknet.
        assertEquals(Uri.parse("https://agmarknet.gov.in"), open.getData());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
