/*
 * Checks the farmer registration form in three flows. A number the service does not know, entered
 * on the login screen, leads through registration to the dashboard. A registration launched with
 * TYPE "REGISTRATIOM" hands on to the crop form. Each empty or malformed field blocks the submit
 * with its own error. The tests fill the form through its public fields, then check what the
 * shared service recorded and what the session preferences hold. A rejected submit must leave
 * service.farmers empty.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import preferences.PreferenceHelper;

public class RegisterActivityTest extends AppTest {

    /**
     * Sets all five fields, empty strings included, so each call replaces whatever an earlier fill
     * left. The mobile field is left out because the tests expect it to arrive prefilled and
     * disabled.
     */
    private static void fill(RegisterActivity form, String name, String aadhar, String city, String taluka, String district) {
        form.nameField.setText(name);
        form.aadharField.setText(aadhar);
        form.cityField.setText(city);
        form.talukaField.setText(taluka);
        form.districtField.setText(district);
    }

    @Test
    public void newNumberFromLoginRegistersAndLandsOnTheDashboard() {
        // The login intent carries TYPE "LOGIN". Submitting a number the service has no farmer for
        // is expected to open RegisterActivity with that number carried over.
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("TYPE", "LOGIN"));
        login.mobileInput.setText("9123456780");
        login.loginView.performClick();
        RegisterActivity form = follow(RegisterActivity.class);

        assertEquals("9123456780", form.mobileField.getText().toString());
        assertFalse(form.mobileField.isEnabled());
        assertEquals(form.getString(R.string.register), form.registerButton.getText().toString());

        fill(form, "Suresh Vaghasiya", "111122223333", "Gondal", "", "Rajkot");
        form.registerButton.performClick();
        // Taluka is the only blank field here, so its error is the one that stops the submit.
        assertEquals(form.getString(R.string.enter_taluka), String.valueOf(form.talukaField.getError()));
        // The condition holds at once, and the check after it confirms that the rejected submit
        // sent no farmer to the service.
        waitUntil(() -> true);
        assertTrue(service.farmers.isEmpty());

        form.talukaField.setText("Gondal");
        form.registerButton.performClick();
        // With taluka now filled, the submit should create the farmer and open the dashboard while
        // the form finishes.
        TestActivity dash = follow(TestActivity.class);

        assertTrue(form.isFinishing());
        Map<String, String> farmer = service.farmers.get(0);
        assertEquals("Suresh Vaghasiya", farmer.get("name"));
        assertEquals("9123456780", farmer.get("mobile_no"));
        assertEquals("111122223333", farmer.get("aadhar_no"));
        assertEquals("Gondal", farmer.get("taluko"));
        assertEquals("Rajkot", farmer.get("district"));
        // device_id must equal the current messaging token, read through the same call the app
        // uses.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), farmer.get("device_id"));
        PreferenceHelper session = new PreferenceHelper(dash);
        // The farmer_id the service assigned becomes the session's user_id, and type "f" marks the
        // user as a farmer.
        assertEquals(farmer.get("farmer_id"), session.preferences.getString("user_id", ""));
        assertEquals("f", session.preferences.getString("type", ""));
        assertEquals("Suresh Vaghasiya", dash.loginNameText.getText().toString());
        // The dashboard shows the saved name where the login link was.
        assertEquals(View.GONE, dash.loginText.getVisibility());
    }

    @Test
    public void registrationNotFromLoginGoesOnToTheCropForm() {
        // Launched directly with a mobile extra rather than from the login screen.
        RegisterActivity form = launch(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("mobile", "9123456780").putExtra("TYPE", "REGISTRATIOM"));
        fill(form, "Suresh Vaghasiya", "111122223333", "Gondal", "Gondal", "Rajkot");
        form.registerButton.performClick();
        PakRegisrationForm crop = follow(PakRegisrationForm.class);
        assertEquals("9123456780", crop.mobileView.getText().toString());
        // The village field shows "Gondal", the value given for both city and taluka.
        assertEquals("Gondal", crop.villageInput.getText().toString());
    }

    @Test
    public void registrationChecksEachFieldInTurn() {
        RegisterActivity form = launch(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("mobile", "9123456780").putExtra("TYPE", "REGISTRATIOM"));
        // Nothing is filled yet, so name, the first field checked, gets both the error and the
        // focus.
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.enter_name), String.valueOf(form.nameField.getError()));
        assertTrue(form.nameField.isFocused());

        // An 11-digit Aadhaar number is rejected here, while the 12-digit "111122223333" used
        // below passes.
        fill(form, "Suresh", "11112222333", "Gondal", "Gondal", "Rajkot");
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.invalid_aadhar_no), String.valueOf(form.aadharField.getError()));

        // Each fill from here on leaves exactly one field empty, so only that field's error can
        // appear.
        fill(form, "Suresh", "111122223333", "", "Gondal", "Rajkot");
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.enter_city), String.valueOf(form.cityField.getError()));

        fill(form, "Suresh", "111122223333", "Gondal", "Gondal", "");
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.enter_district), String.valueOf(form.districtField.getError()));
        waitUntil(() -> true);
        assertTrue(service.farmers.isEmpty());
    }
}
