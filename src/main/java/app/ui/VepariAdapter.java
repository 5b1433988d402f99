/*
 * Lists traders by firm name and mobile number and makes the number tappable, opening a
 * ContactDialogListener sheet that reads this adapter's context to show its dialog and start
 * calls. The adapter is also Filterable and creates a VepariFilter over its list the first time a
 * filter is requested.
 */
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

public final class VepariAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    public VepariFilter filter;
    /**
     * Unlike context, this field is not final, so the list the adapter shows can be swapped by
     * reassignment.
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

        // The number is shown as stored, including a placeholder such as "-" that the contact
        // sheet later treats as no number.
        viewHolder.mobile.setText(number);
        String name = item.pedhiName;
        String vepariName = item.vepariName;
        // The trader's name is appended in brackets only when present, e.g. firm "Ravi Traders"
        // and trader "Ravi" give "Ravi Traders(Ravi)".
        if(vepariName.length() > 0) {
            name = StringUtils.concat(new StringBuilder().append(name).append("("), vepariName,")");
        }
        viewHolder.name.setText(name);

        // A new listener on each bind captures this row's item, so a recycled row opens the sheet
        // for the trader it now shows.
        viewHolder.mobile.setOnClickListener(new ContactDialogListener(this,item));
    }

    @Override
    public int getItemCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vepari,parent,false);
        return new VepariViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, from the list held at that moment, and the same instance is
        // returned on every later call.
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
