/*
 * Read-only profile screen. onResume copies name, mobile, aadhar, city, taluka and district from
 * PreferenceHelper into text views. The close icon and the edit link are handled by listener
 * classes given this activity. Because the values are read in onResume rather than onCreate,
 * values saved while another screen was in front appear when this one returns.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.ProfileBackListener;
import app.listeners.ProfileEditListener;
import preferences.PreferenceHelper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {

    public TextView nameView;
    public TextView mobileView;
    public LinearLayout editProfileLayout;
    public ImageView closeIcon;
    public PreferenceHelper session;
    public TextView adharView;
    public TextView talukaView;
    public TextView districtView;
    public TextView cityView;
    public final ProfileActivity self = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        closeIcon = findViewById(R.id.ic_close);
        nameView = findViewById(R.id.tvName);
        mobileView = findViewById(R.id.tvMobile);
        editProfileLayout = findViewById(R.id.lnrEditProfile);
        adharView = findViewById(R.id.tvAdharNo);
        cityView = findViewById(R.id.tvCity);
        talukaView = findViewById(R.id.tvTaluka);
        districtView = findViewById(R.id.tvDistict);
        session = new PreferenceHelper(self);

        closeIcon.setOnClickListener(new ProfileBackListener(this));
        editProfileLayout.setOnClickListener(new ProfileEditListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys absent from preferences show as empty text; the "city" key holds the village value
        // written when farmer details are registered.
        nameView.setText(session.getName());
        mobileView.setText(session.getMobileNo());
        adharView.setText(session.preferences.getString("aadhar", ""));
        cityView.setText(session.preferences.getString("city", ""));
        talukaView.setText(session.preferences.getString("taluka", ""));
        districtView.setText(session.preferences.getString("district", ""));
    }
}
