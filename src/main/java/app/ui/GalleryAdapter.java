/*
 * Binds GalleryItem albums to item_gallery tiles for GalleryActivity. Each bind sets the title and
 * loads titleImage with Glide. Each holder gets one click listener when it is created; at click
 * time it reads the album at the holder's current adapter position and starts GalleryImageActivity
 * with that album's title, desc and gId.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.GalleryActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryImageActivity;

import java.util.ArrayList;

import app.model.GalleryItem;

/**
 * Photo album tiles (cover and title); tapping one opens the album's images.
 */
public final class GalleryAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<GalleryItem> items;

    public GalleryAdapter(GalleryActivity activity, ArrayList<GalleryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so a null or empty list gives 0 tiles.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the tile itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        GalleryItem item = items.get(position);
        viewHolder.titleText.setText(item.title);
        try {
            // ic_common fills the tile while the cover loads and if it fails. Exceptions from the
            // load setup are swallowed, so the title is still shown.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
            RequestBuilder<Drawable> request = Glide.with(activity).as(Drawable.class);
            request.load(item.titleImage);
            request.apply(options);
            request.into(viewHolder.image);
        } catch (Exception e) {
        }
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView titleText;

        public GalleryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivImage);
            titleText = view.findViewById(R.id.tvTitle);
            // The listener is set once per holder rather than on every bind; reading
            // getAdapterPosition at click time picks the album now shown, even after the holder is
            // recycled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GalleryImageActivity shows the title and description and loads the album
                    // by g_id.
                    GalleryItem item = items.get(getAdapterPosition());
                    Intent intent = new Intent(activity, GalleryImageActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("desc", item.desc);
                    intent.putExtra("g_id", item.gId);
                    // The album screen is started with startActivity, not for a result, so nothing
                    // comes back to this list when it closes.
                    activity.startActivity(intent);
                }
            });
        }
    }
}
