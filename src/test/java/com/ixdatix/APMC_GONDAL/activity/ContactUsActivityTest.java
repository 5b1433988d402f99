/*
 * Checks the contact screen. After its progress dialog closes, it shows the office address,
 * mobile, e-mail and landline, and taps on the call, address and e-mail rows start dial, map and
 * mail intents. With the service stopped, all three fields stay blank and the call and e-mail taps
 * start nothing.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactUsActivityTest extends AppTest {

    @Test
    public void showsTheOfficeContactsAndOpensDialerMapAndMail() {
        ContactUsActivity screen = launch(ContactUsActivity.class);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the load, whether it succeeded or failed.
        waitUntil(() -> !progress.isShowing());
        String text = screenText(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("Market Yard, National Highway 27, Gondal, Dist. Rajkot, Gujarat 360311"));
        assertTrue(text, text.contains("9830000001") && text.contains("info@apmc-gondal.example") && text.contains("02825 220000"));

        screen.callLayout.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9830000001", dial.getDataString());
        screen.addressLayout.performClick();
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address goes into a geo URI query, percent-encoded so that spaces become %20.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q=Market%20Yard"));
        screen.emailLayout.performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@apmc-gondal.example", mail.getDataString());

        screen.findViewById(R.id.ivClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheServiceStoppedTheScreenStaysEmpty() throws Exception {
        service.stop();
        service = null;
        ContactUsActivity screen = launch(ContactUsActivity.class);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // Joining the three fields checks in one assertion that all of them are empty.
        assertEquals("", screen.callView.getText().toString() + screen.emailView.getText() + screen.addressView.getText());
        screen.callLayout.performClick();
        screen.emailLayout.performClick();
        // With blank fields, the call and e-mail taps must start nothing and the screen must stay
        // open.
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
    }
}
