/*
 * Verifies the chairman's message screen. A progress dialog shows while the request is held, then
 * closes once the name and message are filled, and the close icon finishes the screen.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChairmanNivedanActivityTest extends AppTest {

    @Test
    public void showsTheChairmansNameAndMessage() {
        ChairmanNivedanActivity screen;
        ProgressDialog progress;
        // The stand-in answers no call while the test holds it, so the loading state can be seen.
        synchronized (service) {
            screen = launch(ChairmanNivedanActivity.class);
            progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
        }
        // A non-empty name marks the response as applied, so the dialog is checked only after
        // that.
        waitUntil(() -> screen.nameText.length() > 0);
        assertFalse(progress.isShowing());
        assertEquals("Gopalbhai Shingala", screen.nameText.getText().toString());
        String message = screen.descText.getText().toString();
        assertTrue(message, message.startsWith("Dear farmers,"));
        // The message must contain its words with no '<' left, so markup must not reach the screen
        // as raw text.
        assertTrue(message, message.contains("fair price") && !message.contains("<"));

        screen.findViewById(R.id.ivClose).performClick();
        assertTrue(screen.isFinishing());
    }
}
