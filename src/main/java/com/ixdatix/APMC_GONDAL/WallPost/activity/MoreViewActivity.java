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

/**
 * Shows the passed list of files in a vertical list, titled with the "Title" extra.
 */
public class MoreViewActivity extends AppCompatActivity {

    public final MoreViewActivity mContext = MoreViewActivity.this;
    public ArrayList<String> OrgImage;
    public String Type;

    public ImageView ivBack;
    public TextView tvTitle;
    public RecyclerView Rcmore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_view);
        finds();
        OrgImage = new ArrayList<>();
        OrgImage = getIntent().getStringArrayListExtra("list");
        // The result is discarded, but a missing or non-numeric "pos" extra still throws here.
        Integer.parseInt(getIntent().getStringExtra("pos"));
        Type = getIntent().getStringExtra("type");
        String Title = getIntent().getStringExtra("Title");
        tvTitle.setText(Title);
        ivBack.setOnClickListener(new MoreViewBackClick(MoreViewActivity.this));

        RecyclerView.LayoutManager listmanager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        Rcmore.setLayoutManager(listmanager1);

        //set data and list adapter
        VideoAdapter orderListAdapter = new VideoAdapter(mContext,OrgImage,Type,getIntent().getStringExtra("desc"),getIntent().getStringExtra("like"),getIntent().getStringExtra("comment"));
        Rcmore.setAdapter(orderListAdapter);
    }

    private void finds() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        Rcmore = findViewById(R.id.Rcmore);
    }
}
