/*
 * Drives app startup. On each resume it makes sure notification permission is held on Android 13
 * and later, then sends a single version check. A matching version, a non-1 Success or an empty
 * reply leads to proceedAfterDelay. After two seconds that method either logs in again by the
 * stored mobile number or opens the farmer-details form. A version mismatch shows an update dialog
 * instead. The re-login reply either stores the returned profile and opens TestActivity, or wipes
 * all preferences and restarts at the farmer-details form when the server reports failure.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.SplashFcmTokenCallback;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTask;
import network.NetworkTaskListener;

import preferences.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionHelper;

public class SplashActivity extends AppCompatActivity implements NetworkTaskListener {
    public final SplashActivity activity = this;
    /**
     * Sent as device_id in the re-login request. Its value is read when the delayed runnable runs,
     * not when the runnable is posted.
     */
    public String deviceId = "";
    public PreferenceHelper session;
    /** Set once the version check has started, so a later resume does not start another. */
    public boolean versionChecked;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView tvTitle = findViewById(R.id.tvTitle);
        session = new PreferenceHelper(activity);

        // The token result arrives asynchronously through the callback, which receives this
        // activity.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new SplashFcmTokenCallback(this));

    }

    public void onNetworkError(int requestCode) {

    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String data) {
        switch (requestCode) {

            // Re-login reply, requested by proceedAfterDelay for users marked isLogin or
            // isFarmerDetail.
            case 111: {
                if (data == null || data.equals("[]")) {
                    return;
                }

                Log.e("register--", "re-login reply received");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each record is saved, and then finish and TestActivity are triggered
                        // inside the loop. A one-record reply does this once. An empty result
                        // array saves nothing and leaves the splash screen up.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject attributesObj = jsonArray.getJSONObject(i);
                            String farmerId = attributesObj.getString("farmer_id");
                            String name = attributesObj.getString("name");
                            String mobileNo = attributesObj.getString("mobile_no");
                            String village = attributesObj.getString("village");
                            String taluko = attributesObj.getString("taluko");
                            String district = attributesObj.getString("district");
                            String aadharNo = attributesObj.getString("aadhar_no");
                            String shopNo = attributesObj.getString("shop_no");
                            String merchantName = attributesObj.getString("merch_name");
                            String type = attributesObj.getString("type");
                            session.saveFarmer(farmerId, name, mobileNo, village, taluko, district, aadharNo, shopNo, merchantName, type);
                            finish();
                            startActivity(new Intent(activity, TestActivity.class));
                        }
                    } else {
                        // commit writes synchronously, so every stored value, including isLogin,
                        // is gone before the next screen starts.
                        session.editor.clear().commit();
                        // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so
                        // the form becomes the only screen.
                        startActivity(new Intent(activity, InsertFarmerDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            // Version-check reply. A missing reply or an empty-array reply still lets startup
            // continue.
            case 154: {
                if (data == null || data.equals("[]")) {
                    proceedAfterDelay();
                    return;
                }

                Log.e("version--", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject attributesObj = jsonArray.getJSONObject(i);
                            String versionName = "";
                            PackageManager manager = getPackageManager();
                            PackageInfo info = null;
                            try {
                                // If the package lookup fails, versionName stays empty and differs
                                // from any non-empty app_ver, which opens the update dialog.
                                info = manager.getPackageInfo(getPackageName(), 0);
                                versionName = info.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String version = attributesObj.getString("app_ver");
                            // This is an exact string comparison. Installed 1.2 against server 1.3
                            // opens the dialog, 1.2 against 1.2 proceeds, and 1.2 against 1.2.0
                            // counts as a mismatch.
                            if (!versionName.equals(version)) {
                                // This path never calls proceedAfterDelay, so startup halts at the
                                // update dialog.
                                openDialog();
                            } else {
                                proceedAfterDelay();
                            }
                        }
                    } else {
                        proceedAfterDelay();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks Success, result or app_ver, is
                    // only printed; neither the dialog nor proceedAfterDelay runs.
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Waits 2000 ms on a Handler before choosing a route. Both stored flags are read inside the
     * runnable, so their values at that moment decide where the user goes.
     */
    public void proceedAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLogin and isFarmerDetail lead to the same login_user_by_mobile_no request
                // under code 111. Only a user with neither flag goes straight to the
                // farmer-details form.
                if (session.preferences.getBoolean("isLogin", false)) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("NAMESPACEKEY", "http://tempuri.org/");
                    map.put("FUNCTIONSKEY", "login_user_by_mobile_no");
                    map.put("mobile_no", session.getMobile());
                    map.put("device_id", deviceId);
                    new NetworkTask(activity, map, 111, false, SplashActivity.this);
                } else {
                    if(session.preferences.getBoolean("isFarmerDetail", false)) {
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("NAMESPACEKEY", "http://tempuri.org/");
                        map.put("FUNCTIONSKEY", "login_user_by_mobile_no");
                        map.put("mobile_no", session.getMobile());
                        map.put("device_id", deviceId);
                        new NetworkTask(activity, map, 111, false, SplashActivity.this);
                    } else {
                        startActivity(new Intent(activity, InsertFarmerDetailActivity.class));
                        finish();
                    }
                }
            }
        }, 2000);
    }

    /**
     * Called at most once per activity instance, guarded by versionChecked in onResume. Its reply
     * is handled under code 154.
     */
    public void checkVersion() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "check_version");
        new NetworkTask(activity, map, 154, false, SplashActivity.this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean allPermissionsGranted = true;
        // Only API 33 and later need the runtime notification permission. Older versions go
        // straight to the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
            if (!PermissionHelper.hasPermissions(this, permissions)) {
                // While the permission is missing, the version check is skipped. The system
                // permission dialog pauses this activity, so the next onResume runs the test
                // again.
                PermissionHelper.requestPermissions(this, permissions);
                allPermissionsGranted = false;
            }
        }

        if (allPermissionsGranted && !versionChecked) {
            versionChecked = true;
            checkVersion();
        }
    }

    /**
     * Builds the update prompt. The no-title feature must be requested before setContentView,
     * because Android rejects window features once content is set.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_update_dialog, null);
        ImageView closeIcon = dialogView.findViewById(R.id.ivDialogClose);
        TextView okView = dialogView.findViewById(R.id.tvDialogok);
        // Opens the store listing for this package through the market scheme, falling back to the
        // web listing when no app handles that scheme. The dialog stays open afterwards.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // package name of the app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // The close icon is the only way to dismiss, because setCancelable(false) below ignores
        // back presses and touches outside the dialog.
        closeIcon.setOnClickListener(new DialogDismissListener(dialog));
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_round));
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
