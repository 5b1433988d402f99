/*
 * Binds a list of AdhikariItem rows to item_director cards for DisplayDirectorsActivity. Each bind
 * fills the name and mobile fields, loads imagePath with Glide and attaches a
 * DirectorWhatsAppClickListener and a DirectorDialClickListener built from this adapter and the
 * row's item. The list is kept by reference, so changes made by the caller show after a notify
 * call.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayDirectorsActivity;

import java.util.ArrayList;

import app.model.AdhikariItem;

/**
 * Grid of directors with photo, name and mobile number; WhatsApp and call buttons on each card.
 */
public final class DirectorAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<AdhikariItem> items;

    public DirectorAdapter(DisplayDirectorsActivity activity, ArrayList<AdhikariItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the grid shows no cards instead of failing. For example,
        // null or an empty list gives 0, and five items give 5.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to parent itself; parent is
        // passed only so the card's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_director, parent, false);
        return new DirectorViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DirectorViewHolder viewHolder = (DirectorViewHolder) holder;
        AdhikariItem item = items.get(position);
        viewHolder.nameText.setText(item.name);
        viewHolder.mobileText.setText(item.mobile);
        try {
            // ic_common shows while a photo loads and when loading fails, for example with a null
            // or broken imagePath. Any exception while setting up Glide is swallowed, so one bad
            // row does not stop binding.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
            RequestBuilder<Drawable> request = Glide.with(activity).as(Drawable.class);
            request.load(item.imagePath);
            request.apply(options);
            request.into(viewHolder.photoView);
        } catch (Exception e) {
        }
        // New listeners are set on every bind because holders are recycled; this way a reused card
        // acts on the item now at its position, not on the one it showed before.
        viewHolder.whatsappLayout.setOnClickListener(new DirectorWhatsAppClickListener(this, item));
        viewHolder.callLayout.setOnClickListener(new DirectorDialClickListener(this, item));
    }

    public final class DirectorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final TextView nameText;
        public final TextView mobileText;
        public final LinearLayout whatsappLayout;
        public final LinearLayout callLayout;

        public DirectorViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.ivImage);
            nameText = view.findViewById(R.id.tvName);
            mobileText = view.findViewById(R.id.tvMobile);
            whatsappLayout = view.findViewById(R.id.lnrWhatsapp);
            callLayout = view.findViewById(R.id.lnrCall);
        }
    }
}
