/*
 * Shows document URLs as rows whose icon and type label follow the file extension, with the name
 * cut from the last path segment. Each bind gives the row's menu button a
 * DocumentMenuClickListener for its download and share actions.
 */
package app.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;

import java.util.List;

public final class DocumentAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<String> items;


    public final class DocumentViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final ImageView menuButton;
        public final TextView nameView;
        public final TextView typeView;

        public DocumentViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFiles);
            menuButton = view.findViewById(R.id.ivMenu);
            nameView = view.findViewById(R.id.tvName);
            typeView = view.findViewById(R.id.tvType);
            // Half-transparent grey tint (alpha 128 of 255) for the menu icon.
            menuButton.setColorFilter(Color.argb(128, 128, 128, 128));
        }
    }

    public DocumentAdapter(Activity activity, List<String> list) {
        this.context = activity;
        this.items = list;
        new Handler();
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        // A null or empty list yields zero rows.
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files_new, parent, false));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DocumentViewHolder holder = (DocumentViewHolder) viewHolder;
        holder.icon.setVisibility(View.VISIBLE);
        String[] segments = this.items.get(position).split("/");
        // Name is the last path segment after its first underscore with %20 turned to spaces, e.g.
        // 5_Annual%20Report.pdf becomes Annual Report.pdf; with no underscore the whole segment
        // stays.
        holder.nameView.setText(segments[segments.length - 1].substring(segments[segments.length - 1].indexOf("_") + 1).replace("%20", " "));
        // Extension checks lower-case the whole URL, so Report.PDF matches, but any text after the
        // extension, such as a query string, makes every check fail and the row falls to the
        // generic file icon.
        if (this.items.get(position).toLowerCase().endsWith(".pdf")) {
            holder.icon.setImageResource(R.drawable.ic_pdf);
            holder.typeView.setText(this.context.getString(R.string.pdf));
        } else if (this.items.get(position).toLowerCase().endsWith(".xlsx") || this.items.get(position).toLowerCase().endsWith(".xls")) {
            holder.icon.setImageResource(R.drawable.ic_xls);
            holder.typeView.setText(this.context.getString(R.string.excel));
        } else if (this.items.get(position).toLowerCase().endsWith(".pptx") || this.items.get(position).toLowerCase().endsWith(".ppt")) {
            holder.icon.setImageResource(R.drawable.ic_ppt);
            holder.typeView.setText(this.context.getString(R.string.ppt));
        } else if (!this.items.get(position).toLowerCase().endsWith(".doc") && !this.items.get(position).toLowerCase().endsWith(".docx")) {
            if (this.items.get(position).toLowerCase().endsWith(".txt")) {
                holder.icon.setImageResource(R.drawable.ic_txt);
                holder.typeView.setText(this.context.getString(R.string.text));
            } else {
                // Any extension not listed gets the generic file icon and label.
                holder.icon.setImageResource(R.drawable.ic_file);
                holder.typeView.setText(this.context.getString(R.string.file));
            }
        } else {
            holder.icon.setImageResource(R.drawable.ic_docx);
            holder.typeView.setText(this.context.getString(R.string.docx));
        }

        // Replaced on every bind, so a recycled holder's button carries this bind's position.
        holder.menuButton.setOnClickListener(new DocumentMenuClickListener(this, holder, position));
    }
}
