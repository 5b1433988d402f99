package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

/**
 * Receives the FCM registration token for the LoginActivity
 * and stores it in {@code activity.deviceId}.
 */
public final class LoginFcmTokenCallback implements OnCompleteListener<String> {

    public final LoginActivity activity;

    public LoginFcmTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure msg keeps its previous value.
     */
    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("erooorrrr", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // The token is stored in msg and logged at error level.
        activity.deviceId = task.getResult();
        Log.e("token====", activity.deviceId);
    }
}
