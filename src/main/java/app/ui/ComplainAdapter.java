/*
 * Binds complaint records to rows of item_complain, showing either each record's complaint fields
 * or its review fields depending on the type string fixed at construction. Both modes share the
 * same row views. Every bind attaches fresh attachment and delete listeners, so a recycled row
 * always acts on the record now at its position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayComplainActivity;

import java.util.ArrayList;

import app.model.ComplainRecord;

public final class ComplainAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<ComplainRecord> items;
    /**
     * Compared case-insensitively against "COMPLAIN" and "REVIEW". A value matching neither skips
     * both branches, so only the click listeners are set.
     */
    public final String type;

    public ComplainAdapter(DisplayComplainActivity context, final ArrayList<ComplainRecord> items, final String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRef, int position) {
        final ComplainViewHolder viewHolder = (ComplainViewHolder) viewHolderRef;
        final ComplainRecord item = items.get(position);

        if(type.equalsIgnoreCase("COMPLAIN")) {
            viewHolder.description.setText(item.comp);
            viewHolder.date.setText(item.compDate);
            viewHolder.number.setText(item.comNo);
            // The attachment link is shown only when the record's photo list string has at least
            // one character.
            if(item.photoList.length() > 0 && item.photoList != "")
                viewHolder.attachment.setVisibility(View.VISIBLE);
            else viewHolder.attachment.setVisibility(View.GONE);
            viewHolder.delete.setText(context.getResources().getString(R.string.delete_complain));
        }
        else if(type.equalsIgnoreCase("REVIEW")) {
            // Reviews carry no attachment link in this list, so it is hidden on every review row.
            viewHolder.attachment.setVisibility(View.GONE);
            viewHolder.description.setText(item.review);
            viewHolder.date.setText(item.reviewDate);
            viewHolder.number.setText(item.reviewNo);
            viewHolder.delete.setText(context.getResources().getString(R.string.delete_review));
        }

        // Listeners are created on each bind rather than once in the view holder, because each one
        // captures the record for this position.
        viewHolder.attachment.setOnClickListener(new AttachmentClickListener(this,item));
        viewHolder.delete.setOnClickListener(new ComplainClickListener(this,item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds no rows instead of failing on size().
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain,parent,false);
        return new ComplainViewHolder(view);
    }

    public final class ComplainViewHolder extends RecyclerView.ViewHolder {

        public final TextView date,description,number,attachment,delete;

        public ComplainViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tvDate);
            description = view.findViewById(R.id.tvDesc);
            number = view.findViewById(R.id.tvNo);
            attachment = view.findViewById(R.id.tvAttachment);
            delete = view.findViewById(R.id.tvDelete);
        }
    }
}
