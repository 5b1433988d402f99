/*
 * Checks the farmer detail form. submit reuses the fill helper from SplashActivityTest to enter
 * name, mobile and city, clicks register, and asserts that the expected field holds focus before
 * returning its error. The error is cleared after each read so one case's message cannot carry
 * into the next, since the same form is used for every case.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProgressDialog;

public class InsertFarmerDetailActivityTest extends AppTest {

    @Test
    public void eachMissingOrInvalidFieldShowsItsMessageAndSendsNothing() {
        InsertFarmerDetailActivity form = launch(InsertFarmerDetailActivity.class);
        // The cases follow field order (name, mobile, city), each with the other fields valid. A
        // nine-digit mobile number is refused as invalid.
        assertEquals("Please enter name", submit(form, "", "9876543210", "Rajpur", R.id.etName));
        assertEquals("Please enter mobile number", submit(form, "Ramesh Patel", "", "Rajpur", R.id.etMobileNo));
        assertEquals("Invalid mobile number", submit(form, "Ramesh Patel", "987654321", "Rajpur", R.id.etMobileNo));
        assertEquals("Please enter village / city", submit(form, "Ramesh Patel", "9876543210", "", R.id.etCity));
        // No progress dialog, no farmer on the service and no started screen together show that
        // none of the four submits went out.
        assertNull(ShadowProgressDialog.getLatestDialog());
        assertTrue(service.farmers.isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void closeIconGoesBack() {
        InsertFarmerDetailActivity form = launch(InsertFarmerDetailActivity.class);
        form.findViewById(R.id.ivClose).performClick();
        assertTrue(form.isFinishing());
    }

    /** Submits the values and gives the error shown on the field that should hold it. */
    private static String submit(InsertFarmerDetailActivity form, String name, String mobile, String city, int field) {
        SplashActivityTest.fill(form, name, mobile, city);
        form.findViewById(R.id.tvRegister).performClick();
        waitUntil(() -> true);
        EditText input = form.findViewById(field);
        assertTrue(input.hasFocus());
        CharSequence error = input.getError();
        input.setError(null);
        return error == null ? null : error.toString();
    }
}
