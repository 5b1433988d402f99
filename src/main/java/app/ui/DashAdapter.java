/*
 * Shows DashItem tiles in a RecyclerView, each with its title and icon resource. Each bound row
 * gets a new DashItemClickListener that holds this adapter and the row's item. Through the
 * adapter's public activity and prefs fields, that listener and the dialogs it opens close the
 * drawer, start screens and record the language choice. The Activity passed in is therefore the
 * context for every intent and dialog launched from a tile.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DashItem;
import preferences.PreferenceHelper;

import com.ixdatix.APMC_GONDAL.R;

import java.util.ArrayList;

public final class DashAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final PreferenceHelper prefs;
    public final ArrayList<DashItem> items;

    public DashAdapter(final Activity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
        // PreferenceHelper is created here for DashLanguageChoiceListener to read and write
        // isFirstTimeLanguage.
        prefs = new PreferenceHelper(activity);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_dash, parent, false);
        return new DashViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DashItem item = items.get(position);
        ((DashViewHolder) holder).title.setText(item.title);
        ((DashViewHolder) holder).icon.setImageResource(item.icon);
        ((DashViewHolder) holder).itemView.setOnClickListener(new DashItemClickListener(this, item));
    }

    @Override
    public final int getItemCount() {
        // items must be non-null, since its size is read directly without a check.
        return items.size();
    }

    public final class DashViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;

        public DashViewHolder(final View view) {
            super(view);
            title = view.findViewById(R.id.tv_DrawerTitle);
            icon = view.findViewById(R.id.iv_DrawerImage);
            final LinearLayout rowLayout = view.findViewById(R.id.lnrMain);
        }

    }

}
