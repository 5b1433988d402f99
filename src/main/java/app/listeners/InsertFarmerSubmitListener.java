/*
 * Submit handler for the farmer detail form. It reads the name, mobile and city fields and checks
 * them in that order, stopping at the first failure, where it marks that field with an error and
 * focuses it. When all checks pass it builds a parameter map naming the insert_farmer_data
 * function and hands it to a new NetworkTask along with the number 144 and the activity.
 */
package app.listeners;

import android.view.View;

import network.NetworkTask;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.InsertFarmerDetailActivity;

import java.util.HashMap;

/**
 * Validates field inputs then submits farmer details to the API.
 */
public final class InsertFarmerSubmitListener implements View.OnClickListener {

    public final InsertFarmerDetailActivity activity;

    public InsertFarmerSubmitListener(InsertFarmerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String name   = activity.nameInput.getText().toString();
        String mobile = activity.mobileInput.getText().toString();
        String city   = activity.cityInput.getText().toString();
        boolean valid = true;
        // This stays null only while valid stays true, so the focus call below never meets null.
        View focusView = null;

        if (name.isEmpty()) {
            activity.nameInput.setError(activity.getString(R.string.enter_name));
            valid     = false;
            focusView = activity.nameInput;
        } else if (mobile.isEmpty()) {
            activity.mobileInput.setError(activity.getString(R.string.enter_mobile_no));
            valid     = false;
            focusView = activity.mobileInput;
        } else if (mobile.length() != 10) {
            activity.mobileInput.setError(activity.getString(R.string.invalid_mobile_no));
            valid     = false;
            focusView = activity.mobileInput;
        } else if (city.isEmpty()) {
            activity.cityInput.setError(activity.getString(R.string.enter_city));
            valid     = false;
            focusView = activity.cityInput;
        }

        if (!valid) {
            focusView.requestFocus();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "insert_farmer_data");
        map.put("name",         name);
        map.put("mobile_no",    mobile);
        // Only the city is trimmed; name and mobile are sent exactly as typed.
        map.put("village",      city.trim());
        // deviceId carries the FCM token set by the token callback, possibly still unset.
        map.put("device_id",    activity.deviceId);
        // The new object is not stored, so building it is what sends the request.
        new NetworkTask(activity.self, map, 144, true, activity);
    }
}
