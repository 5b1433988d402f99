/*
 * Binds a list of PriceItem rows into a RecyclerView. onCreateViewHolder inflates the daily-price
 * row layout and wraps it in DailyPriceViewHolder, which looks up its three text views once.
 * onBindViewHolder then copies an item's name, minimum price and maximum price into those views.
 * The list reference is stored, not copied, so later changes the caller makes to it show up only
 * after RecyclerView is told to rebind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PriceItem;

import com.ixdatix.APMC_GONDAL.R;

import java.util.ArrayList;

public final class DailyPriceAdapter extends RecyclerView.Adapter {

    public final ArrayList<PriceItem> items;

    public DailyPriceAdapter(final ArrayList items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_daily_price, parent, false);
        return new DailyPriceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PriceItem item = items.get(position);
        ((DailyPriceViewHolder) holder).highRate.setText(item.maxPrice);
        ((DailyPriceViewHolder) holder).lowPrice.setText(item.minPrice);
        ((DailyPriceViewHolder) holder).name.setText(item.name);
    }

    @Override
    public final int getItemCount() {
        // A null or empty list reports zero rows, so RecyclerView never asks onBindViewHolder for
        // a position in a missing list.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    public final class DailyPriceViewHolder extends RecyclerView.ViewHolder {

        public final TextView name, lowPrice, highRate;

        public DailyPriceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvPaak);
            lowPrice = itemView.findViewById(R.id.tvLowPrice);
            highRate = itemView.findViewById(R.id.tvHighRate);
        }

    }

}
