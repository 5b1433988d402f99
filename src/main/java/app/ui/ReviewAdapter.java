/*
 * Binds review people (name, mobile and photo) into RecyclerView rows of the item_review layout.
 * Photos come from each record's imagePath through Glide. Tapping the mobile number opens
 * CallOptionsClickListener's bottom sheet of call, SMS and WhatsApp actions, which uses this
 * adapter's context.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayReviewActivity;

import java.util.ArrayList;

import app.model.AdhikariItem;

public final class ReviewAdapter extends RecyclerView.Adapter {

    /**
     * Holds the name, mobile and photo views of one row, found once when the holder is created.
     */
    public final class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView mobileText;
        public final ImageView photoView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.mobileText = itemView.findViewById(R.id.tvMobile);
            this.photoView = itemView.findViewById(R.id.ivPhoto);
        }
    }


    /**
     * Final list reference. getItemCount treats null as empty.
     */
    public final ArrayList<AdhikariItem> items;
    public final Context context;

    @Override
    public final int getItemCount() {
        return (this.items != null && this.items.size() > 0) ? this.items.size() : 0;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
        return new ReviewViewHolder(view);
    }

    public ReviewAdapter(DisplayReviewActivity activity, ArrayList<AdhikariItem> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
        AdhikariItem adhikariItem = items.get(position);

        // The mobile number is shown exactly as stored, and the +91 prefix is only added when
        // dialing.
        holder.mobileText.setText(adhikariItem.mobile);
        holder.nameText.setText(adhikariItem.name);

        // When imagePath is null, Glide shows the error drawable set below.
        String url = adhikariItem.imagePath;
        try {
            // Glide loads the photo URL from imagePath, with ic_common as the placeholder and error
            // image. Exceptions thrown here are ignored, and the row is still bound.
            Glide.with(context).as(Drawable.class).load(url).apply(new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common)).into(holder.photoView);
        } catch (Exception e) {}

        // A new listener on each bind ties the tap to the record now in this row, so recycled
        // holders act on the right person.
        holder.mobileText.setOnClickListener(new CallOptionsClickListener(this, adhikariItem));

    }


}
