package app.listeners;

import android.view.View;

import network.NetworkTask;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

import java.util.HashMap;

/**
 * Validates the crop registration form of PakRegisrationForm then submits it to the API.
 */
public final class PakRegisterClickListener implements View.OnClickListener {

    public final PakRegisrationForm activity;

    public PakRegisterClickListener(PakRegisrationForm activity) {
        this.activity = activity;
    }

    /**
     * Fields are checked in order name, surname, father's name, village, crop, quantity; only the
     * first failure is flagged and focused (a missing crop is shown in a message dialog).
     */
    @Override
    public final void onClick(View view) {
        String name       = activity.khedutNameInput.getText().toString();
        String surname    = activity.khedutSurnameInput.getText().toString();
        String fatherName = activity.fatherNameInput.getText().toString();
        String village    = activity.villageInput.getText().toString();
        String jattho     = activity.jathooInput.getText().toString();
        boolean valid = true;
        View focusView = null;

        // A text field counts as empty when it holds only whitespace; the values are trimmed again
        // before sending.
        if (name.trim().isEmpty()) {
            activity.khedutNameInput.setError(activity.getString(R.string.enter_name));
            valid     = false;
            focusView = activity.khedutNameInput;
        } else if (surname.trim().isEmpty()) {
            activity.khedutSurnameInput.setError(activity.getString(R.string.enter_surname));
            valid     = false;
            focusView = activity.khedutSurnameInput;
        } else if (fatherName.trim().isEmpty()) {
            activity.fatherNameInput.setError(activity.getString(R.string.enter_father_name));
            valid     = false;
            focusView = activity.fatherNameInput;
        } else if (village.trim().isEmpty()) {
            activity.villageInput.setError(activity.getString(R.string.enter_city));
            valid     = false;
            focusView = activity.villageInput;
        } else if (activity.pakId.equals("0")) {
            // pakId stays "0" until a crop is picked from the sheet.
            activity.dialogHelper.showMessage(activity.getString(R.string.select_paak));
            // Returns without focusing a field, since the crop is picked in a sheet rather than
            // typed.
            return;
        } else if (jattho.isEmpty()) {
            activity.jathooInput.setError(activity.getString(R.string.enter_quantity));
            valid     = false;
            focusView = activity.jathooInput;
        }

        // focusView is non-null whenever valid is false, because every failing branch sets both
        // together.
        if (!valid) {
            focusView.requestFocus();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The first two entries address the service call; the remaining keys are its parameters
        // and must match its names.
        map.put("NAMESPACEKEY",   "http://tempuri.org/");
        map.put("FUNCTIONSKEY",   "insert_pak_registration");
        // An absent stored user_id sends an empty farmer_id.
        map.put("farmer_id",      activity.session.preferences.getString("user_id", ""));
        // The four name and village fields are sent trimmed, so surrounding spaces never reach the
        // server.
        map.put("khedut_name",    name.trim());
        map.put("khedut_surname", surname.trim());
        map.put("father_name",    fatherName.trim());
        map.put("village",        village.trim());
        // The mobile number is taken from the displayed view as it stands, untrimmed.
        map.put("mobile_no",      activity.mobileView.getText().toString());
        map.put("pak_id",         activity.pakId);
        // The merchant picker is never offered, so merchant_id stays "0".
        map.put("merchant_id",    activity.merchantId);
        map.put("jattho",         jattho);
        map.put("jattho_type",    activity.jathoType);
        // reg_date is the activity's preformatted date string, passed on unchanged.
        map.put("reg_date",       activity.formattedDate);
        // Request code 105 identifies the registration response to the activity.
        new NetworkTask(activity.self, map, 105, true, activity);
    }
}
