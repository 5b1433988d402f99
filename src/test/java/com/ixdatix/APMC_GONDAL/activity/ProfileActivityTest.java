/*
 * Follows a profile edit end to end. The profile screen shows the saved farmer, and its edit
 * layout opens RegisterActivity in EDIT_PROFILE mode, prefilled with the same values and with the
 * mobile field hidden. Saving sends the change to the service. The profile is built with a kept
 * controller so the same instance can be paused and resumed at the end to show the new district.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import preferences.PreferenceHelper;

public class ProfileActivityTest extends AppTest {

    @Test
    public void profileShowsTheFarmerAndSavesAnEditedDistrict() {
        service.farmers.add(LoginActivityTest.knownFarmer("1", "Ramesh Patel", "9876543210"));
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveFarmer("1", "Ramesh Patel", "9876543210",
                "Gondal", "Gondal", "Rajkot", "123412341234", "", "", "f");
        // The controller is kept so that this same profile instance can be paused and resumed
        // after the edit.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // screenText gathers the text of the whole window so the values can be found without
        // naming each view. The text also serves as the assert message.
        String shown = screenText(profile.getWindow().getDecorView());
        for (String value : new String[] {"Ramesh Patel", "9876543210", "123412341234", "Gondal", "Rajkot"}) {
            assertTrue(shown, shown.contains(value));
        }

        profile.editProfileLayout.performClick();
        RegisterActivity edit = follow(RegisterActivity.class);
        assertEquals("EDIT_PROFILE", edit.screenType);
        assertEquals(edit.getString(R.string.edit_profile), edit.registerButton.getText().toString());
        assertEquals(View.GONE, edit.mobileLayout.getVisibility());
        assertEquals("Ramesh Patel", edit.nameField.getText().toString());
        assertEquals("123412341234", edit.aadharField.getText().toString());
        assertEquals("Gondal", edit.cityField.getText().toString());
        assertEquals("Gondal", edit.talukaField.getText().toString());
        assertEquals("Rajkot", edit.districtField.getText().toString());

        // Only the district changes. The service still holds the mobile number even though its
        // field is hidden.
        edit.districtField.setText("Junagadh");
        edit.registerButton.performClick();
        // The wait ends when the edit screen finishes after saving. Only then is the service's
        // record checked.
        waitUntil(edit::isFinishing);
        assertEquals("Junagadh", service.farmers.get(0).get("district"));
        assertEquals("9876543210", service.farmers.get(0).get("mobile_no"));

        // After a pause and resume, the profile must show the new district alongside the unchanged
        // name.
        controller.pause().resume();
        assertEquals("Junagadh", profile.districtView.getText().toString());
        assertEquals("Ramesh Patel", profile.nameView.getText().toString());
    }
}
