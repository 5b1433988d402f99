/*
 * Binds a list of AdhikariItem rows into a RecyclerView, inflating item_adhikari for each one.
 * onCreateViewHolder inflates a row and wraps its views in AdhikariViewHolder. onBindViewHolder
 * fills in name, mobile and designation, loads the photo through Glide, and shows the category
 * header only where the category differs from the previous row. Because that check compares
 * neighbours, rows of one category must sit next to each other. Tapping the mobile text hands the
 * row's item to ContactOptionsListener, which reads its context from this adapter.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.AdhikariListActivity;

import java.util.ArrayList;

import app.model.AdhikariItem;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class AdhikariAdapter extends RecyclerView.Adapter {
    /**
     * Passed to Glide for the photo and, through ContactOptionsListener, used to build the contact
     * sheet and start activities.
     */
    public final Context context;
    /**
     * Held as given by the constructor. A null list shows zero rows instead of failing.
     */
    public final ArrayList<AdhikariItem> items;

    public AdhikariAdapter(AdhikariListActivity activity, ArrayList items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Null and empty both give 0. Otherwise the count is the list size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adhikari, parent, false);
        return new AdhikariViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdhikariViewHolder viewHolder = (AdhikariViewHolder) holder;
        AdhikariItem adhikariItem= items.get(position);
        viewHolder.mobileText.setText(adhikariItem.mobile);
        viewHolder.nameText.setText(adhikariItem.name);
        viewHolder.designationText.setText(adhikariItem.designation);
        // Any exception raised while building or starting the image request is dropped, so the
        // header and click listener below are still set for the row.
        try {
            // The same ic_common drawable is shown while the photo loads and stays if the load
            // fails.
            RequestOptions options = (new RequestOptions()).placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
            RequestBuilder<Drawable> request=
            Glide.with(AdhikariAdapter.this.context).as(Drawable.class);
            // The URL is set on the request before apply() adds the options and into() loads
            // the photo view.
            request.load(adhikariItem.imagePath);
            request.apply(options);
            request.into(viewHolder.photoView);
        } catch (Exception e) {
        }
        // The category header is shown only on the first row of each category
        int visibility;
        // Example: with categories A, A, B the header is visible at 0, hidden at 1 because it
        // matches row 0, and visible at 2. Row 0 skips the comparison, so position - 1 never goes
        // below 0.
        if (position != 0 && adhikariItem.category.equals(items.get(position - 1).category)) {
            visibility = View.GONE;
        } else {
            viewHolder.categoryText.setText(adhikariItem.category);
            visibility = View.VISIBLE;
        }
        // Both views are set on every bind because a recycled holder may still carry the
        // visibility of another row. The header text and rowLayout share one visibility, so hiding
        // the header also hides rowLayout.
        viewHolder.categoryText.setVisibility(visibility);
        viewHolder.rowLayout.setVisibility(visibility);
        // A new listener on each bind ties the tap to this row's item and replaces the one left
        // from the holder's previous row.
        viewHolder.mobileText.setOnClickListener(new ContactOptionsListener(this, adhikariItem));
    }

    /**
     * Looks up the six row views once, when the row is inflated, so each bind only sets values.
     */
    public final class AdhikariViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView mobileText;
        public final TextView designationText;
        public final RoundedImageView photoView;
        public final TextView categoryText;
        public final LinearLayout rowLayout;

        public AdhikariViewHolder( View view) {
            super(view);
            nameText = view.findViewById(R.id.tvAdhikariName);
            mobileText = view.findViewById(R.id.tvMobile);
            designationText = view.findViewById(R.id.tvAdhikaripost);
            photoView = view.findViewById(R.id.ivImage);
            categoryText = view.findViewById(R.id.tvPost);
            rowLayout = view.findViewById(R.id.lnrMain);
        }
    }
}
