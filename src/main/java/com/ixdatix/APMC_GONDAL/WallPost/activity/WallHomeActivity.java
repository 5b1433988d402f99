/*
 * Shows a paged feed of posts from the "display_post" service call. loadPosts asks for the first
 * page with last_id "0" under task code 115 while a shimmer placeholder is shown.
 * onNetworkTaskCompleted parses that reply into postList and builds the adapter through
 * setupAdapter. Scrolling to the end fires LoadMoreTask, which asks for the page after lastPostId
 * under code 116; those posts are appended to the same postList and the adapter is notified. The
 * static MediaUtils.noMorePosts flag records whether another page is expected. Case 116 depends on
 * the adapter that case 115 created through setupAdapter.
 */
package com.ixdatix.APMC_GONDAL.WallPost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import app.files.WallHomeAdapter;
import app.filesharing.MediaUtils;

import listeners.WallHomeBackClick;

import app.model.PostItem;

import network.NetworkTask;
import network.NetworkTaskListener;
import network.OnLoadMoreListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallHomeActivity extends AppCompatActivity implements NetworkTaskListener {

    public final String tag = "WallHomeActivity";

    public final WallHomeActivity mContext = WallHomeActivity.this;

    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout mainLayout;
    public RecyclerView recyclerView;
    public WallHomeAdapter adapter;
    /**
     * Holds PostItem objects. The same instance is handed to WallHomeAdapter, so posts appended by
     * case 116 appear after notifyDataSetChanged.
     */
    public ArrayList postList;
    public LinearLayout noDataLayout;
    /**
     * In the code here this list is only ever cleared.
     */
    public ArrayList pendingPosts;
    /**
     * Overwritten for each parsed post, so after a page it holds the last post's id. LoadMoreTask
     * sends it as last_id. It stays null until a page has been parsed.
     */
    public String lastPostId;
    public ImageView ivBack;
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        SharedPreferences.Editor prefsEditor = mContext.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE).edit();
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        mainLayout = findViewById(R.id.lnrMain);
        recyclerView = findViewById(R.id.rvData);
        ProgressBar mProgressBar = findViewById(R.id.progress);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView ivNoData = findViewById(R.id.ivNoDataFound);
        TextView noDataTitle = findViewById(R.id.tvNoData1);
        TextView noDataMessage = findViewById(R.id.tvNoData2);

        postList = new ArrayList();
        pendingPosts = new ArrayList();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is null here until setupAdapter runs.
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // Must come after the lookups above, because loadPosts shows shimmerLayout and hides
        // mainLayout.
        loadPosts();
        tvTitle.setText(getResources().getString(R.string.advertisement));
        ivBack.setOnClickListener(new WallHomeBackClick(this));
    }

    public void loadPosts() {

        // Case 115 reverses these steps for any result, including null, so the shimmer always
        // stops once the first-page reply arrives.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        mainLayout.setVisibility(View.GONE);

        HashMap map = new HashMap();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_post");
        // "0" marks the first page. LoadMoreTask sends lastPostId here instead and uses code 116.
        map.put("last_id", "0");
        new NetworkTask(mContext, map, 115, false, this);
    }

    @Override
    public void onNetworkTaskCompleted(int taskCode, String result) {

        switch (taskCode) {
            case 115:
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                mainLayout.setVisibility(View.VISIBLE);
                // Both a null result and the literal text "[]" go to the no-data layout.
                if (result != null && !result.equals("[]")) {
                    Log.e(tag, "post--" + result);
                    try {
                        JSONObject response = new JSONObject(result);
                        // Success is compared as the string "1". Any other value builds an adapter
                        // over the current postList and also shows the no-data layout.
                        if (response.getString("Success").equals("1")) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The list is cleared so that a reload, such as the one from
                            // onActivityResult, replaces the posts rather than appending to them.
                            if (postList.size() > 0) {
                                postList.clear();
                            }
                            JSONArray results = response.getJSONArray("result");
                            for (int i = 0; i < results.length(); i++) {
                                PostItem post = new PostItem();
                                JSONObject postJson = results.getJSONObject(i);
                                // getString throws JSONException if a key is missing. The catch
                                // below then shows the no-data layout without calling
                                // setupAdapter, and posts parsed before the failing item stay in
                                // postList.
                                post.postId=postJson.getString("post_id");
                                post.title=postJson.getString("title");
                                post.description=postJson.getString("desc");
                                post.type=postJson.getString("type");
                                post.postDate=postJson.getString("post_date");
                                post.fileList=postJson.getString("file_list");
                                post.mediaCount=postJson.getString("file_count");
                                post.isLiked = "false";
                                lastPostId = post.postId;
                                // Posts of type "t" get no fileUrls. Other types replace spaces
                                // with %20 and then split on commas, so "a b.jpg,c.png" becomes
                                // ["a%20b.jpg", "c.png"]. Arrays.asList returns a fixed-size list.
                                if (!post.type.equals("t")) {
                                    post.fileUrls = Arrays.asList(post.fileList.replaceAll(" ", "%20").split(","));
                                }
                                postList.add(post);
                            }
                            if (postList.size() > 0) {
                                setupAdapter();
                            } else {
                                setupAdapter();
                            }
                        } else {
                            setupAdapter();
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else { // for no data found
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                try {
                    // If setupAdapter has not run yet, for example after a null first reply,
                    // adapter is null, and the NullPointerException is caught here.
                    adapter.hasMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fewer than 10 posts sets noMorePosts to true; 10 or more sets it false, so it
                // is assumed more pages exist.
                if (postList.size() < 10) {
                    MediaUtils.noMorePosts = true;
                } else {
                    MediaUtils.noMorePosts = false;
                }
                break;
            case 116:
                // A null or "[]" reply to a load-more request changes nothing, and noMorePosts
                // keeps its earlier value.
                if (result != null && !result.equals("[]")) {
                    Log.e("load more", result);
                    try {
                        JSONObject response = new JSONObject(result);
                        if (response.getString("Success").equals("1")) {
                            JSONArray results = response.getJSONArray("result");
                            for (int i = 0; i < results.length(); i++) {
                                PostItem post = new PostItem();
                                JSONObject postJson = results.getJSONObject(i);
                                post.postId=postJson.getString("post_id");
                                post.title=postJson.getString("title");
                                post.description=postJson.getString("desc");
                                post.type=postJson.getString("type");
                                post.postDate=postJson.getString("post_date");
                                post.fileList=postJson.getString("file_list");
                                post.mediaCount=postJson.getString("file_count");
                                post.isLiked = "false";
                                if (!post.type.equals("t")) {
                                    post.fileUrls = Arrays.asList(post.fileList.replaceAll(" ", "%20").split(","));
                                }
                                lastPostId = post.postId;
                                postList.add(post);
                            }
                            // New posts were appended at the end of the list the adapter already
                            // holds, so one refresh shows them.
                            adapter.notifyDataSetChanged();
                            MediaUtils.noMorePosts = false;
                            // An empty page marks the end of the list: noMorePosts is set back to
                            // true and no further pages are implied.
                            if (results.length() <= 0) {
                                pendingPosts.clear();
                                MediaUtils.noMorePosts = true;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        } else {
                            // A reply whose Success is not "1" ends paging in the same way as an
                            // empty page.
                            pendingPosts.clear();
                            MediaUtils.noMorePosts = true;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        try {
                            // This line is reached only after a non-empty page.
                            adapter.hasMore = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void setupAdapter() {
        // A new adapter is built on every first-page load and replaces any earlier one on the
        // RecyclerView, so its load-more listener has to be attached again each time.
        adapter = new WallHomeAdapter(recyclerView, mContext, postList);
        recyclerView.setAdapter(adapter);
        // Scrolling to the end asks for the page after lastPostId (request 116).
        adapter.onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // run() is called directly, so the load-more request starts on the thread that
                // called onLoadMore.
                new LoadMoreTask(WallHomeActivity.this).run();
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 reloads the list from the first page.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            loadPosts();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A request for garbage collection runs on every resume, and any exception it throws is
     * ignored.
     */
    public void onResume() {
        super.onResume();
        try {
            System.gc();
        } catch (Exception e) {
           }
    }
}
