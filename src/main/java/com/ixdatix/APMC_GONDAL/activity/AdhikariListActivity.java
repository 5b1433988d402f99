/*
 * Screen that fetches the staff list from the web service and shows it as a vertical list.
 * onCreate shows a shimmer placeholder, hides the content and starts a NetworkTask for
 * display_employee. onNetworkTaskCompleted swaps the shimmer for the content, parses the JSON
 * reply into AdhikariItem objects and binds them to an AdhikariAdapter. A null, empty or
 * unsuccessful reply shows the no-data layout instead.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdhikariAdapter;
import app.listeners.AdhikariBackListener;
import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTask;
import network.NetworkTaskListener;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdhikariListActivity extends BaseActivity implements NetworkTaskListener {

    public final AdhikariListActivity self = this;

    public LinearLayout contentLayout, noDataLayout;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<AdhikariItem> employees;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhikari_list);

        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        contentLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);

        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);

        employees = new ArrayList<>();

        titleText.setText(getResources().getString(R.string.adhikari));

        backButton.setOnClickListener(new AdhikariBackListener(this));

        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        // The request is described by two keys, a namespace and the service function name; 110 is
        // the request code the handler checks to recognise this reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_employee");

        new NetworkTask(self, params, 110, false, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String result) {
        // Replies with any other code are ignored, so this value must match the one passed to
        // NetworkTask in onCreate.
        if (requestCode == 110) {

            // The shimmer is hidden before parsing, so it stops even when the reply turns out to
            // be unusable.
            shimmerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();

            // A literal "[]" reply counts as no data; any other text must be a JSON object with a
            // Success field, or parsing throws.
            if (result != null && !result.equals("[]")) {
                Log.e("suvidha--", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is compared as the string "1"; any other value shows the no-data
                    // view, and the adapter is still bound below with the current list.
                    if (jsonObject.getString("Success").equals("1")) {
                        noDataLayout.setVisibility(View.GONE);
                        // Clearing first makes a second reply replace the list instead of
                        // appending to it.
                        if (employees.size() > 0) {
                            employees.clear();
                        }

                        JSONArray array = jsonObject.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            AdhikariItem item = new AdhikariItem();
                            JSONObject object = array.getJSONObject(i);

                            // Each field is read with getString, so one missing key throws
                            // JSONException; that skips the adapter binding below, and the no-data
                            // view stays hidden.
                            item.mobile = object.getString("mobile_no");
                            item.name = object.getString("name");
                            item.designation = object.getString("designation");
                            item.imagePath = object.getString("image_path");
                            // The job_time value is stored as the item's category.
                            item.category = object.getString("job_time");

                            employees.add(item);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    // A fresh adapter is set after every parse that does not throw, including when
                    // Success is not "1".
                    recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(new AdhikariAdapter(self, employees));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
