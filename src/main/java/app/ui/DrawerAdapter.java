/*
 * Fills the navigation drawer from DashItem entries, one item_drawer row each, with a title and an
 * icon. The row whose type string equals selectedId is painted gray and every other row white.
 * Each row's click goes to DrawerItemClickListener, which reads activity and prefs back from this
 * adapter to navigate, change the language or log out.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.ActionBarBaseActivity;

import java.util.ArrayList;

import app.model.DashItem;
import preferences.PreferenceHelper;

public final class DrawerAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<DashItem> items;
    /**
     * Compared as text against each item's type, so 5 matches type "5". A value that no item
     * carries leaves all rows white.
     */
    public final int selectedId;
    /**
     * Read by LanguageChoiceListener for the first-time language flag.
     */
    public final PreferenceHelper prefs;

    public DrawerAdapter(ActionBarBaseActivity activity, ArrayList items, int selectedId) {
        this.activity = activity;
        this.items = items;
        this.selectedId = selectedId;
        this.prefs = new PreferenceHelper(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_drawer, parent, false));
    }

    @Override
    public int getItemCount() {
        // Unlike AdhikariAdapter, this count requires a non-null items list.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DrawerViewHolder drawerViewHolder = (DrawerViewHolder) holder;
        final DashItem dashItem = this.items.get(position);
        drawerViewHolder.titleText.setText(dashItem.title);
        drawerViewHolder.iconView.setImageResource(dashItem.icon);
        // Highlight the entry of the current screen
        drawerViewHolder.rowLayout.setBackgroundColor(
                dashItem.type.equalsIgnoreCase(String.valueOf(this.selectedId)) ? 
                        this.activity.getResources().getColor(R.color.gray) : 
                        Color.WHITE);
        // Like the background above, the listener is replaced on every bind, so a recycled row
        // never keeps an earlier item's action.
        drawerViewHolder.itemView.setOnClickListener(new DrawerItemClickListener(this, dashItem));
    }

    public final class DrawerViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView iconView;
        public final LinearLayout rowLayout;

        public DrawerViewHolder(final View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_DrawerTitle);
            this.iconView = view.findViewById(R.id.iv_DrawerImage);
            this.rowLayout = view.findViewById(R.id.lnrMain);
        }
    }
}
