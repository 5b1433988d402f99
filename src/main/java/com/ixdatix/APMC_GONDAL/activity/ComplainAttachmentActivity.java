/*
 * Screen that shows a complaint's attachments in a two-column grid, with the date passed in as its
 * title. Both values come from the launching Intent: "list" must hold a serializable ArrayList of
 * strings, and "date" holds the title text. Nothing is fetched here.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.ComplainAttachmentBackListener;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ComplainAttachmentAdapter;

import com.ixdatix.APMC_GONDAL.R;

import app.base.BaseActivity;

import java.util.ArrayList;

public class ComplainAttachmentActivity extends BaseActivity {

    public final ComplainAttachmentActivity self = this;

    public ImageView backButton;
    public TextView titleText;
    public RecyclerView recyclerView;
    public ArrayList<String> attachments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_attachment);

        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rvData);

        // The cast is unchecked: an extra of another type throws ClassCastException here, and a
        // missing extra gives null, which is passed to the adapter as it is.
        attachments = (ArrayList<String>) getIntent().getSerializableExtra("list");

        recyclerView.setLayoutManager(new GridLayoutManager(self, 2));
        recyclerView.setAdapter(new ComplainAttachmentAdapter(self, attachments));

        titleText.setText(getIntent().getStringExtra("date"));

        backButton.setOnClickListener(new ComplainAttachmentBackListener(this));
    }
}
