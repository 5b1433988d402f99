package app.filter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.AdhikariItem;
import app.ui.CommissionAgentAdapter;

/**
 * Filters the commission agents by firm name, merchant name or crop, ignoring case. Empty text
 * gives back the full list held at construction.
 */
public final class AgentSearchFilter extends Filter {
    public final ArrayList<AdhikariItem> items;
    public final CommissionAgentAdapter adapter;

    public AgentSearchFilter(ArrayList<AdhikariItem> items, CommissionAgentAdapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    /**
     * Runs on a worker thread and reads items without copying, so the list must not change while a
     * filter is running.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            // The held list itself is returned, not a copy, so the adapter and the filter then
            // share it.
            results.values = items;
            results.count = items.size();
            return results;
        }
        // The query is lower-cased once here. matches lower-cases each field, so neither side's
        // case matters.
        String text = constraint.toString().toLowerCase();
        ArrayList<AdhikariItem> filtered = new ArrayList<>();
        for (AdhikariItem item : items) {
            if (matches(item.pedhiName, text) || matches(item.merchantName, text) || matches(item.pakName, text)) {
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
        // Runs on the main thread and replaces the adapter's list rather than editing it in place.
        adapter.items = (ArrayList<AdhikariItem>) results.values;
        adapter.notifyDataSetChanged();
    }

    /** Whether value contains the lower-case text, ignoring case; null matches nothing. */
    public static boolean matches(String value, String text) {
        return value != null && value.toLowerCase().contains(text);
    }
}
