/*
 * Renders rows of market data in one of two modes chosen by the type string. Daily prices show the
 * high, low and average rate of each item. Daily arrivals show quantities, and their column labels
 * depend on the category. Both modes reuse the same row layout and text views, relabelling the
 * headers per category. Only the first row shows its header block, so the list reads as a single
 * table.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;

import java.util.ArrayList;

import app.model.PriceItem;

public final class DailyIncomeAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<PriceItem> items;
    /**
     * Both values are fixed for the adapter's lifetime, so every row takes the same branch and the
     * header labels set on one row match all the others.
     */
    public final String type, category;

    public DailyIncomeAdapter(FragmentActivity context, final ArrayList<PriceItem> items, String type, String category) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.category = category;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRef, int position) {
        final IncomeViewHolder viewHolder = (IncomeViewHolder) viewHolderRef;
        final PriceItem item = items.get(position);

        // Every row inflates a header but only position 0 shows it. Both cases are set because a
        // recycled first-row view can come back at another position.
        if(position == 0)
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
        else
            viewHolder.headerLayout.setVisibility(View.GONE);

        // Daily prices fill all three value columns: maximum, minimum, and the average in the
        // column headed by headerGuni.
        if(type.equalsIgnoreCase("DAILY_PRICE")) {

            viewHolder.guniValue.setVisibility(View.VISIBLE);
            viewHolder.headerGuni.setVisibility(View.VISIBLE);
            viewHolder.highRateValue.setText(item.maxPriceGuj);
            viewHolder.lowPriceValue.setText(item.minPriceGuj);
            viewHolder.guniValue.setText(item.avgPriceGuj);

            // In price mode only the first column's header changes with the category; a category
            // matching none of the three keeps whatever text that header already has.
            if(category.equalsIgnoreCase("PAAK")) {
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.paak));
            }

            if(category.equalsIgnoreCase("VEGETABLE")) {
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.vegetable));
            }

            if(category.equalsIgnoreCase("FRUIT")) {
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.fruit));
            }
            viewHolder.paakValue.setText(item.name);
        }

        else if(type.equalsIgnoreCase("DAILY_INCOME")) {

            // Arrival rows have only two value columns, so the third column and its header are
            // hidden.
            viewHolder.guniValue.setVisibility(View.GONE);
            viewHolder.headerGuni.setVisibility(View.GONE);

            // Each category relabels both value headers and picks its own fields: PAAK shows
            // guniGuj and inQtnGuj, while VEGETABLE and FRUIT both show weightKg and dagina under
            // different second-column labels.
            if(category.equalsIgnoreCase("PAAK")) {
                viewHolder.headerHighRate.setText(R.string.guni_bhari);
                viewHolder.headerLowPrice.setText(R.string.aavak_qintal_ma);
                viewHolder.highRateValue.setText(item.guniGuj);
                viewHolder.lowPriceValue.setText(item.inQtnGuj);
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.paak));
            }

            else if(category.equalsIgnoreCase("VEGETABLE")) {
                viewHolder.headerHighRate.setText(R.string.kg);
                viewHolder.headerLowPrice.setText(R.string.jatho_dagina);
                viewHolder.highRateValue.setText(item.weightKg);
                viewHolder.lowPriceValue.setText(item.dagina);
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.vegetable));
            }

            else if(category.equalsIgnoreCase("FRUIT")) {
                viewHolder.headerHighRate.setText(R.string.kg);
                viewHolder.headerLowPrice.setText(R.string.dagina);
                viewHolder.highRateValue.setText(item.weightKg);
                viewHolder.lowPriceValue.setText(item.dagina);
                viewHolder.headerPaak.setText(context.getResources().getString(R.string.fruit));
            }
            // Set whichever category matched, so an unknown category still shows the item name but
            // leaves the value columns unset.
            viewHolder.paakValue.setText(item.name);

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_income_expense,parent,false);
        return new IncomeViewHolder(view);
    }

    public final class IncomeViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerPaak,headerGuni,headerLowPrice,headerHighRate,paakValue,guniValue,lowPriceValue,highRateValue;
        public final LinearLayout headerLayout;

        public IncomeViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.lnrHeader);
            headerPaak = view.findViewById(R.id.tvHeaderPaak);
            headerGuni = view.findViewById(R.id.tvHeaderGuni);
            headerLowPrice = view.findViewById(R.id.tvHeaderLowPrice);
            headerHighRate = view.findViewById(R.id.tvheaderHighRate);
            paakValue = view.findViewById(R.id.tvPaak);
            guniValue = view.findViewById(R.id.tvGuni);
            lowPriceValue = view.findViewById(R.id.tvLowPrice);
            highRateValue = view.findViewById(R.id.tvHighRate);
        }
    }
}
