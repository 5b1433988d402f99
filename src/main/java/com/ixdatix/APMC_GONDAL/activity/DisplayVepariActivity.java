/*
 * Lets the user browse merchants by pak. onCreate requests display_pak_and_merchant under code
 * 104, and that reply fills pakList with PakItem(pak_id, name) entries. A code 117 reply ends the
 * loading state, fills vepariList with mobile number, pedhi name and vepari name, and stores a new
 * VepariAdapter in vepariAdapter. Clicks on tvPaakName and tvReset go to listener classes that
 * receive the activity itself, so these public fields are the state shared with them. The no-data
 * area uses two text views that are toggled between the success and failure states.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.DisplayVepariClickListener;
import app.listeners.DisplayVepariBackListener;
import app.listeners.DisplayVepariSubjectListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AdhikariItem;
import app.model.PakItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ItemSearchAdapter;
import app.ui.VepariAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

/**
 * Shows merchants for a chosen pak; the pak list is loaded up front with code 104, merchant
 * results arrive with code 117.
 */
public class DisplayVepariActivity extends BaseActivity implements NetworkTaskListener {

    public final DisplayVepariActivity self = this;

    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout, noDataLayout;

    /**
     * Rows for VepariAdapter; rebuilt on each successful code 117 reply and emptied when Success
     * is not "1".
     */
    public ArrayList<AdhikariItem> vepariList;
    /**
     * Filled only from the code 104 reply, in the order the server returns entries.
     */
    public ArrayList<PakItem> pakList;

    public ImageView ivBack;
    /**
     * tvNoDataTitle gets the merchant message text and tvNoDataMessage is hidden whenever no
     * merchants come back; a successful reply makes tvNoDataMessage visible again.
     */
    public TextView tvTitle, tvPaakName, tvReset, tvNoDataTitle, tvNoDataMessage;
    public VepariAdapter vepariAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_vepari);
        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoDataFound = findViewById(R.id.ivNoDataFound);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvPaakName = findViewById(R.id.tvPaakName);
        LinearLayout lnrVepari = findViewById(R.id.lnrVepari);
        tvReset = findViewById(R.id.tvReset);
        tvNoDataTitle = findViewById(R.id.tvNoData1);
        tvNoDataMessage = findViewById(R.id.tvNoData2);

        vepariList = new ArrayList<>();
        pakList = new ArrayList<>();

        tvTitle.setText(getResources().getString(R.string.vepari));

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_pak_and_merchant");
        // Only the pak list is requested here; the merchant request (code 117) is not sent from
        // this class, so the shimmer is not started here.
        new NetworkTask(self, params, 104, false, DisplayVepariActivity.this);

        ivBack.setOnClickListener(new DisplayVepariBackListener(DisplayVepariActivity.this));
        tvPaakName.setOnClickListener(new DisplayVepariSubjectListener(DisplayVepariActivity.this));
        tvReset.setOnClickListener(new DisplayVepariClickListener(DisplayVepariActivity.this));
    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        switch (requestCode) {

            case 104: {
                // Code 104 never touches the shimmer or the no-data layout; a failed or empty
                // reply silently leaves pakList empty.
                if (response != null && !response.equals("[]")) {
                    Log.e("subject", "--" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("Success");

                        // equalsIgnoreCase is used here while code 117 uses equals; for the value
                        // "1" both behave the same.
                        if (success.equalsIgnoreCase("1")) {
                            if (pakList.size() > 0) {
                                pakList.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entry = jsonArray.getJSONObject(i);
                                // A missing pak_id or name makes getString throw, which stops the
                                // loop and keeps only the entries added before it.
                                pakList.add(new PakItem(entry.getString("pak_id"), entry.getString("name")));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 117: {
                // The shimmer is hidden and the main layout shown for every code 117 reply, before
                // the content is checked.
                shimmerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();

                if (response != null && !response.equals("[]")) {
                    Log.e("suvidha--", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("Success");

                        if (success.equals("1")) {
                            // Restores the message line that a previous failed reply hid.
                            noDataLayout.setVisibility(View.GONE);
                            tvNoDataMessage.setVisibility(View.VISIBLE);
                            if (vepariList.size() > 0) {
                                vepariList.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                AdhikariItem item = new AdhikariItem();
                                JSONObject entry = jsonArray.getJSONObject(i);
                                item.mobile = entry.getString("mobile_no");
                                item.pedhiName = entry.getString("pedhi_name");
                                item.vepariName = entry.getString("vepari_name");
                                vepariList.add(item);
                            }
                        } else {
                            // vepariList is emptied so the adapter set below shows no rows
                            // alongside the message.
                            noDataLayout.setVisibility(View.VISIBLE);
                            tvNoDataTitle.setText(getResources().getString(R.string.merchant_message));
                            tvNoDataMessage.setVisibility(View.GONE);
                            vepariList.clear();
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                        // The adapter reference is replaced on each reply, so any code holding the
                        // old vepariAdapter sees a detached adapter.
                        vepariAdapter = new VepariAdapter(self, vepariList);
                        recyclerView.setAdapter(vepariAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the Success-not-"1" case, a null or "[]" reply keeps vepariList and
                    // the bound adapter from the last reply while showing the message.
                    noDataLayout.setVisibility(View.VISIBLE);
                    tvNoDataTitle.setText(getResources().getString(R.string.merchant_message));
                    tvNoDataMessage.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public ItemSearchAdapter pakListAdapter;

}
