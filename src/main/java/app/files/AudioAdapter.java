/*
 * Shows audio file URLs as rows with a fixed audio icon, the audio_caps label and a name cut from
 * the URL. Each bind hands the row's menu button an AudioItemMenuListener so its popup acts on
 * that row's URL.
 */
package app.files;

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

public final class AudioAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<String> items;


    public final class AudioViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final ImageView menuButton;
        public final TextView nameView;
        public final TextView typeView;

        public AudioViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFiles);
            menuButton = view.findViewById(R.id.ivMenu);
            nameView = view.findViewById(R.id.tvName);
            typeView = view.findViewById(R.id.tvType);
            // Tints the menu icon a half-transparent grey (alpha 128 of 255).
            menuButton.setColorFilter(Color.argb(128, 128, 128, 128));
        }
    }

    public AudioAdapter(Activity activity, List<String> list) {
        this.context = activity;
        this.items = list;
        new Handler();
    }


    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        // A null or empty list gives zero rows instead of failing.
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files_new, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AudioViewHolder holder = (AudioViewHolder) viewHolder;
        holder.icon.setVisibility(View.VISIBLE);

        String url = this.items.get(position);
        String[] segments = url.split("/");
        // Keeps the last path segment, drops everything up to and including its first underscore,
        // and turns each %20 into a space, so .../files/17_My%20Song.mp3 shows My Song.mp3; with
        // no underscore indexOf gives -1 and the whole segment stays.
        holder.nameView.setText(segments[segments.length - 1].substring(segments[segments.length - 1].indexOf("_") + 1).replace("%20", " "));

        // Converts 10 dp to pixels, so a density of 2.0 gives 20 px on each side.
        int padding = (int) (10 * this.context.getResources().getDisplayMetrics().density);
        holder.icon.setPadding(padding, padding, padding, padding);
        holder.icon.setImageResource(R.drawable.ic_audio);

        holder.typeView.setText(this.context.getString(R.string.audio_caps));
        // A new listener replaces the one a recycled holder had, and it carries this bind's
        // position.
        holder.menuButton.setOnClickListener(new AudioItemMenuListener(this, holder, position));

    }
}
