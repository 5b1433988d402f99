/*
 * Binds commission agent records into RecyclerView rows of the item_licence layout. Each row shows
 * the record's number, name, firm name, shop number and mobile, and every fourth row also has a
 * banner ad slot. The WhatsApp, call and SMS areas of each row get listeners that hold this
 * adapter and the row's record, and they launch intents through this adapter's context. Filtering
 * goes through one AgentSearchFilter, created on the first request from the items list held at
 * that time. The items field is public and non-final, so other code can replace it.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.CommissionAgentListActivity;

import java.util.ArrayList;

import app.filter.AgentSearchFilter;
import app.model.AdhikariItem;

public final class CommissionAgentAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * getItemCount treats null as zero rows, so onBindViewHolder is never reached for a null list.
     */
    public ArrayList<AdhikariItem> items;
    public final Context context;

    /**
     * getFilter creates this once from the items list held at that call, then returns the same
     * instance on every later call.
     */
    public AgentSearchFilter filter;

    /**
     * Holds the views of one item_licence row, looked up once at creation so that binding only
     * sets values.
     */
    public final class CommissionAgentViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView nameText;
        public final TextView mobileText;
        public final TextView pethiNameText;
        public final TextView shopNoText;
        public final LinearLayout smsLayout;
        public final LinearLayout whatsappLayout;
        public final LinearLayout callLayout;
        public final LinearLayout adContainerLayout;
        public final AdView adView;


        public CommissionAgentViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.tvNo);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.mobileText = itemView.findViewById(R.id.tvMobile);
            this.pethiNameText = itemView.findViewById(R.id.tvPethiName);
            this.shopNoText = itemView.findViewById(R.id.tvShopNo);
            this.smsLayout = itemView.findViewById(R.id.lnrSMS);
            this.whatsappLayout = itemView.findViewById(R.id.lnrWhatsapp);
            this.callLayout = itemView.findViewById(R.id.lnrCall);

            this.adContainerLayout = itemView.findViewById(R.id.lnrAdView);
            this.adView = itemView.findViewById(R.id.adView);

        }
    }

    @Override
    public final int getItemCount() {
        return (this.items != null && this.items.size() > 0) ? this.items.size() : 0;
    }

    @Override
    public final CommissionAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_licence, parent, false);
        return new CommissionAgentViewHolder(view);
    }

    public CommissionAgentAdapter(CommissionAgentListActivity context, ArrayList<AdhikariItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommissionAgentViewHolder holder = (CommissionAgentViewHolder) viewHolder;
        AdhikariItem adhikariItem = items.get(position);
        holder.mobileText.setText(adhikariItem.mobile);
       // The name row is hidden when merchantName is empty. merchantName must not be null.
       if (adhikariItem.merchantName.length() > 0) {
           holder.nameText.setVisibility(View.VISIBLE);
           holder.nameText.setText(adhikariItem.merchantName);
        } else {
           holder.nameText.setVisibility(View.GONE);
       }
        holder.pethiNameText.setText(adhikariItem.pedhiName);
        // The label comes from resources. For a shopNo of "12" and a label reading "Shop No", the
        // row shows "Shop No : 12".
        holder.shopNoText.setText(context.getResources().getString(R.string.shop_no) + " : " + adhikariItem.shopNo);
        // Rows are numbered from 1, so position 0 shows "1.".
        holder.numberText.setText(String.format("%s.", position + 1));

        // every fourth row shows a banner ad
        if ((position+1) % 4 == 0) {
            Log.e("position", "" +(position+1));
            // Positions 3, 7 and 11 (rows 4, 8 and 12) reach this branch. Holders are recycled, so
            // the else branch has to hide the container again for every other row.
            holder.adContainerLayout.setVisibility(View.VISIBLE);
            // Initialization runs on every bind of an ad row, with an empty completion callback.
            // The ad request below is sent without waiting for that callback.
            MobileAds.initialize(this.context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);

            // The listener is attached after loadAd and only toggles the AdView. The surrounding
            // container stays visible even when the ad fails.
            holder.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    holder.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    holder.adView.setVisibility(View.GONE);
                }
            });
        } else {
            holder.adContainerLayout.setVisibility(View.GONE);
        }

        // New listeners are made on every bind, so a recycled row always acts on the record it
        // currently shows.
        holder.whatsappLayout.setOnClickListener(new WhatsAppClickListener(this, adhikariItem));
        holder.callLayout.setOnClickListener(new DialClickListener(this, adhikariItem));
        holder.smsLayout.setOnClickListener(new SmsClickListener(this, adhikariItem));

    }

    @Override
    public final Filter getFilter() {
        if (this.filter == null)
            this.filter = new AgentSearchFilter(this.items, this);
        return this.filter;
    }


}
