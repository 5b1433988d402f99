/*
 * Shows one image from a list of image URLs at a chosen index, with a collapsible description
 * under it and a share button. onCreate inflates the layout, then runs findViews, readExtras and
 * setData in that order, because setData reads both the views and the extras. An OutOfMemoryError
 * during that setup is caught and reported with a short toast rather than ending the activity. The
 * description toggle and the share action both read the desc, imageUrls and position fields that
 * readExtras fills.
 */
package com.ixdatix.APMC_GONDAL.WallPost.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.filesharing.FileOpener;

import com.ixdatix.APMC_GONDAL.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class GalleryViewNewActivity extends AppCompatActivity {

    public final GalleryViewNewActivity mContext = GalleryViewNewActivity.this;
    public ArrayList<String> imageUrls;
    public int position = 0;
    public String desc;

    public ImageView ivShare, ivImage;
    public LinearLayout lnrDescription;
    public TextView tvDesc, tvMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gallery_view_new);
            findViews();
            readExtras();
            setData();
        } catch (OutOfMemoryError e) {
            Toast.makeText(mContext, getResources().getString(R.string.image_validation), Toast.LENGTH_SHORT).show();
        }
        findViews();

    }

    public void findViews() {
        ivShare = findViewById(R.id.ivShare);
        ivImage = findViewById(R.id.ivImage);
        lnrDescription = findViewById(R.id.lnrDescription);
        tvDesc = findViewById(R.id.tvDesc);
        tvMore = findViewById(R.id.tvMore);
    }

    /**
     * Reads the "list", "pos" and "desc" extras. "pos" must be a decimal string, because
     * Integer.parseInt throws on null or non-numeric text and onCreate only catches
     * OutOfMemoryError.
     */
    public void readExtras() {
        imageUrls = new ArrayList<>();
        imageUrls = getIntent().getStringArrayListExtra("list");
        position = Integer.parseInt(getIntent().getStringExtra("pos"));
        desc = getIntent().getStringExtra("desc");
    }

    public void setData() {
        // position must be a valid index into imageUrls, or get throws IndexOutOfBoundsException
        // before any image or text is set.
        String imageUrl = imageUrls.get(position);
        // load the image with the grey colour as placeholder and error image
        try {
            // Any exception thrown while building the Glide request is ignored, so the description
            // and listeners below are still set up.
            RequestOptions options = new RequestOptions().placeholder(R.color.shimmer_gray).error(R.color.shimmer_gray);
            RequestBuilder<Drawable> request = Glide.with(mContext).as(Drawable.class);
            request.load(imageUrl);
            request.apply(options);
            request.into(ivImage);
        } catch (Exception e) {
        }
        String text = "";
        if(desc.isEmpty()) {
            lnrDescription.setVisibility(View.GONE);
        } else {
            // A description under 100 characters is shown whole with tvMore hidden; one of 100 or
            // more is cut to 100 characters plus "...". For example, a 150-character desc becomes
            // its first 100 characters and "...". A desc of exactly 100 characters also takes the
            // long branch, so it gains "..." and a visible tvMore.
            if(desc.length()<100) {
                text = desc;
                // In both branches the views are revealed only after a 1500 ms delay, posted to a
                // Handler on the thread running onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.GONE);
                    }
                }, 1500);
            } else {
                text = desc.substring(0,100)+"...";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvMore.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            }
        }

        // Newlines become <br> because Html.fromHtml treats a plain newline as whitespace, which
        // would run the lines together.
        text = text.replace("\n", "<br>");
        tvDesc.setText(Html.fromHtml(text));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "";
                // The label text itself holds the toggle state: "Read More" expands to the full
                // desc and relabels the button "Read Less", and any other label collapses back to
                // 100 characters. tvMore is only made visible by the long branch, where desc has
                // the 100 characters that substring(0,100) needs.
                if(tvMore.getText().toString().equals("Read More")) {
                    tvMore.setText("Read Less");
                    text = desc;
                } else {
                    tvMore.setText("Read More");
                    text = desc.substring(0,100)+"...";
                }
                text = text.replace("\n", "<br>");
                tvDesc.setText(Html.fromHtml(text));
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the image currently shown, at the position passed in through the extras.
                new FileOpener(mContext).downloadFile(1, imageUrls.get(position), "i");
            }
        });
    }

}
