/*
 * Drives the officer list screen. It first shows a loading shimmer, then swaps in a list of
 * officers grouped under header rows. A tap on an officer's number opens a bottom sheet, and its
 * WhatsApp choice starts a view intent. The first test holds the service lock so it can see the
 * loading state before the data arrives, while the second just waits for the content.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdhikariListActivityTest extends AppTest {

    @Test
    public void officersAreListedUnderOneHeaderPerCategory() {
        AdhikariListActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(AdhikariListActivity.class);
            assertEquals(View.VISIBLE, screen.shimmerLayout.getVisibility());
            assertEquals(View.GONE, screen.contentLayout.getVisibility());
        }
        // Leaving the synchronized block lets the response through, and the wait ends once the
        // content layout becomes visible.
        waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        RecyclerView officers = list(screen.recyclerView);
        assertEquals(5, officers.getAdapter().getItemCount());
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View row = officers.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(screenText(row).contains("98200000"));
            TextView header = row.findViewById(R.id.tvPost);
            // A row counts as a header only when both its main block and its post title are
            // visible. The expected string records rows 0 and 2, so row 1 sits under the first
            // header and rows 3 and 4 under the second.
            if (row.findViewById(R.id.lnrMain).getVisibility() == View.VISIBLE && header.getVisibility() == View.VISIBLE) {
                headers.append(i).append(':').append(header.getText()).append(';');
            }
        }
        assertEquals("0:06:00 AM - 02:00 PM;2:09:00 AM - 06:00 PM;", headers.toString());
        String text = screenText(officers);
        // The expected text puts header, name, post and number on consecutive lines, which pins
        // their order within one row.
        assertTrue(text, text.contains("06:00 AM - 02:00 PM\nAlpeshbhai Trivedi\nYard Supervisor\n9820000002"));
        assertTrue(text, text.contains("Mahendrabhai Jadeja\nSecretary\n9820000001"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingAnOfficersNumberOffersCallWhatsAppAndSms() {
        AdhikariListActivity screen = launch(AdhikariListActivity.class);
        waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        list(screen.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMobile).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.lnrWhatsapp).performClick();
        // The sheet must close on the WhatsApp tap, and the link carries the stored number with
        // +91 in front and an empty text parameter.
        assertFalse(sheet.isShowing());
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+919820000002&text=", chat.getDataString());
    }
}
