package app.listeners;

import android.view.View;
import android.widget.Toast;

import network.NetworkTask;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

import java.util.HashMap;

/**
 * Checks the mobile number and the OTP in LoginActivity, then logs the farmer in by mobile number.
 */
public final class LoginSubmitListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The mobile number must have 10 digits and the four boxes must hold the generated OTP; only
     * the first failure is shown.
     */
    @Override
    public final void onClick(View view) {
        String mobile = activity.mobileInput.getText().toString();
        // The boxes are joined in order, so 1, 2, 3, 4 give "1234". An empty box makes the code
        // shorter, so it cannot match.
        String otp = activity.otpInput1.getText().toString() + activity.otpInput2.getText().toString()
                + activity.otpInput3.getText().toString() + activity.otpInput4.getText().toString();

        if (mobile.isEmpty()) {
            activity.mobileInput.setError(activity.getString(R.string.enter_mobile_no));
            activity.mobileInput.requestFocus();
            return;
        } else if (mobile.length() != 10) {
            activity.mobileInput.setError(activity.getString(R.string.invalid_mobile_no));
            activity.mobileInput.requestFocus();
            return;
        } else if (!otp.equals(activity.generatedOtp)) {
            Toast.makeText(activity.self, activity.getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
            return;
        }

        // The upper-case keys are read by NetworkTask, while mobile_no and device_id go with the
        // login call.
        HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "login_user_by_mobile_no");
        map.put("mobile_no",    mobile);
        // msg carries the FCM token set by the token callback, possibly still unset.
        map.put("device_id",    activity.deviceId);
        // Request code 111 identifies the login response to the activity.
        new NetworkTask(activity.self, map, 111, true, activity);
    }
}
