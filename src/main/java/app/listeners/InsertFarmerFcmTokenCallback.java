package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.ixdatix.APMC_GONDAL.activity.InsertFarmerDetailActivity;

/**
 * Receives the FCM registration token for InsertFarmerDetailActivity
 * and stores it in {@code activity.deviceId}
 * so it is included in the insert-farmer API call.
 */
public final class InsertFarmerFcmTokenCallback implements OnCompleteListener<String> {

    public final InsertFarmerDetailActivity activity;

    public InsertFarmerFcmTokenCallback(InsertFarmerDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure deviceId keeps its previous value, which is then sent as device_id.
     */
    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("erooorrrr", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // The token is stored in deviceId and logged at error level.
        activity.deviceId = task.getResult();
        Log.e("token====", activity.deviceId);
    }
}
