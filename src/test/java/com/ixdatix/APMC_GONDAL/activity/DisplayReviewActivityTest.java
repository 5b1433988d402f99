/*
 * Checks the officers list: a shimmer while the reply is held back, then five officers whose
 * numbers open a bottom sheet of contact choices, of which the SMS one is used here.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DisplayReviewActivityTest extends AppTest {

    @Test
    public void listsTheOfficersAndTextsOneOfThem() {
        DisplayReviewActivity screen;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(DisplayReviewActivity.class);
            assertEquals(View.VISIBLE, screen.shimmerLayout.getVisibility());
            assertEquals(View.GONE, screen.mainLayout.getVisibility());
        }
        waitUntil(() -> screen.mainLayout.getVisibility() == View.VISIBLE);
        RecyclerView officers = list(screen.recyclerView);
        String text = screenText(officers);
        assertTrue(text, text.contains("Alpeshbhai Trivedi\n9820000002") && text.contains("Bhavnaben Joshi\n9820000005"));
        // The count comes from the adapter rather than from the laid-out views, so all five
        // entries are counted.
        assertEquals(5, officers.getAdapter().getItemCount());

        // Tapping a mobile number opens the sheet, and picking SMS has to close it before the
        // message app opens.
        officers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMobile).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lnrSMS).performClick();
        assertFalse(sheet.isShowing());
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The sms: URI carries the bare number, without the +91 prefix that the dial intents add
        // on the other screens.
        assertEquals("sms:9820000004", sms.getDataString());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
