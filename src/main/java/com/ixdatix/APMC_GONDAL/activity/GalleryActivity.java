/*
 * Shows photo albums in a two-column grid with a banner ad below. onCreate shows the shimmer and
 * sends display_gallery under code 108. It then initializes Mobile Ads with AdInitListener and
 * requests a banner; if the banner fails to load, it is hidden. onNetworkTaskCompleted ends the
 * loading state, maps each "result" entry into a GalleryItem with title, title image, description
 * and g_id, and binds a GalleryAdapter. Any parse failure also shows the no-data layout.
 */
package com.ixdatix.APMC_GONDAL.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.listeners.GalleryBackListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixdatix.APMC_GONDAL.R;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GalleryItem;

import app.ui.GalleryAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

/**
 * Two-column photo album grid plus a banner ad; album data comes back with request code 108.
 */
public class GalleryActivity extends BaseActivity implements NetworkTaskListener {

    public final GalleryActivity self = this;

    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout, noDataLayout;
    /**
     * Album rows for GalleryAdapter, cleared before each successful refill.
     */
    public ArrayList<GalleryItem> items;

    public ImageView ivBack;
    public TextView tvTitle;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        recyclerView = findViewById(R.id.rvData);
        shimmerLayout = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoDataFound = findViewById(R.id.ivNoDataFound);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        adView = findViewById(R.id.adView);

        TextView tvNoData1 = findViewById(R.id.tvNoData1);
        TextView tvNoData2 = findViewById(R.id.tvNoData2);

        items = new ArrayList<>();

        ivBack.setOnClickListener(new GalleryBackListener(GalleryActivity.this));

        tvTitle.setText(getResources().getString(R.string.photo_gallery));
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_gallery");
        // Request code 108 must match the reply case, or the shimmer keeps running.
        new NetworkTask(self, map, 108, false, GalleryActivity.this);

        // AdInitListener ignores the initialization status, and the ad request on the next line is
        // issued without waiting for initialization to finish.
        MobileAds.initialize(GalleryActivity.this, new AdInitListener());

        adView.loadAd(new AdRequest.Builder().build());

        // Set the Ad Listener to the AdView
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // GONE rather than INVISIBLE, so a banner that fails to load takes no space in the
                // layout.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        switch (requestCode) {

            case 108: {
                shimmerLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();

                // A null reply or the literal "[]" goes straight to the no-data layout.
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
                                item.title = itemObject.getString("title");
                                item.titleImage = itemObject.getString("title_image");
                                // publish_date is read and discarded, but getString still throws
                                // if it is missing, so an album without it stops parsing.
                                itemObject.getString("publish_date");
                                item.desc = itemObject.getString("desc");
                                // GalleryImageActivity reads extras named g_id, title and desc,
                                // which match the fields captured here.
                                item.gId = itemObject.getString("g_id");
                                // create_by is likewise required only because getString throws
                                // when it is absent.
                                itemObject.getString("create_by");

                                items.add(item);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // With a span of 2, five albums fill three rows and the last row has one
                        // cell.
                        recyclerView.setLayoutManager(new GridLayoutManager(self, 2));
                        GalleryAdapter adapter = new GalleryAdapter(self, items);
                        recyclerView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure here shows the no-data layout, but items added before
                        // the failure stay in the list without an adapter being set.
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
