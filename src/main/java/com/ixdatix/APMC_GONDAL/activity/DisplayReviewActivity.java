/*
 * Shows a list of people, each with a name, mobile number and image path, fetched through the
 * display_employee function. onCreate sets the title, starts the shimmer and sends a single
 * request under code 110, with no parameters beyond namespace and function. onNetworkTaskCompleted
 * ends the loading state, fills items from the "result" array when "Success" is "1", and binds a
 * new ReviewAdapter. Nothing reloads the list after that first reply.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.DisplayReviewBackListener;

import android.os.Bundle;
import android.util.Log;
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

import app.ui.ReviewAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

public class DisplayReviewActivity extends BaseActivity implements NetworkTaskListener {

    public final DisplayReviewActivity self = this;

    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout, lnrNoDataFound;

    /**
     * Rows for ReviewAdapter, cleared before being refilled on a successful reply.
     */
    public ArrayList<AdhikariItem> items;

    public ImageView ivBack;
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_review);
        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        lnrNoDataFound = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoDataFound = findViewById(R.id.ivNoDataFound);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        items = new ArrayList<>();

        tvTitle.setText(getResources().getString(R.string.adhikari));

        ivBack.setOnClickListener(new DisplayReviewBackListener(DisplayReviewActivity.this));

        // Shimmer is shown and content hidden until the reply for request code 110 arrives.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_employee");
        // Code 110 must match the case in onNetworkTaskCompleted, otherwise the loading state
        // never ends.
        new NetworkTask(self, params, 110, false, DisplayReviewActivity.this);
    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        switch (requestCode) {

            case 110: {

                // The loading state ends for every reply with code 110, including empty or failed
                // ones.
                shimmerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();

                // A null reply or the literal "[]" shows the no-data layout and leaves the list
                // unbound.
                if (response != null && !response.equals("[]")) {
                    // The full raw reply is logged at error level.
                    Log.e("suvidha--", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("Success");

                        if (success.equals("1")) {
                            lnrNoDataFound.setVisibility(View.GONE);
                            if (items.size() > 0) {
                                items.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                AdhikariItem item = new AdhikariItem();
                                JSONObject entry = jsonArray.getJSONObject(i);
                                // getString throws on any missing key, which ends the loop early
                                // and skips the setAdapter call below, so earlier entries stay in
                                // items but are not displayed.
                                item.mobile = entry.getString("mobile_no");
                                item.name = entry.getString("name");
                                item.imagePath = entry.getString("image_path");

                                items.add(item);
                            }
                        } else {
                            // The adapter below is still bound, over an empty list on a first
                            // load.
                            lnrNoDataFound.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new ReviewAdapter(self, items));

                    } catch (JSONException e) {
                        // On a parse failure the main layout is already visible and the no-data
                        // layout is not shown.
                        e.printStackTrace();
                    }
                } else {
                    lnrNoDataFound.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
