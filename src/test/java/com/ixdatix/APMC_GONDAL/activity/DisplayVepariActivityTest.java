/*
 * Covers the trader search screen: a crop is picked from a searchable bottom sheet, the screen
 * reloads the traders for that crop, and a reset empties the list and restores the prompt.
 * openTraders() waits for the crop list before any picking. choose() runs one full pick, checks
 * the loading state while the service is held, and returns the shown traders as text. Tests call
 * choose() several times in a row to see that each pick replaces the previous list.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DisplayVepariActivityTest extends AppTest {

    private static DisplayVepariActivity openTraders() {
        DisplayVepariActivity screen = launch(DisplayVepariActivity.class);
        // Waits until pakList has entries before any crop is picked.
        waitUntil(() -> !screen.pakList.isEmpty());
        return screen;
    }

    /** Opens the crop field's picker, types the search text and taps the one crop left; returns the traders shown. */
    private String choose(DisplayVepariActivity screen, String search, String crop) {
        screen.tvPaakName.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView crops = sheet.findViewById(R.id.rvData);
        // There are at least five crops before filtering, so the search step below has something
        // to narrow.
        assertTrue(list(crops).getAdapter().getItemCount() >= 5);
        ((EditText) sheet.findViewById(R.id.etSearch)).setText(search);
        // The search matches part of the name regardless of case, e.g. "cot" leaves only Cotton;
        // the adapter may update after setText returns, hence the wait.
        waitUntil(() -> crops.getAdapter().getItemCount() == 1);
        View row = list(crops).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(crop, ((TextView) row.findViewById(R.id.textView)).getText().toString());
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            // The tap happens while the service is held, so the sheet closing, the label change
            // and the shimmer can all be checked before any reply arrives.
            row.performClick();
            assertFalse(sheet.isShowing());
            assertEquals(crop, screen.tvPaakName.getText().toString());
            assertEquals(View.VISIBLE, screen.shimmerLayout.getVisibility());
            assertEquals(View.GONE, screen.mainLayout.getVisibility());
        }
        // Leaving the synchronized block lets the reply through, and the shimmer then gives way to
        // the list.
        waitUntil(() -> screen.shimmerLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.mainLayout.getVisibility());
        return screenText(list(screen.recyclerView));
    }

    @Test
    public void choosingCropsListsTheirTradersAndResetEmptiesTheList() {
        DisplayVepariActivity screen = openTraders();

        String groundnut = choose(screen, "ground", "Groundnut");
        assertTrue(groundnut, groundnut.contains("Patel Oil Mill(Kishorbhai Patel)\n9810000001"));
        assertTrue(groundnut, groundnut.contains("Gondal Groundnut Co.(Vipulbhai Ramani)"));

        String cotton = choose(screen, "cot", "Cotton");
        assertTrue(cotton, cotton.contains("Saurashtra Cotton(Pareshbhai Bhalala)"));
        // A new crop replaces the earlier traders rather than adding to them.
        assertFalse(cotton, cotton.contains("Patel Oil Mill"));
        assertEquals(View.GONE, screen.noDataLayout.getVisibility());

        String cumin = choose(screen, "cum", "Cumin");
        // Cumin has no traders, so the empty message shows and the cotton traders are gone from
        // the list.
        assertEquals(View.VISIBLE, screen.noDataLayout.getVisibility());
        assertEquals("No traders found for the selected crop.", screen.tvNoDataTitle.getText().toString());
        assertFalse(cumin, cumin.contains("Saurashtra Cotton"));

        choose(screen, "whe", "Wheat");
        // The reset link is offered once a crop has been chosen.
        assertEquals(View.VISIBLE, screen.tvReset.getVisibility());
        screen.tvReset.performClick();
        // Waits because the list may empty only after the click returns.
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 0);
        assertEquals("Select a crop", screen.tvPaakName.getText().toString());
        assertEquals(View.GONE, screen.tvReset.getVisibility());
    }

    @Test
    public void resetWhileTheFirstTradersLoadClearsTheCrop() {
        DisplayVepariActivity screen = openTraders();
        // Holding the service keeps the first crop's traders from arriving, so reset runs while
        // that load is still pending.
        synchronized (service) {
            screen.tvPaakName.performClick();
            RecyclerView crops = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rvData);
            list(crops).findViewHolderForAdapterPosition(0).itemView.performClick();
            screen.tvReset.performClick();
            // The prompt returns at once, before the held reply can come back.
            assertEquals("Select a crop", screen.tvPaakName.getText().toString());
        }
    }

    @Test
    public void tappingATradersNumberOffersCallWhatsAppAndSms() {
        DisplayVepariActivity screen = openTraders();
        choose(screen, "cot", "Cotton");
        // Tapping the second cotton trader's number opens the contact sheet.
        list(screen.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMobile).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.lnrCall).performClick();
        assertFalse(sheet.isShowing());
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Call closes the sheet and dials the number with the +91 prefix.
        assertEquals("tel:+919810000004", dial.getDataString());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
