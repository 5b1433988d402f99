package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.ixdatix.APMC_GONDAL.activity.RegisterActivity;

/**
 * Receives the FCM registration token for the RegisterActivity and stores
 * it in {@code activity.deviceId} so it can be sent with the
 * farmer registration.
 */
public final class RegisterFcmTokenCallback implements OnCompleteListener<String> {

    public final RegisterActivity activity;

    public RegisterFcmTokenCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure deviceId keeps its previous value and registration is sent with it.
     */
    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("erooorrrr", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // The token is logged at error level.
        activity.deviceId = task.getResult();
        Log.e("token====", activity.deviceId);
    }
}
