/*
 * Shows one post's file list in a RecyclerView, each row built from the item_files layout for the
 * adapter's single mediaType. onBindViewHolder sets each row's visibility, name, icon or thumbnail
 * and its share listeners. The taps wired once in VideoViewHolder start PlayerActivity or
 * GalleryViewActivity, or hand the row's URL to FileOpener. Because every row of one adapter has
 * the same type, a recycled holder always comes back with the visibilities that binding set for
 * that type.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filesharing.FileOpener;
import app.filesharing.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All files of a post, one per row, for MoreViewActivity: the uncapped twin of FilesAdapter. The
 * type "i", "d" or "v" picks the layout and the tap behaviour, as there.
 */
public final class VideoAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Stored as passed, so later changes to the caller's list show up here after a notify call.
     */
    public final List<String> items;
    /**
     * Compared with equals on every bind and tap, so it must not be null; any value other than
     * "i", "d" or "v" leaves the layout defaults and makes row taps do nothing.
     */
    public final String mediaType;
    /**
     * description, like and comment are only forwarded as extras when an image row opens the
     * gallery.
     */
    public final String description;
    public final String like;
    public final String comment;
    public final Handler handler;

    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final ImageView image;
        public final ImageView fileIcon;
        public final FrameLayout imageFrame;
        public final FrameLayout fileFrame;
        public final FrameLayout videoFrame;
        public final ImageView youtubeThumbnail;
        /**
         * The row's share bar: a long press shows it for four seconds and a tap on it shares the
         * file.
         */
        public final LinearLayout shareLayout;

        /**
         * Listeners are attached once per holder and read getAdapterPosition at tap time, so a
         * recycled holder acts on the item it currently shows.
         */
        public VideoViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tvName);
            this.image = view.findViewById(R.id.ivImage);
            this.fileIcon = view.findViewById(R.id.ivFiles);
            this.imageFrame = view.findViewById(R.id.frmimg);
            this.fileFrame = view.findViewById(R.id.frmFiles);
            this.videoFrame = view.findViewById(R.id.frmVideo);
            this.youtubeThumbnail = view.findViewById(R.id.ytThumbnail);
            this.shareLayout = view.findViewById(R.id.lnrShare);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in FilesAdapter, only videos and images open from a tap on the row.
                    if (mediaType.equals("v")) {
                        // The row's URL is passed as "URL", with an empty "TYPE".
                        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", items.get(getAdapterPosition())));
                    } else if (mediaType.equals("i")) {
                        // The gallery gets a copy of the whole list so it can page through every
                        // image, starting at the tapped one.
                        ArrayList<String> list = new ArrayList<>(items);
                        Intent intent = new Intent(context, GalleryViewActivity.class);
                        intent.putStringArrayListExtra("list", list);
                        // The position goes out as a String, for example 2 becomes "2".
                        intent.putExtra("pos", "" + getAdapterPosition());
                        intent.putExtra("desc", description);
                        intent.putExtra("like", like);
                        intent.putExtra("comment", comment);
                        context.startActivity(intent);
                    }
                }
            });
            this.fileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon tap passes the row's URL to FileOpener with 0 and the type "d",
                    // whatever mediaType is.
                    new FileOpener(context).downloadFile(0, items.get(getAdapterPosition()), "d");
                }
            });
        }
    }

    public VideoAdapter(Activity activity, ArrayList<String> list, String type, String desc, String like, String comment) {
        this.context = activity;
        this.items = list;
        this.mediaType = type;
        this.description = desc;
        this.like = like;
        this.comment = comment;
        // The no-argument Handler binds to the looper of the thread that builds the adapter.
        this.handler = new Handler();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return (items == null || items.size() <= 0) ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView adds the row itself.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        String url = this.items.get(position);
        if (this.mediaType.equals("i")) {
            // Image rows keep the layout's default frame visibility and only load the picture.
            loadImage(url, holder.image);
        } else if (this.mediaType.equals("d")) {
            holder.image.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.fileFrame.setVisibility(View.VISIBLE);
            holder.fileIcon.setVisibility(View.VISIBLE);
            String[] segments = url.split("/");
            // For example ".../uploads/123_My%20File.pdf" gives "123_My%20File.pdf", shown as "My
            // File.pdf"; with no underscore, indexOf returns -1 and the whole name is kept.
            String fileName = segments[segments.length - 1];
            // The name is the last path segment after its first underscore, with %20 decoded.
            holder.nameView.setText(fileName.substring(fileName.indexOf("_") + 1).replace("%20", " "));
            // Lower-casing lets ".PDF" or ".Docx" match; any other ending, including one followed
            // by a query string, gets the text icon.
            String lower = url.toLowerCase();
            if (lower.endsWith(".pdf")) {
                holder.fileIcon.setImageResource(R.drawable.ic_pdf);
            } else if (lower.endsWith(".xlsx") || lower.endsWith(".xls")) {
                holder.fileIcon.setImageResource(R.drawable.ic_xls);
            } else if (lower.endsWith(".pptx") || lower.endsWith(".ppt")) {
                holder.fileIcon.setImageResource(R.drawable.ic_ppt);
            } else if (lower.endsWith(".docx") || lower.endsWith(".doc")) {
                holder.fileIcon.setImageResource(R.drawable.ic_doc);
            } else {
                holder.fileIcon.setImageResource(R.drawable.ic_txt);
            }
        } else if (this.mediaType.equals("v")) {
            holder.image.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.videoFrame.setVisibility(View.VISIBLE);
            // The thumbnail URL uses the video id that MediaUtils extracts from the row's URL; if
            // that image fails to load, Glide shows ic_common.
            loadImage("https://img.youtube.com/vi/" + MediaUtils.extractYoutubeId(url) + "/0.jpg", holder.youtubeThumbnail);
        }
        // The same share wiring as FilesAdapter's, bound each time for the current position.
        holder.fileFrame.setOnLongClickListener(new ShareRevealVideoLongClickListener(holder, this));
        holder.fileIcon.setOnLongClickListener(new ShareRevealVideoImageLongClickListener(holder, this));
        // Unlike the holder's taps, this listener keeps the position as it was at bind time.
        holder.shareLayout.setOnClickListener(new VideoShareClickListener(this, position, holder));
    }

    /** Loads url into view with ic_common as placeholder and error image; failures are ignored. */
    public final void loadImage(String url, ImageView view) {
        // Any exception thrown while the request is built or started is swallowed, so a failed
        // load never reaches the bind.
        try {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
            RequestBuilder<Drawable> request = Glide.with(this.context).as(Drawable.class);
            request.load(url);
            request.apply(options);
            request.into(view);
        } catch (Exception e) {
        }
    }
}
