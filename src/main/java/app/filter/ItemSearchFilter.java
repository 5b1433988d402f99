/*
 * The crop list is narrowed on a background thread and the result is swapped into the adapter's
 * items on the UI thread.
 */
package app.filter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.PakItem;
import app.ui.ItemSearchAdapter;

/**
 * Filters the crop search list by name, ignoring case. Empty text gives back the full list held
 * at construction.
 */
public final class ItemSearchFilter extends Filter {
    public final ArrayList<PakItem> items;
    public final ItemSearchAdapter adapter;

    public ItemSearchFilter(ArrayList<PakItem> items, ItemSearchAdapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // No text hands back the very list given at construction, not a copy.
        if (constraint == null || constraint.length() == 0) {
            results.values = items;
            results.count = items.size();
            return results;
        }
        // The text is lowered once here, and matches lowers each name, so "Cotton" and "cOTTON"
        // both match "cot".
        String text = constraint.toString().toLowerCase();
        ArrayList<PakItem> filtered = new ArrayList<>();
        for (PakItem item : items) {
            // A crop whose name is null never matches any text.
            if (AgentSearchFilter.matches(item.name, text)) {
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
        // Replacing the adapter's list and then notifying keeps the rows and the count in step.
        adapter.items = (ArrayList<PakItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
