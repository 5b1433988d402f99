/*
 * Lists videos in a RecyclerView. Each row shows a VideoBean's title and description, plus a
 * thumbnail fetched from YouTube's image host using the id MediaUtils extracts from the bean's
 * URL. The stored activity is the Picasso context for those loads. Tapping a row hands this
 * adapter and the bean to a VideoClickListener.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filesharing.MediaUtils;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.VideoGalleryActivity;
import com.ixdatix.APMC_GONDAL.bean.VideoBean;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.RequestCreator;

import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final ArrayList<VideoBean> videos;

    public VideoAdapter(VideoGalleryActivity activity, ArrayList videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VideoBean bean = videos.get(position);
        ((VideoViewHolder) holder).desc.setText(bean.description);
        ((VideoViewHolder) holder).title.setText(bean.title);
        try {
            RequestCreator creator = Picasso.with(activity).load("https://img.youtube.com/vi/" + MediaUtils.extractYoutubeId(bean.url) + "/0.jpg");
            creator.fit();
            creator.into(((VideoViewHolder) holder).thumbnail, null);
        } catch (final Exception e) {
            // thumbnail load errors are ignored
        }
        ((VideoViewHolder) holder).itemView.setOnClickListener(new VideoClickListener(this, bean));
    }

    @Override
    public final int getItemCount() {
        if (videos.size() > 0 && videos != null) {
            return videos.size();
        } else {
            return 0;
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final TextView title, desc;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ytThumbnail);
            title = itemView.findViewById(R.id.tvTitle);
            desc = itemView.findViewById(R.id.tvDesc);
        }

    }

}
