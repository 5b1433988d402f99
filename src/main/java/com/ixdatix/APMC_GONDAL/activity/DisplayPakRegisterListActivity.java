/*
 * Lists the pak registrations of the farmer stored in preferences. loadRegistrations shows the
 * shimmer and sends display_pak_registration_by_farmer under request code 105.
 * onNetworkTaskCompleted hides the shimmer, parses the reply's "Success" and "result" fields into
 * pakList, and binds a new PakRegisterListAdapter. When Success is not "1", the registration form
 * is opened with request code 555. A RESULT_OK return from that form makes onActivityResult call
 * loadRegistrations again, so pakList is shared across repeated loads.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.PakRegisterListAddListener;
import app.listeners.PakRegisterListBackListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.PakRegisterListAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

public class DisplayPakRegisterListActivity extends BaseActivity implements NetworkTaskListener {

    public final DisplayPakRegisterListActivity self = this;

    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout, noDataLayout, lnrCreateNew;

    /**
     * Backing list for the adapter; the same instance is reused across reloads and cleared before
     * each successful refill.
     */
    public ArrayList<AdhikariItem> pakList;

    public ImageView ivBack;
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_pak_register_list);
        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoDataFound = findViewById(R.id.ivNoDataFound);
        lnrCreateNew = findViewById(R.id.lnrCreateNew);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        LinearLayout lnrAvailability = findViewById(R.id.lnrAvailability);

        SharedPreferences prefs = self.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        pakList = new ArrayList<>();

        // Fetch is started before the listeners are attached; the result arrives later through
        // onNetworkTaskCompleted with request code 105.
        loadRegistrations();

        ivBack.setOnClickListener(new PakRegisterListBackListener(DisplayPakRegisterListActivity.this));
        tvTitle.setText(getResources().getString(R.string.pak_registration));
        lnrCreateNew.setOnClickListener(new PakRegisterListAddListener(this));

    }

    /**
     * Called from onCreate and again after the form returns RESULT_OK; each call puts the screen
     * back into the loading state before sending.
     */
    public void loadRegistrations() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        mainLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_pak_registration_by_farmer");
        SharedPreferences prefs = self.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // If no user_id was ever stored, an empty farmer_id is sent and the request still goes
        // out.
        params.put("farmer_id", prefs.getString("user_id", ""));

        // Request code 105 is matched in onNetworkTaskCompleted; changing one without the other
        // leaves the shimmer running.
        new NetworkTask(self, params, 105, false, DisplayPakRegisterListActivity.this);
    }


    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        switch (requestCode) {

            case 105: {
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                mainLayout.setVisibility(View.VISIBLE);

                // A null reply or the literal "[]" counts as no data; anything else must parse as
                // a JSON object, or the JSONException is only printed and no adapter is set.
                if (response != null && !response.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("Success");

                        if (success.equals("1")) {
                            noDataLayout.setVisibility(View.GONE);
                            // Clearing prevents a reload from appending to the previous rows; for
                            // example, 3 old rows plus 2 new ones would otherwise show 5.
                            if (pakList.size() > 0) {
                                pakList.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                AdhikariItem item = new AdhikariItem();
                                JSONObject entry = jsonArray.getJSONObject(i);
                                // Every key is read with getString, which throws when a key is
                                // missing. If the second of three entries lacks mobile_no, the
                                // loop stops with one item in pakList, and the adapter lines after
                                // it are skipped.
                                item.tokenNo = entry.getString("token_no");
                                item.pedhiName = entry.getString("pedhi_name");
                                item.regDate = entry.getString("reg_date");
                                item.farmerName = entry.getString("farmer_name");
                                item.mobile = entry.getString("mobile_no");
                                item.pakName = entry.getString("pak_name");

                                pakList.add(item);
                            }

                        } else {
                            // pakList is not cleared here, so the adapter set below still shows
                            // any rows from an earlier successful load.
                            noDataLayout.setVisibility(View.VISIBLE);
                            startActivityForResult(new Intent(self, PakRegisrationForm.class)
                                    .putExtra("TYPE", "PAK_REGISTER"), 555);
                        }
                        // A fresh layout manager and adapter are attached on every reply instead
                        // of notifying an existing adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new PakRegisterListAdapter(self, pakList));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with code 555 reloads the list; a cancelled form leaves the
        // current state as it is.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            loadRegistrations();
        }
    }
}
