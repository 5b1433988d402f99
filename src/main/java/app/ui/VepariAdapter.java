package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;

import java.util.ArrayList;

import app.filter.VepariFilter;
import app.model.AdhikariItem;
import utils.StringUtils;

/**
 * Lists traders with their mobile numbers; supports filtering through VepariFilter, and tapping a
 * number opens the contact sheet.
 */
public final class VepariAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    public VepariFilter filter;
    /**
     * Not final, since the filter may swap in a filtered list.
     */
    public ArrayList<AdhikariItem> items;

    public VepariAdapter(DisplayVepariActivity activity, final ArrayList<AdhikariItem> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRef, int position) {
        final VepariViewHolder viewHolder = (VepariViewHolder) viewHolderRef;
        final AdhikariItem item = items.get(position);

        final String number = item.mobile;

        viewHolder.mobile.setText(number);
        String paak = item.pedhiName;
        String adhikaripost = item.vepariName;
        // The post is appended in brackets only when present, e.g. name "Ravi" and post "Clerk"
        // give "Ravi(Clerk)".
        if(adhikaripost.length() > 0) {
            paak = StringUtils.concat(new StringBuilder().append(paak).append("("), adhikaripost,")");
        }
        viewHolder.name.setText(paak);

        viewHolder.mobile.setOnClickListener(new ContactDialogListener(this,item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vepari,viewGroup,false);
        return new VepariViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and kept, so it stays bound to the list held at the first
        // call.
        if(filter == null) {
            filter = new VepariFilter(items,this);
        }
        return filter;
    }

    public final class VepariViewHolder extends RecyclerView.ViewHolder {

        public final TextView name,mobile;

        public VepariViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvAdhikariName);
            mobile = view.findViewById(R.id.tvMobile);
            TextView tvAdhikaripost = view.findViewById(R.id.tvAdhikaripost);
            TextView tvPaak = view.findViewById(R.id.tvPaak);
        }
    }
}
