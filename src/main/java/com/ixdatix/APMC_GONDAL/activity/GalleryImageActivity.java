/*
 * Shows the images of one album in a two-column grid. The album's title, description and g_id come
 * from the launching intent. The title is written to both the header and tvName. onCreate sends
 * display_gallery_image with that g_id under code 109. The reply fills items with each entry's
 * "image" value and binds a GalleryImageAdapter, and any parse failure shows the no-data layout.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.GalleryImageBackListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GalleryItem;

import app.ui.GalleryImageAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

public class GalleryImageActivity extends BaseActivity implements NetworkTaskListener {

    public final GalleryImageActivity self = this;

    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout, noDataLayout;
    /**
     * Each GalleryItem here only has its image field set.
     */
    public ArrayList<GalleryItem> items;

    public ImageView ivBack;
    public TextView tvTitle, tvDesc, tvName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);
        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoDataFound = findViewById(R.id.ivNoDataFound);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        tvName = findViewById(R.id.tvName);

        items = new ArrayList<>();

        ivBack.setOnClickListener(new GalleryImageBackListener(GalleryImageActivity.this));

        // The same "title" extra feeds both the header and the name line; there is no separate
        // name extra.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvName.setText(getIntent().getStringExtra("title"));
        tvDesc.setText(getIntent().getStringExtra("desc"));
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_gallery_image");
        // If the launching intent has no g_id extra, a null value is put into the request map.
        map.put("g_id", getIntent().getStringExtra("g_id"));
        // Request code 109 must match the reply case below.
        new NetworkTask(self, map, 109, false, GalleryImageActivity.this);
    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        switch (requestCode) {

            case 109: {
                // The loading state ends for every code 109 reply, whatever its content.
                shimmerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();

                // A null reply or the literal "[]" shows the no-data layout with nothing bound.
                if (response != null && !response.equals("[]")) {
                    Log.e("suvidha--", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("Success");

                        if (success.equals("1")) {
                            noDataLayout.setVisibility(View.GONE);
                            if (items.size() > 0) {
                                items.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                GalleryItem item = new GalleryItem();
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                // Only "image" is read from each entry; if it is missing,
                                // getString throws and the loop ends early.
                                item.image = itemObject.getString("image");

                                items.add(item);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // Two columns, so seven images take four rows with one cell in the last.
                        recyclerView.setLayoutManager(new GridLayoutManager(self, 2));
                        GalleryImageAdapter adapter = new GalleryImageAdapter(self, items);
                        recyclerView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows the no-data layout, and the grid is left without a
                        // new adapter.
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
