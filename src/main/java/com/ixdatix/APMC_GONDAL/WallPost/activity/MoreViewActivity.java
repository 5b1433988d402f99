/*
 * Lists every URL from the "list" extra in a vertical RecyclerView, with each row drawn by
 * VideoAdapter from the "type", "desc", "like" and "comment" extras. The screen title comes from
 * the "Title" extra, and MoreViewBackClick handles the back button. findViews must run before the
 * title, click listener and layout manager are set, because those steps use the views it looks up.
 */
package com.ixdatix.APMC_GONDAL.WallPost.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.files.VideoAdapter;
import listeners.MoreViewBackClick;

public class MoreViewActivity extends AppCompatActivity {

    public final MoreViewActivity mContext = MoreViewActivity.this;
    public ArrayList<String> fileUrls;
    public String type;

    public ImageView ivBack;
    public TextView tvTitle;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_view);
        findViews();
        fileUrls = new ArrayList<>();
        // If the "list" extra is missing, fileUrls is null, and that null is passed to
        // VideoAdapter as is.
        fileUrls = getIntent().getStringArrayListExtra("list");
        Integer.parseInt(getIntent().getStringExtra("pos"));
        type = getIntent().getStringExtra("type");
        tvTitle.setText(getIntent().getStringExtra("Title"));
        ivBack.setOnClickListener(new MoreViewBackClick(MoreViewActivity.this));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //set data and list adapter
        VideoAdapter adapter = new VideoAdapter(mContext,fileUrls,type,getIntent().getStringExtra("desc"),getIntent().getStringExtra("like"),getIntent().getStringExtra("comment"));
        recyclerView.setAdapter(adapter);
    }

    private void findViews() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.Rcmore);
    }
}
