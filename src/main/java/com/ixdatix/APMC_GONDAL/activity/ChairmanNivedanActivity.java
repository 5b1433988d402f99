/*
 * Screen that loads the chairman's message from the web service and shows its HTML text, the name
 * and a photo. onCreate wires the close icon to back navigation and starts a NetworkTask for
 * display_chairman with request code 105. onNetworkTaskCompleted parses the reply and fills the
 * three views. Unlike the list screens, it has no loading or empty state, so a null, "[]" or
 * unsuccessful reply leaves the layout as inflated.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdatix.APMC_GONDAL.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import network.NetworkTask;
import network.NetworkTaskListener;

import app.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChairmanNivedanActivity extends BaseActivity implements NetworkTaskListener {

    public final ChairmanNivedanActivity self = this;

    public TextView descText, nameText;
    public RoundedImageView photoImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chairman_nivedan);

        descText = findViewById(R.id.tv_chairmain_desc);
        nameText = findViewById(R.id.tvName);
        photoImage = findViewById(R.id.ivImage);

        ImageView closeButton = findViewById(R.id.ivClose);
        // The close icon behaves exactly like the system back button.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChairmanNivedanActivity.this.onBackPressed();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_chairman");

        new NetworkTask(self, params, 105, true, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String result) {

        // Only replies tagged with the code passed to NetworkTask above are handled.
        if (requestCode == 105) {
            if (result != null && !result.equals("[]")) {
                Log.e("merchant--", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Success").equals("1")) {

                        JSONArray array = jsonObject.getJSONArray("result");
                        // Each element overwrites the same views, so with several results only the
                        // last one stays visible; an empty array leaves them unchanged.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            // The message is rendered as HTML, so its tags become styled text
                            // instead of showing literally.
                            descText.setText(Html.fromHtml(object.getString("message")));
                            nameText.setText(object.getString("name"));
                            String photoPath = object.getString("photo_path");

                            try {
                                // The same drawable serves as the placeholder while the image
                                // loads and as the image shown on error.
                                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
                                RequestBuilder<Drawable> request = Glide.with(self).as(Drawable.class);
                                request.load(photoPath);
                                request.apply(options);
                                request.into(photoImage);
                            }catch (Exception e){
                                // A failed image load leaves the placeholder in place.
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, and views filled from earlier elements
                    // keep their text.
                    e.printStackTrace();
                }
            }

        }
    }
}
