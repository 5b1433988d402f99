/*
 * Lists useful websites fetched from the display_usefullinks service. onCreate shows a shimmer
 * placeholder in place of the main layout and sends the request under code 107.
 * onNetworkTaskCompleted then stops the shimmer, shows the main layout and fills websites with
 * name and URL pairs bound through WebsiteAdapter. A null reply, "[]" or a Success value other
 * than "1" shows the no-data layout.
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

import app.listeners.UsefulWebsiteBackListener;

import app.ui.WebsiteAdapter;

import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTask;
import network.NetworkTaskListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsefulWebsiteActivity extends AppCompatActivity implements NetworkTaskListener {

    /**
     * The activity used as Context for the request and the layout manager.
     */
    public final UsefulWebsiteActivity self = this;
    public ImageView backButton;
    public TextView titleView;
    public ShimmerFrameLayout shimmerView;
    public LinearLayout mainLayout, noDataLayout;
    public RecyclerView websiteView;
    public ArrayList<AdhikariItem> websites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_website);

        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        shimmerView = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        websiteView = findViewById(R.id.rvData);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);
        TextView noDataText1 = findViewById(R.id.tvNoData1);
        TextView noDataText2 = findViewById(R.id.tvNoData2);
        websites = new ArrayList<AdhikariItem>();

        backButton.setOnClickListener(new UsefulWebsiteBackListener(this));
        titleView.setText(getResources().getString(R.string.userfull_website));
        // The shimmer runs and the main layout stays hidden until a reply arrives.
        shimmerView.startShimmer();
        shimmerView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);


        HashMap<String, String> requestSet = new HashMap<String, String>();
        requestSet.put("NAMESPACEKEY", "http://tempuri.org/");
        requestSet.put("FUNCTIONSKEY", "display_usefullinks");
        // Code 107 is the value onNetworkTaskCompleted matches to handle this reply.
        new NetworkTask(self, requestSet, 107, false, this);

    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String result) {
        switch (requestCode) {
            case 107:
                // The placeholder is removed before any parsing, so a failed or empty reply never
                // leaves it running.
                shimmerView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerView.stopShimmer();
                if (result != null && !result.equals("[]")) {
                    // The whole raw reply is written to the error log under the "suvidha--" tag.
                    Log.e("suvidha--", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("Success");
                        // Success "1" with an empty result array hides the no-data layout and
                        // shows an empty list.
                        if (success.equals("1")) {
                            noDataLayout.setVisibility(View.GONE);
                            if (websites.size() > 0)
                                websites.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                AdhikariItem item = new AdhikariItem();

                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException for a missing key, so each entry
                                // needs id, name and url or parsing stops.
                                String id = itemObject.getString("id");
                                item.name = itemObject.getString("name");
                                item.url = itemObject.getString("url");

                                websites.add(item);
                            }
                        } else {
                            // Any other Success value shows the no-data layout, but the list below
                            // is still rebound with whatever websites already holds.
                            noDataLayout.setVisibility(View.VISIBLE);

                        }


                        // The layout manager and adapter are set after both Success branches, so
                        // they are skipped only when JSON parsing throws.
                        websiteView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                        WebsiteAdapter websiteAdapter = new WebsiteAdapter(websites);
                        websiteView.setAdapter(websiteAdapter);

                    } catch (JSONException e) {
                        // On a parse error the no-data layout is not touched and no adapter is
                        // bound.
                        e.printStackTrace();
                    }
                } else {
                    // A null reply or the literal "[]" counts as no data, and no adapter is bound.
                    noDataLayout.setVisibility(View.VISIBLE);

                }
                break;
            default:
                break;
        }
    }

}
