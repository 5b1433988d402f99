/*
 * Shows one form that either creates a farmer account or edits the stored profile, chosen by the
 * TYPE extra of the launching intent. In registration mode the mobile number comes from the intent
 * and cannot be edited. In profile mode every field is filled from PreferenceHelper. An FCM token
 * request starts at creation, and submission goes to RegisterSubmitListener; each receives this
 * activity. Server replies reach onNetworkTaskCompleted under request code 102 or 114, where each
 * returned farmer record is saved to the session and the screen then closes or moves on.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.RegisterFcmTokenCallback;
import app.listeners.RegisterSubmitListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTaskListener;

import preferences.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements NetworkTaskListener {
    public final RegisterActivity activity = this;
    public String deviceId = "", screenType = "";

    public EditText nameField, mobileField, aadharField, talukaField, districtField, cityField;
    public TextView registerButton, noteView, titleView;
    public LinearLayout mobileLayout;

    public PreferenceHelper session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The intent must carry a TYPE extra, because a null value fails at the first
        // equalsIgnoreCase call below. A value other than the two handled ones leaves the form
        // blank with its layout's default labels.
        screenType = getIntent().getStringExtra("TYPE");

        nameField = findViewById(R.id.etName);
        mobileField = findViewById(R.id.etMobileNo);
        aadharField = findViewById(R.id.etAadhar);
        cityField = findViewById(R.id.etCity);
        talukaField = findViewById(R.id.etTaluka);
        districtField = findViewById(R.id.etDistrict);
        registerButton = findViewById(R.id.tvRegister);
        LinearLayout shopLayout = findViewById(R.id.lnrFarmer);
        mobileLayout = findViewById(R.id.lnrMobile);
        noteView = findViewById(R.id.tvNote);
        titleView = findViewById(R.id.tvTitleForm);
        session = new PreferenceHelper(activity);

        // The token result arrives later through the callback, so nothing below in onCreate can
        // depend on it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RegisterFcmTokenCallback(this));

        // Matching ignores case, so REGISTRATIOM in any casing selects registration mode.
        if (screenType.equalsIgnoreCase("REGISTRATIOM")) {

            // Disabled so the number passed in the mobile extra is submitted unchanged.
            mobileField.setEnabled(false);
            mobileField.setText(getIntent().getStringExtra("mobile"));

            mobileLayout.setVisibility(View.VISIBLE);
            registerButton.setText(getResources().getString(R.string.register));
            titleView.setText(getResources().getString(R.string.create_your_account));
            noteView.setVisibility(View.VISIBLE);

        } else if (screenType.equalsIgnoreCase("EDIT_PROFILE")) {

            // Profile editing hides the mobile row, so the number filled in below is kept in the
            // field but not shown.
            mobileLayout.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);

            registerButton.setText(getResources().getString(R.string.edit_profile));
            titleView.setText(getResources().getString(R.string.profile));

            nameField.setText(session.getName());
            mobileField.setText(session.getMobile());
            // These four values are read straight from the preferences with an empty default, so a
            // missing key shows an empty field instead of failing.
            aadharField.setText(session.preferences.getString("aadhar", ""));
            talukaField.setText(session.preferences.getString("taluka", ""));
            districtField.setText(session.preferences.getString("district", ""));
            cityField.setText(session.preferences.getString("city", ""));

        }

        // Attached in every mode, including when TYPE matched neither branch.
        registerButton.setOnClickListener(new RegisterSubmitListener(this));

    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String data) {
        // Both codes parse the same reply shape: an object with a Success string and a result
        // array of farmer records.
        switch (requestCode) {

            case 102: {
                // A missing reply or an empty-array reply ends handling silently, with no toast
                // and no navigation.
                if (data == null || data.equals("[]")) {
                    return;
                }

                Log.e("register--", "reply received");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String success = jsonObject.getString("Success");
                    // Success is compared as the exact string 1, so any other value, such as 0,
                    // goes to the failure toast.
                    if (success.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // saveFarmer runs once per record. A record missing any of the keys read
                        // here throws, so earlier records stay saved and the screen does not move
                        // on.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject attributesObj = jsonArray.getJSONObject(i);
                            String farmerId = attributesObj.getString("farmer_id");
                            String name = attributesObj.getString("name");
                            String mobileNo = attributesObj.getString("mobile_no");
                            String village = attributesObj.getString("village");
                            String taluko = attributesObj.getString("taluko");
                            String district = attributesObj.getString("district");
                            String aadharNo = attributesObj.getString("aadhar_no");
                            // Registration replies carry no shop or merchant data, so those values
                            // are stored empty and the type is fixed to f.
                            String merchantName = "";
                            String shopNo = "";
                            String type = "f";
                            session.saveFarmer(farmerId, name, mobileNo, village, taluko, district, aadharNo, shopNo, merchantName, type);
                        }
                        // Only the presence of isFromLogin is checked, not its value. With it the
                        // user goes to TestActivity, and without it to PakRegisrationForm.
                        if(getIntent().hasExtra("isFromLogin")) {
                            startActivity(new Intent(activity, TestActivity.class));
                        } else {
                            startActivity(new Intent(activity, PakRegisrationForm.class));
                        }
                        // finish removes this form, so back navigation from the next screen does
                        // not return to it.
                        finish();
                    } else {
                        Toast.makeText(activity, getString(R.string.registration_not_done), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            // Profile-update reply: records are saved the same way as for 102, but success only
            // closes the form and failure shows nothing.
            case 114: {

                if (data == null || data.equals("[]")) {
                    return;
                }

                Log.e("register--", "reply received");

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject attributesObj = jsonArray.getJSONObject(i);
                            String farmerId = attributesObj.getString("farmer_id");
                            String name = attributesObj.getString("name");
                            String mobileNo = attributesObj.getString("mobile_no");
                            String village = attributesObj.getString("village");
                            String taluko = attributesObj.getString("taluko");
                            String district = attributesObj.getString("district");
                            String aadharNo = attributesObj.getString("aadhar_no");
                            String merchantName = "";
                            String shopNo = "";
                            String type = "f";
                            session.saveFarmer(farmerId, name, mobileNo, village, taluko, district, aadharNo, shopNo, merchantName, type);
                        }
                        // No new screen is started, so the user lands on whichever activity lies
                        // beneath this one.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
