/*
 * Binds the images of one album to item_gallery_image cells for GalleryImageActivity, loading each
 * GalleryItem's image with Glide. A click on any cell collects every image URL in the order of
 * items and opens GalleryViewActivity with that list and the tapped position, so the viewer can
 * swipe through the whole album.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.GalleryImageActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

import java.util.ArrayList;

import app.model.GalleryItem;

/**
 * Images of one album; tapping one opens the full-screen viewer over all of them, starting there.
 */
public final class GalleryImageAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<GalleryItem> items;

    public GalleryImageAdapter(GalleryImageActivity activity, ArrayList<GalleryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null or empty list yields 0 cells.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        return new GalleryImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryImageViewHolder viewHolder = (GalleryImageViewHolder) holder;
        try {
            // ic_common serves as both the placeholder and the error image. Exceptions while
            // starting the load are swallowed, so binding continues for the other cells.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
            RequestBuilder<Drawable> request = Glide.with(activity).as(Drawable.class);
            request.load(items.get(position).image);
            request.apply(options);
            request.into(viewHolder.image);
        } catch (Exception e) {
        }
    }

    public final class GalleryImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public GalleryImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivImage);
            // The listener is set once in the holder and reads the position only when clicked, so
            // a recycled cell opens the image it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL list is rebuilt on every click from the current items, in adapter
                    // order. For example, tapping the third of five images sends five URLs and pos
                    // "2".
                    ArrayList<String> imageList = new ArrayList<>();
                    for (GalleryItem item : items) {
                        imageList.add(item.image);
                    }
                    Intent intent = new Intent(activity, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list", imageList);
                    // The start position is sent as a string, as GalleryViewActivity expects.
                    intent.putExtra("pos", "" + getAdapterPosition());
                    // The viewer is started with startActivity, so it returns no result to this
                    // screen.
                    activity.startActivity(intent);
                }
            });
        }
    }
}
