/*
 * Narrows the trader list by firm name or trader name, both without case, and gives the result to
 * VepariAdapter.
 */
package app.filter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.AdhikariItem;
import app.ui.VepariAdapter;

/**
 * Filters the traders by firm name or trader name, ignoring case. Empty text gives back the full
 * list held at construction.
 */
public final class VepariFilter extends Filter {
    public final ArrayList<AdhikariItem> items;
    public final VepariAdapter adapter;

    public VepariFilter(ArrayList<AdhikariItem> items, VepariAdapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Empty or null text restores the list held here, so clearing the box brings back every
        // trader.
        if (constraint == null || constraint.length() == 0) {
            results.values = items;
            results.count = items.size();
            return results;
        }
        String text = constraint.toString().toLowerCase();
        ArrayList<AdhikariItem> filtered = new ArrayList<>();
        for (AdhikariItem item : items) {
            // The two checks are joined with "or", so an item matching both names is still added
            // only once; a null name matches nothing.
            if (AgentSearchFilter.matches(item.pedhiName, text) || AgentSearchFilter.matches(item.vepariName, text)) {
                filtered.add(item);
            }
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // publishResults runs on the UI thread, so the list swap and notifyDataSetChanged happen
        // together, and the adapter shows exactly the filtered items.
        adapter.items = (ArrayList<AdhikariItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
