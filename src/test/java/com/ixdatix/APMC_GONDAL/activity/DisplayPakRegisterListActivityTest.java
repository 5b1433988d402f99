/*
 * Tests the farmer's list of registrations and its handoff to PakRegisrationForm. The list starts
 * the form for result 555, and the form posts a registration to the service and finishes with
 * RESULT_OK. The result sent back to the list then makes it reload. Before each test,
 * registeredFarmer() puts the same farmer both in the service and in saved preferences, and
 * formRequest() is the shared check on the form launch.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import preferences.PreferenceHelper;

public class DisplayPakRegisterListActivityTest extends AppTest {

    @Before
    public void registeredFarmer() {
        // The farmer has to exist on the service side and locally too; the farmer_id and mobile_no
        // sent below match these saved values.
        service.farmers.add(LoginActivityTest.knownFarmer("1", "Ramesh Patel", "9876543210"));
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveFarmer("1", "Ramesh Patel", "9876543210",
                "Gondal", "Gondal", "Rajkot", "123412341234", "", "", "f");
    }

    /** Waits for the list to ask for the form for result 555 and returns that request. */
    static ShadowActivity.IntentForResult formRequest(DisplayPakRegisterListActivity list) {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Polls because the form may be started after launch returns.
        waitUntil(() -> (request[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
        assertEquals(PakRegisrationForm.class.getName(), request[0].intent.getComponent().getClassName());
        assertEquals(555, request[0].requestCode);
        assertEquals("PAK_REGISTER", request[0].intent.getStringExtra("TYPE"));
        return request[0];
    }

    @Test
    public void noRegistrationsShowTheEmptyStateAndOpenTheForm() {
        DisplayPakRegisterListActivity list = launch(DisplayPakRegisterListActivity.class);
        // With no registrations the list opens the form without being asked, and the empty state
        // stays underneath it.
        formRequest(list);
        assertEquals(View.VISIBLE, list.noDataLayout.getVisibility());
        assertEquals(View.GONE, list.shimmerLayout.getVisibility());

        list.lnrCreateNew.performClick();
        formRequest(list);
    }

    @Test
    public void goodRegistrationReturnsToTheListWithItsToken() {
        DisplayPakRegisterListActivity list = launch(DisplayPakRegisterListActivity.class);
        ShadowActivity.IntentForResult request = formRequest(list);
        // Launching the form with the list's own intent keeps the TYPE extra that the list gave
        // it.
        PakRegisrationForm form = launch(PakRegisrationForm.class, request.intent);
        PakRegisrationFormTest.fillNames(form);
        PakRegisrationFormTest.chooseCrop(form, "Groundnut");
        form.jathooInput.setText("20");
        form.registerView.performClick();
        waitUntil(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, String> sent = service.registrations.get(0);
        assertEquals("1", sent.get("farmer_id"));
        assertEquals("9876543210", sent.get("mobile_no"));
        assertEquals("1", sent.get("pak_id"));
        assertEquals("20", sent.get("jattho"));
        // Along with the typed 20, the form sends the unit as Man.
        assertEquals("Man", sent.get("jattho_type"));
        assertEquals(form.formattedDate, sent.get("reg_date"));

        // The list and the form were launched separately, so the form's result is not routed back
        // on its own; the test hands RESULT_OK to the list, which then reloads.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The reload counts as done only once a single row is shown and the shimmer has gone.
        waitUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 1
                && list.shimmerLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.noDataLayout.getVisibility());
        RecyclerView rows = list(list.recyclerView);
        String row = screenText(rows.getChildAt(0));
        // The row shows a serial "1.", the value 1001, the crop, the farmer's full name, the
        // mobile number and the registration date.
        for (String value : new String[] {"1.", "1001", "Groundnut", "Ramesh Jivabhai Patel", "9876543210", form.formattedDate}) {
            assertTrue(row, row.contains(value));
        }
    }
}
