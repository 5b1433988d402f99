/*
 * Shows registered pak records as RecyclerView rows of the item_pak_register_list layout. Each row
 * gets a 1-based number and the token number. It also shows the commission agent name,
 * registration date, farmer name and mobile, each with a bold label built as a small HTML string,
 * while the pak name is plain. There is no click handling, and the list reference cannot be
 * reassigned, so any change has to go through the same list object.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayPakRegisterListActivity;

import java.util.ArrayList;

import app.model.AdhikariItem;

public final class PakRegisterListAdapter extends RecyclerView.Adapter {
    /**
     * Final reference. A null list is handled only by getItemCount.
     */
    public final ArrayList<AdhikariItem> items;
    public final Context context;


    /**
     * Caches the row's seven TextViews so that binding is only setText calls.
     */
    public final class PakRegisterViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView tokenNoText;
        public final TextView nameText;
        public final TextView paakText;
        public final TextView dateText;
        public final TextView khedutNameText;
        public final TextView mobileText;

        public PakRegisterViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.tvNo);
            this.tokenNoText = itemView.findViewById(R.id.tvTokenNo);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.paakText = itemView.findViewById(R.id.tvPaak);
            this.dateText = itemView.findViewById(R.id.tvDate);
            this.khedutNameText = itemView.findViewById(R.id.tvkhedutName);
            this.mobileText = itemView.findViewById(R.id.tvMobile);
        }
    }


    @Override
    public final int getItemCount() {
        return (this.items != null && this.items.size() > 0) ? this.items.size() : 0;
    }

    @Override
    public PakRegisterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pak_register_list, parent, false);
        return new PakRegisterViewHolder(view);
    }

    public PakRegisterListAdapter(DisplayPakRegisterListActivity activity, ArrayList<AdhikariItem> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PakRegisterViewHolder holder = (PakRegisterViewHolder) viewHolder;
        AdhikariItem adhikariItem = items.get(position);
        // Position 4 shows "5.", since numbering starts at 1.
        holder.numberText.setText(String.format("%s.", position + 1));
        holder.tokenNoText.setText(context.getString(R.string.nondhani_number) + " : " + adhikariItem.tokenNo);
        // Html.fromHtml turns "<b><html>Label</b></html> : value" into a bold label followed by
        // plain text. For a pedhiName of "Shah Traders", only the label is bold and the name is
        // plain. The value is parsed as HTML too, so any markup characters in it are interpreted.
        holder.nameText.setText(Html.fromHtml("<b><html>" + context.getResources().getString(R.string.commision_agent_name) + "</b></html> : " + adhikariItem.pedhiName));
        holder.dateText.setText(Html.fromHtml("<b><html>" + context.getResources().getString(R.string.nondhani_date) + "</b></html> : " + adhikariItem.regDate));
        // The pak name is shown without a label.
        holder.paakText.setText(adhikariItem.pakName);
        holder.khedutNameText.setText(Html.fromHtml("<b><html>" + context.getResources().getString(R.string.name) + "</b></html> : " + adhikariItem.farmerName));
        // The mobile number is display text only, and no tap action is attached to it here.
        holder.mobileText.setText(Html.fromHtml("<b><html>" + context.getResources().getString(R.string.mobile_no) + "</b></html> : " + adhikariItem.mobile));
    }

}
