/*
 * Shows a farmer detail form, and hands close, submit and the FCM token fetch to listener classes
 * that receive this activity; the activity itself only handles the server reply. A successful
 * reply for request code 144 is copied into the PreferenceHelper editor under the user_id, name,
 * mobile_no, city and isFarmerDetail keys, after which the screen closes and TestActivity opens. A
 * reply whose Success is not "1", or that fails to parse, shows a toast and leaves the form open.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.InsertFarmerBackListener;
import app.listeners.InsertFarmerFcmTokenCallback;
import app.listeners.InsertFarmerSubmitListener;
import network.NetworkTaskListener;
import preferences.PreferenceHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsertFarmerDetailActivity extends AppCompatActivity implements NetworkTaskListener {

    public String deviceId = "";
    public EditText nameInput;
    public EditText mobileInput;
    public EditText cityInput;
    public ImageView closeIcon;
    public TextView registerView;
    public PreferenceHelper session;
    public final InsertFarmerDetailActivity self = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_farmer_detail);
        nameInput = findViewById(R.id.etName);
        LinearLayout mobileLayout = findViewById(R.id.lnrMobile);
        mobileInput = findViewById(R.id.etMobileNo);
        cityInput = findViewById(R.id.etCity);
        registerView = findViewById(R.id.tvRegister);
        closeIcon = findViewById(R.id.ivClose);
        session = new PreferenceHelper(self);
        // The token request runs asynchronously, and its result goes to
        // InsertFarmerFcmTokenCallback, not back to onCreate.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new InsertFarmerFcmTokenCallback(this));
        closeIcon.setOnClickListener(new InsertFarmerBackListener(this));

        registerView.setOnClickListener(new InsertFarmerSubmitListener(this));

    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        // Replies to any other request code are ignored.
        if (requestCode == 144) {
            // A null body or a literal empty JSON array "[]" is dropped without a toast.
            if (response != null && !response.equals("[]")) {
                Log.e("register--", "reply received");

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if Success is missing, which lands in the
                    // catch and shows the same toast as a non-"1" value.
                    if (jsonObject.getString("Success").equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            String farmerId = itemObject.getString("farmer_id");
                            String name = itemObject.getString("name");
                            String mobileNo = itemObject.getString("mobile_no");
                            String village = itemObject.getString("village");
                            // Every record writes the same five keys, so with several records the
                            // values of the last one remain; with an empty result array nothing is
                            // saved but the screen still moves on.
                            SharedPreferences.Editor editor = session.editor;
                            editor.putString("user_id", farmerId);
                            editor.putString("name", name);
                            editor.putString("mobile_no", mobileNo);
                            editor.putString("city", village);
                            editor.putBoolean("isFarmerDetail", true);
                            // commit writes synchronously and returns once the values are stored,
                            // before the activity switch below.
                            editor.commit();
                        }
                        // finish only marks this activity to close, so startActivity still
                        // launches from this context.
                        finish();
                        startActivity(new Intent(self, TestActivity.class));
                    } else {
                        Toast.makeText(self, getString(R.string.registration_not_done), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(self, getString(R.string.registration_not_done), Toast.LENGTH_SHORT).show();
                }

            }

        }


    }
}
