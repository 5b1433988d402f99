/*
 * Submit handler for RegisterActivity's six-field form. It checks name, mobile, Aadhaar, city,
 * taluka and district in that order and stops at the first failure, setting an error on that field
 * and focusing it. When every field passes, screenType chooses the request: REGISTRATIOM sends a
 * farmer_registration map with deviceId and the number 102, and EDIT_PROFILE sends an
 * update_profile map keyed by the saved user_id with 114. Any other screenType sends nothing.
 */
package app.listeners;

import android.view.View;

import network.NetworkTask;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.RegisterActivity;

import java.util.HashMap;

/**
 * Validates the form in RegisterActivity and submits it either as a
 * farmer registration or as a profile update, depending on the screen type.
 */
public final class RegisterSubmitListener implements View.OnClickListener {

    public final RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String name     = activity.nameField.getText().toString();
        String mobile   = activity.mobileField.getText().toString();
        String aadhar   = activity.aadharField.getText().toString();
        String city     = activity.cityField.getText().toString();
        String taluka   = activity.talukaField.getText().toString();
        String district = activity.districtField.getText().toString();
        boolean valid   = true;
        // This is left null only while valid is true, so the focus call below cannot meet null.
        View focusView  = null;

        if (name.isEmpty()) {
            activity.nameField.setError(activity.getString(R.string.enter_name));
            valid     = false;
            focusView = activity.nameField;
        } else if (mobile.isEmpty()) {
            activity.mobileField.setError(activity.getString(R.string.enter_mobile_no));
            valid     = false;
            focusView = activity.mobileField;
        } else if (mobile.length() != 10) {
            activity.mobileField.setError(activity.getString(R.string.invalid_mobile_no));
            valid     = false;
            focusView = activity.mobileField;
        } else if (aadhar.isEmpty()) {
            activity.aadharField.setError(activity.getString(R.string.enter_aadhar_Card_no));
            valid     = false;
            focusView = activity.aadharField;
        } else if (aadhar.length() != 12) {
            activity.aadharField.setError(activity.getString(R.string.invalid_aadhar_no));
            valid     = false;
            focusView = activity.aadharField;
        } else if (city.isEmpty()) {
            activity.cityField.setError(activity.getString(R.string.enter_city));
            valid     = false;
            focusView = activity.cityField;
        } else if (taluka.isEmpty()) {
            activity.talukaField.setError(activity.getString(R.string.enter_taluka));
            valid     = false;
            focusView = activity.talukaField;
        } else if (district.isEmpty()) {
            activity.districtField.setError(activity.getString(R.string.enter_district));
            valid     = false;
            focusView = activity.districtField;
        }

        if (!valid) {
            focusView.requestFocus();
            return;
        }

        // The match ignores case. ProfileEditListener sends TYPE EDIT_PROFILE, and when screenType
        // holds that value the second branch runs.
        if (activity.screenType.equalsIgnoreCase("REGISTRATIOM")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("NAMESPACEKEY", "http://tempuri.org/");
            map.put("FUNCTIONSKEY", "farmer_registration");
            map.put("name",         name);
            map.put("mobile_no",    mobile);
            // Validation ran on the untrimmed text, so a city made only of spaces passes the check
            // and is then sent empty.
            map.put("aadhar_no",    aadhar.trim());
            map.put("village",      city.trim());
            map.put("taluko",       taluka.trim());
            map.put("district",     district.trim());
            // deviceId is whatever the token callback stored, possibly still unset.
            map.put("device_id",    activity.deviceId);
            new NetworkTask(activity.activity, map, 102, true, activity);

        } else if (activity.screenType.equalsIgnoreCase("EDIT_PROFILE")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("NAMESPACEKEY", "http://tempuri.org/");
            map.put("FUNCTIONSKEY", "update_profile");
            // farmer_id comes from the session's saved user_id, and it is an empty string when
            // none is stored.
            map.put("farmer_id",
                    activity.session.preferences.getString("user_id", ""));
            map.put("name",      name);
            map.put("mobile_no", mobile);
            map.put("aadhar_no", aadhar.trim());
            map.put("village",   city.trim());
            map.put("taluko",    taluka.trim());
            map.put("district",  district.trim());
            // No device_id is sent with a profile update, unlike the registration branch.
            new NetworkTask(activity.activity, map, 114, true, activity);
        }
    }
}
