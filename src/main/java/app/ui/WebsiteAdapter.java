/*
 * Lists useful websites as rows, each with a two-digit serial number, a title and the address
 * text, taken from the AdhikariItem name and url fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;

import java.util.ArrayList;

import app.model.AdhikariItem;

public final class WebsiteAdapter extends RecyclerView.Adapter {
    public final ArrayList<AdhikariItem> items;

    public WebsiteAdapter(final ArrayList<AdhikariItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing on size().
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userful_website,parent,false);
        return new WebsiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRef, int position) {
        final WebsiteViewHolder viewHolder = (WebsiteViewHolder) viewHolderRef;
        final AdhikariItem item = items.get(position);

        viewHolder.title.setText(item.name);
        // The address is shown as plain text; this adapter sets no click listener on it.
        viewHolder.website.setText(item.url);

        // Serials start at 1 and get a leading zero below ten: position 0 shows "01", position 8
        // shows "09", position 9 shows "10" and position 99 shows "100".
        final String number = (position>=9) ? "" +(position+1):"0" +(position+1);
        viewHolder.number.setText(number);
    }

    public final class WebsiteViewHolder extends RecyclerView.ViewHolder {

        public final TextView title,website,number;

        public WebsiteViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.tvNo);
            title = view.findViewById(R.id.tvTitle);
            website = view.findViewById(R.id.tvWebsite);
        }
    }
}
