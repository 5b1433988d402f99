/*
 * Shows at most four previews of a post's attachments, all of the one media type named by
 * mediaType: "i" images loaded with Glide, "d" documents with extension icons, "v" video
 * thumbnails from img.youtube.com, and any other value a generic file row. When the list is longer
 * than four, the fourth row shows a "+N" badge that opens MoreViewActivity with the full list. A
 * row tap opens PlayerActivity or GalleryViewActivity, the file icon starts a download, and a long
 * press reveals a share bar that the ShareReveal listeners hide again through the shared handler.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import utils.StringUtils;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.MoreViewActivity;
import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FilesAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Post text sent to the gallery and more-view screens as the desc extra.
     */
    public final String description;
    /**
     * Built in the constructor, so it posts to the looper of the thread that created the adapter;
     * the long-press listeners schedule share-bar hides on it.
     */
    public final Handler handler;
    public final List<String> items;
    /**
     * Picks the bind branch and the row-tap target: "i", "d", "v" or anything else.
     */
    public final String mediaType;
    /**
     * title, comment and like are set to null by the only constructor, so the Title, like and
     * comment extras always carry null.
     */
    public final String title;

    public final String comment;
    public final String like;

    public final class FilesViewHolder extends RecyclerView.ViewHolder {

        public final FrameLayout fileFrame;
        public final ImageView fileIcon;
        public final FrameLayout imageFrame;
        /**
         * The three count badges are shown, hidden and labelled together in bind.
         */
        public final TextView imageCount;
        public final TextView fileCount;
        public final TextView videoCount;
        public final ImageView image;
        public final TextView nameView;
        public final LinearLayout shareLayout;
        public final FrameLayout videoFrame;
        public final ImageView youtubeThumbnail;

        public FilesViewHolder(View view) {
            super(view);
            view.findViewById(R.id.progressbar);
            this.nameView = view.findViewById(R.id.tvName);
            this.imageCount = view.findViewById(R.id.tvImage);
            this.fileCount = view.findViewById(R.id.tvImage1);
            this.videoCount = view.findViewById(R.id.tvImage2);
            this.image = view.findViewById(R.id.ivImage);
            this.fileIcon = view.findViewById(R.id.ivFiles);
            view.findViewById(R.id.ivShare);
            view.findViewById(R.id.ivDownload);
            this.imageFrame = view.findViewById(R.id.frmimg);
            this.fileFrame = view.findViewById(R.id.frmFiles);
            this.videoFrame = view.findViewById(R.id.frmVideo);
            this.youtubeThumbnail = view.findViewById(R.id.ytThumbnail);
            this.shareLayout = view.findViewById(R.id.lnrShare);

            // Videos open PlayerActivity with the URL, images open GalleryViewActivity with the
            // whole list; for documents and other types a row tap does nothing.
            class OpenItemClickListener implements View.OnClickListener {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (mediaType.equals("v")) {
                        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", items.get(getAdapterPosition())));
                    } else if (mediaType.equals("i")) {
                        ArrayList<String> list = new ArrayList<>();
                        // Copied into an ArrayList because putStringArrayListExtra accepts only
                        // that type.
                        list.addAll(items);
                        Intent intent = new Intent(context, GalleryViewActivity.class);
                        intent.putStringArrayListExtra("list", list);
                        // The position is read at click time and sent as a string, e.g. "2".
                        intent.putExtra("pos", "" + getAdapterPosition());
                        intent.putExtra("desc", description);
                        intent.putExtra("like", like);
                        intent.putExtra("comment", comment);
                        context.startActivity(intent);
                    }
                }
            }
            // The listener is set once per holder. The position is read at click time through getAdapterPosition(),
            // so recycled holders still open the right item.
            view.setOnClickListener(new OpenItemClickListener());

            // The image badge opens MoreViewActivity with every URL, type "i", the title, the post
            // text and the like and comment extras.
            class MoreImagesClickListener implements View.OnClickListener {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(items);
                    Intent intent = new Intent(context, MoreViewActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    intent.putExtra("type", "i");
                    intent.putExtra("Title", title);
                    intent.putExtra("desc", description);
                    intent.putExtra("like", like);
                    intent.putExtra("comment", comment);
                    context.startActivity(intent);
                }
            }
            this.imageCount.setOnClickListener(new MoreImagesClickListener());

            // Same extras as the image badge except that type is "d".
            class MoreDocumentsClickListener implements View.OnClickListener {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(items);
                    Intent intent = new Intent(context, MoreViewActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    intent.putExtra("type", "d");
                    intent.putExtra("Title", title);
                    intent.putExtra("desc", description);
                    intent.putExtra("like", like);
                    intent.putExtra("comment", comment);
                    context.startActivity(intent);
                }
            }
            this.fileCount.setOnClickListener(new MoreDocumentsClickListener());

            // Same extras again, with type "v".
            class MoreVideosClickListener implements View.OnClickListener {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(items);
                    Intent intent = new Intent(context, MoreViewActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("pos", "" + getAdapterPosition());
                    intent.putExtra("type", "v");
                    intent.putExtra("Title", title);
                    intent.putExtra("desc", description);
                    intent.putExtra("like", like);
                    intent.putExtra("comment", comment);
                    context.startActivity(intent);
                }
            }
            this.videoCount.setOnClickListener(new MoreVideosClickListener());

            // Tapping the file icon calls FileOpener.downloadFile with 0 and the "d" tag for the
            // item at the holder's current position, whatever the media type.
            class DownloadFileClickListener implements View.OnClickListener {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    new FileOpener(context).downloadFile(0, items.get(getAdapterPosition()), "d");
                }
            }
            this.fileIcon.setOnClickListener(new DownloadFileClickListener());
        }
    }
    /**
     * mediaType must be non-null because bind calls equals on it; a null list is allowed and gives
     * zero rows.
     */
    public FilesAdapter(Activity activity, List<String> list, String mediaType, String description) {
        this.context = activity;
        this.items = list;
        this.mediaType = mediaType;
        this.title = null;
        this.description = description;
        this.like = null;
        this.comment = null;
        this.handler = new Handler();
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        // Caps the rows at four: 0 for a null or empty list, the size for 1 to 4 items, and 4
        // above that, so 9 items show 4 rows.
        return (list == null || list.size() <= 0) ? 0 : list.size() <= 4 ? this.items.size() : 4;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilesViewHolder holder = (FilesViewHolder) viewHolder;
        TextView imageCount = holder.imageCount;
        TextView fileCount = holder.fileCount;
        TextView videoCount = holder.videoCount;
        // Only the fourth row (position 3) of a list longer than four gets a badge counting the
        // hidden items, e.g. 9 items show "+5".
        if (position == 3 && this.items.size() > 4) {
            imageCount.setVisibility(View.VISIBLE);
            fileCount.setVisibility(View.VISIBLE);
            videoCount.setVisibility(View.VISIBLE);
            imageCount.setText("+" + (this.items.size() - 4));
            fileCount.setText("+" + (this.items.size() - 4));
            videoCount.setText("+" + (this.items.size() - 4));
        } else {
            // Hidden explicitly because holders are recycled, and one that showed a badge at
            // position 3 can be rebound to another position.
            imageCount.setVisibility(View.GONE);
            fileCount.setVisibility(View.GONE);
            videoCount.setVisibility(View.GONE);
        }
        if (this.mediaType.equals("i")) {
            String url = this.items.get(position);
            // Exceptions while building the Glide request are caught and ignored, so binding
            // carries on.
            try {
                // ic_common shows while the image loads and if the load fails.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
                RequestBuilder<Drawable> request = Glide.with(this.context).as(Drawable.class);
                request.load(url);
                request.apply(options);
                request.into(holder.image);
            } catch (Exception e) {
            }
            // Even positions get 3 px of right padding and odd ones 2 px of left padding, both
            // with 3 px on top; setPadding takes raw pixels, not dp.
            if (position % 2 == 0) {
                holder.image.setPadding(0, 3, 3, 0);
            } else {
                holder.image.setPadding(2, 3, 0, 0);
            }
        } else if (this.mediaType.equals("d")) {
            // Document rows hide the image area and show the file frame and icon instead.
            holder.image.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.fileFrame.setVisibility(View.VISIBLE);
            holder.fileIcon.setVisibility(View.VISIBLE);
            String[] segments = this.items.get(position).split("/");
            String fileName = segments[segments.length - 1];
            // Name is cut after the first underscore with %20 as a space, e.g. 8_Price%20List.xlsx
            // shows Price List.xlsx.
            holder.nameView.setText(fileName.substring(fileName.indexOf("_") + 1).replace("%20", " "));
            // Suffixes are tested on the lower-cased full URL in the order pdf, Excel, PowerPoint,
            // Word.
            if (this.items.get(position).toLowerCase().endsWith(".pdf")) {
                holder.fileIcon.setImageResource(R.drawable.ic_pdf);
            } else if (this.items.get(position).toLowerCase().endsWith(".xlsx") || this.items.get(position).toLowerCase().endsWith(".xls")) {
                holder.fileIcon.setImageResource(R.drawable.ic_xls);
            } else if (this.items.get(position).toLowerCase().endsWith(".pptx") || this.items.get(position).toLowerCase().endsWith(".ppt")) {
                holder.fileIcon.setImageResource(R.drawable.ic_ppt);
            } else if (this.items.get(position).toLowerCase().endsWith(".docx") || this.items.get(position).toLowerCase().endsWith(".doc")) {
                holder.fileIcon.setImageResource(R.drawable.ic_doc);
            } else {
                this.items.get(position).toLowerCase().endsWith(".txt");
                // Every name that matched none of the earlier suffixes, .txt or not, gets the text
                // icon.
                holder.fileIcon.setImageResource(R.drawable.ic_txt);
            }

        } else if (this.mediaType.equals("v")) {
            holder.image.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.videoFrame.setVisibility(View.VISIBLE);
            String idPattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            // The img.youtube.com prefix, the ID and "/0.jpg" are the parts handed to
            // StringUtils.concat below.
            StringBuilder thumbnailBuilder = new StringBuilder("https://img.youtube.com/vi/");
            String video = this.items.get(position);
            if (video.toLowerCase().contains("youtu.be")) {
                video = video.substring(video.lastIndexOf("/") + 1);
            } else {
                Matcher matcher = Pattern.compile(idPattern).matcher(video);
                // With no match the ID is null, and it is still passed to the concat below.
                video = matcher.find() ? matcher.group() : null;
            }
            String thumbnailUrl = StringUtils.concat(thumbnailBuilder, video, "/0.jpg");
            try {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common);
                RequestBuilder<Drawable> request = Glide.with(this.context).as(Drawable.class);
                request.load(thumbnailUrl);
                request.apply(options);
                request.into(holder.youtubeThumbnail);
            } catch (Exception e) {
            }
        } else {
            // Any other media type shows the raw last path segment, with no underscore or %20
            // handling, beside the generic file icon.
            String[] segments = this.items.get(position).split("/");
            holder.nameView.setText(segments[segments.length - 1]);
            holder.image.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.fileFrame.setVisibility(View.VISIBLE);
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.fileIcon.setImageResource(R.drawable.ic_file);
        }
        // Both long-press listeners and the share-bar click are created anew on each bind; the
        // share click keeps this bind's position.
        holder.fileFrame.setOnLongClickListener(new ShareRevealLongClickListener(holder, this));
        holder.fileIcon.setOnLongClickListener(new ShareRevealImageLongClickListener(holder, this));
        holder.shareLayout.setOnClickListener(new ShareFileClickListener(this, position, holder));
    }
}
