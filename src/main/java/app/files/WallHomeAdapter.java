package app.files;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.GalleryViewNewActivity;
import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;

import app.filesharing.MediaUtils;


import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.PostItem;

import network.OnLoadMoreListener;

import io.github.ponnamkarthik.richlinkpreview.RichPreview;

/**
 * RecyclerView adapter for the wall feed. Non-null entries in posts bind as posts, null entries as
 * a loading row, and rows whose 1-based index is a multiple of 4 also request a native ad.
 */
public final class WallHomeAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Shares its name with a method parameter; nothing in this class reads or writes it.
     */
    public int lastPosition;
    public boolean hasMore;
    public OnLoadMoreListener onLoadMoreListener;
    public boolean showAds = true;
    public final List<PostItem> posts;
    public final int itemType = 1;

    /**
     * The recycler view must already have a LinearLayoutManager (or a subclass such as
     * GridLayoutManager) when this runs, since the cast below throws otherwise. The list is held
     * by reference, so the activity's later changes show after a notify call.
     */
    public WallHomeAdapter(RecyclerView recyclerView, WallHomeActivity activity, ArrayList<PostItem> posts) {
        this.activity = activity;
        this.posts = posts;
        // The preferences and editor are opened here but never read or committed.
        SharedPreferences prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Paging is left to the scroll listener, which gets this adapter and the layout manager.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
    }

    @Override
    @SuppressLint({"ResourceAsColor", "CheckResult"})
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostViewHolder) {
            final PostViewHolder holder1 = (PostViewHolder) holder;

            final PostItem selectedMenu = posts.get(position);
            // Upper-cases the first character only, so "news" becomes "News"; an empty title stays
            // empty.
            String title1 = selectedMenu.title.isEmpty() ? "" : selectedMenu.title.substring(0, 1).toUpperCase() + selectedMenu.title.substring(1);
            holder1.titleText.setText(title1);
            // Positions are 0-based, so the ad goes on positions 3, 7, 11 and so on, i.e. the 4th,
            // 8th and 12th rows.
            int adPosition = position + 1;
            // every fourth post shows a native ad
            if ((adPosition) % 4 == 0) {
                Log.e("position", adPosition + "");
                // Runs again on every bind of an ad row; the listener does nothing with the
                // result.
                MobileAds.initialize(activity, new EmptyAdListener());
                // The ad view is not hidden before the request, so a recycled holder keeps showing
                // its old ad until the new one loads. The listener holds the holder, so a late
                // response can land on a row that now shows another post.
                AdLoader adLoader = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ad_unit_id))
                        .forNativeAd(new NativeAdLoadedListener(holder1))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Hidden explicitly because holders are recycled and may have shown an ad for an
                // earlier row.
                holder1.nativeAdView.setVisibility(View.GONE);
            }
            holder1.actionImage.setVisibility(View.GONE);
            // Sets the title to its own current text, which leaves it unchanged.
            holder1.titleText.setText(holder1.titleText.getText().toString());
            // The end-of-list note only shows on the last post, and only while
            // MediaUtils.noMorePosts is true.
            if (MediaUtils.noMorePosts && position == posts.size() - 1) {
                holder1.noMoreText.setVisibility(View.VISIBLE);
            } else {
                holder1.noMoreText.setVisibility(View.GONE);
            }
            String postattachment = selectedMenu.postDate;
            holder1.postDateText.setText(postattachment);
            String readMore = "";
            // description must not be null; every branch below calls methods on it.
            if (selectedMenu.description.length() == 0) {
                holder1.descText.setVisibility(View.GONE);
            } else {
                holder1.descText.setVisibility(View.VISIBLE);
            }
            int len = selectedMenu.description.length();
            // The text-only branch and the other-types branch do the same thing. Below 150
            // characters the whole text shows; from 150 up the first 150 are cut and "..." is
            // added, and the toggle is shown.
            if (selectedMenu.type.equals("t")) {
                if (!selectedMenu.description.isEmpty()) {
                    if (len < 150) {
                        readMore = selectedMenu.description;
                        holder1.descText.setVisibility(View.VISIBLE);
                        holder1.moreText.setVisibility(View.GONE);

                    } else {
                        readMore = selectedMenu.description.substring(0, 150) + "...";
                        holder1.descText.setVisibility(View.VISIBLE);
                        holder1.moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder1.descText.setVisibility(View.GONE);
                    holder1.moreText.setVisibility(View.GONE);
                }
            } else {
                if (!selectedMenu.description.isEmpty()) {
                    if (len < 150) {
                        readMore = selectedMenu.description;
                        holder1.descText.setVisibility(View.VISIBLE);
                        holder1.moreText.setVisibility(View.GONE);

                    } else {
                        readMore = selectedMenu.description.substring(0, 150) + "...";
                        holder1.descText.setVisibility(View.VISIBLE);
                        holder1.moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder1.descText.setVisibility(View.GONE);
                    holder1.moreText.setVisibility(View.GONE);
                }
            }
            // Newlines are turned into line breaks before HTML parsing, since HTML would otherwise
            // fold them into spaces.
            holder1.descText.setText(Html.fromHtml(readMore.replace("\n", "<br>")));

            // Listeners are attached on every bind because they capture this position's post and
            // the recycled holder.
            holder1.moreText.setOnClickListener(new ReadMoreClickListener(holder1, selectedMenu));
            holder1.lessText.setOnClickListener(new ReadLessClickListener(holder1, selectedMenu));
            if (selectedMenu.description.contains("https://") || selectedMenu.description.contains("http://") || selectedMenu.description.contains("Https://") || selectedMenu.description.contains("Http://")) {
                String description = selectedMenu.description;
                // Spaces become newlines so one split yields the words. Tabs and other whitespace
                // stay inside words.
                description = description.replace(" ", "\n");

                String[] j2s = description.split("\n");
                int lastIndexs = 0;
                // A single word means the whole description is the link, so the text is hidden and
                // only the preview card shows.
                if (j2s.length == 1) {
                    String d = selectedMenu.description;
                    description = d;
                    holder1.descText.setVisibility(View.GONE);
                } else {
                    holder1.descText.setVisibility(View.VISIBLE);
                    // the last word starting with a link is used for the preview
                    for (int i = 0; i < j2s.length; i++) {
                        if (j2s[i].startsWith("http")) {
                            lastIndexs = i;
                        }
                        if (j2s[i].startsWith("Http")) {
                            lastIndexs = i;
                        }
                    }
                    // Recomputes the same 150-character cut as above, so the text shown matches
                    // the no-link case.
                    String body = "", finalString = "";
                    int length = selectedMenu.description.length();
                    if (selectedMenu.description.isEmpty()) {
                        body = "";
                        holder1.descText.setVisibility(View.GONE);
                        holder1.moreText.setVisibility(View.GONE);
                    } else {
                        if (length < 150) {
                            body = selectedMenu.description;
                            holder1.descText.setVisibility(View.VISIBLE);
                            holder1.moreText.setVisibility(View.GONE);

                        } else {
                            body = selectedMenu.description.substring(0, 150) + "...";
                            holder1.descText.setVisibility(View.VISIBLE);
                            holder1.moreText.setVisibility(View.VISIBLE);

                        }
                    }
                    finalString = body;
                    holder1.descText.setText(Html.fromHtml(finalString.replace("\n", "<br>")));
                    // From here on, description holds only the chosen URL and is passed to the
                    // preview task. In the one-word case it stays the whole description.
                    description = j2s[lastIndexs];

                }

                holder1.descThumbFrame.setVisibility(View.VISIBLE);
                holder1.youtubeThumb.setVisibility(View.GONE);
                holder1.descThumb.setVisibility(View.VISIBLE);
                // previewEnabled must not be null. Any value other than "true" (case ignored) uses
                // the branch that clears the stored preview fields.
                if (selectedMenu.previewEnabled.equalsIgnoreCase("true")) {
                    if (selectedMenu.previewName.length() == 0) {
                        holder1.previewNameText.setVisibility(View.GONE);
                    } else {
                        holder1.previewNameText.setVisibility(View.VISIBLE);
                    }
                    if (selectedMenu.previewDesc.length() == 0) {
                        holder1.previewDescText.setVisibility(View.GONE);
                    } else {
                        holder1.previewDescText.setVisibility(View.VISIBLE);
                    }
                    if (selectedMenu.previewWebsite.length() == 0) {
                        holder1.previewWebsiteText.setVisibility(View.GONE);
                    } else {
                        holder1.previewWebsiteText.setVisibility(View.VISIBLE);
                    }
                    try {
                        // If all four stored preview fields are empty, the card is hidden and the
                        // raw description shows without HTML processing. A null image counts as empty.
                        if ((selectedMenu.previewName.length() == 0 && selectedMenu.previewDesc.length() == 0 &&
                                selectedMenu.previewWebsite.length() == 0 &&
                                (selectedMenu.previewImage == null || selectedMenu.previewImage.length() == 0))) {
                            holder1.descThumbFrame.setVisibility(View.GONE);
                            holder1.descText.setText(selectedMenu.description);
                            holder1.descText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    holder1.previewNameText.setText(selectedMenu.previewName);
                    holder1.previewDescText.setText(selectedMenu.previewDesc);
                    holder1.previewWebsiteText.setText(selectedMenu.previewWebsite);
                    String image = "";
                    try {
                        // A missing or empty image hides the thumbnail but keeps the card's text
                        // fields.
                        if (selectedMenu.previewImage == null || selectedMenu.previewImage.equalsIgnoreCase("")) {
                            holder1.descThumb.setVisibility(View.GONE);
                        } else {
                            image = selectedMenu.previewImage;
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(image).apply(options).into(holder1.descThumb);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // The cleared texts keep recycled rows from showing an earlier post's preview.
                    holder1.previewNameText.setText("");
                    holder1.previewDescText.setText("");
                    holder1.previewWebsiteText.setText("");
                    String image = "";
                    // Loads an empty model, so Glide shows the error drawable and replaces any
                    // thumbnail left on the recycled view.
                    try {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.ic_common)
                                .error(R.drawable.ic_common);
                        RequestManager requestManager = Glide.with(activity);
                        RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                        requestBuilder.load(image).apply(options).into(holder1.descThumb);
                    } catch (Exception ex) {
                    }
                }
                // Runs on every bind, including rebinds while scrolling. The task only fetches
                // when previewEnabled is "false".
                LinkPreviewTask linkPreviewTask = new LinkPreviewTask(position);
                linkPreviewTask.execute(description);
            } else {
                holder1.descThumbFrame.setVisibility(View.GONE);
            }
            holder1.descThumbFrame.setOnClickListener(new PostLinkClickListener(holder1, this, selectedMenu));

            // For type "t", every media container is hidden so a recycled holder shows no
            // attachments.
            if (selectedMenu.type.equals("t")) {
                holder1.files7Layout.setVisibility(GONE);
                holder1.files6Layout.setVisibility(GONE);
                holder1.filesLayout.setVisibility(GONE);
                holder1.files4Layout.setVisibility(GONE);
                holder1.files3Layout.setVisibility(GONE);
                holder1.files1Layout.setVisibility(GONE);
                holder1.files2Layout.setVisibility(GONE);
            } else {
                if (selectedMenu.type.equals("i")) {
                    // mediaCount decides the layout, not the number of entries in split. For
                    // example, a count of 3 with only two URLs throws
                    // ArrayIndexOutOfBoundsException on split[2].
                    String[] split = selectedMenu.fileList.split(",");
                    // parseInt throws NumberFormatException on a non-numeric or null count.
                    int size = Integer.parseInt(selectedMenu.mediaCount);
                    switch (size) {
                        // The file-layout numbers do not follow the image count: one image uses
                        // files1Layout, two use files2Layout and three use files3Layout.
                        case 1:
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[0]).apply(options).into(holder1.image1);
                            } catch (Exception ex) {
                            }
                            holder1.files1Layout.setVisibility(VISIBLE);
                            holder1.filesLayout.setVisibility(GONE);
                            holder1.files2Layout.setVisibility(GONE);
                            holder1.files3Layout.setVisibility(GONE);
                            holder1.files7Layout.setVisibility(GONE);
                            holder1.files6Layout.setVisibility(GONE);
                            holder1.files4Layout.setVisibility(View.GONE);
                            break;

                        case 2:
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[0]).apply(options).into(holder1.image2);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[1]).apply(options).into(holder1.image3);
                            } catch (Exception ex) {
                            }
                            holder1.files7Layout.setVisibility(GONE);
                            holder1.files6Layout.setVisibility(GONE);
                            holder1.files2Layout.setVisibility(VISIBLE);
                            holder1.files3Layout.setVisibility(GONE);
                            holder1.files4Layout.setVisibility(GONE);
                            holder1.filesLayout.setVisibility(GONE);
                            holder1.files1Layout.setVisibility(GONE);
                            break;
                        case 3:
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[0]).apply(options).into(holder1.image4);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[1]).apply(options).into(holder1.image5);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(split[2]).apply(options).into(holder1.image6);
                            } catch (Exception ex) {
                            }
                            holder1.files7Layout.setVisibility(GONE);
                            holder1.files6Layout.setVisibility(GONE);
                            holder1.files5Layout.setVisibility(GONE);
                            holder1.files4Layout.setVisibility(GONE);
                            holder1.filesLayout.setVisibility(GONE);
                            holder1.files1Layout.setVisibility(GONE);
                            holder1.files2Layout.setVisibility(GONE);
                            holder1.files3Layout.setVisibility(VISIBLE);
                            break;
                        default:
                            // Four or more images use the list. Zero or a negative count hides every
                            // media container.
                            if (3 < size) {
                                holder1.filesLayout.setVisibility(VISIBLE);
                                holder1.files1Layout.setVisibility(GONE);
                                holder1.files2Layout.setVisibility(GONE);
                                holder1.files3Layout.setVisibility(GONE);
                                holder1.files4Layout.setVisibility(GONE);
                                holder1.files5Layout.setVisibility(GONE);
                                holder1.files7Layout.setVisibility(GONE);
                                holder1.files6Layout.setVisibility(View.GONE);
                                bindFileList(holder1.filesGridList, holder1.filesList, selectedMenu);
                            } else {
                                holder1.filesLayout.setVisibility(GONE);
                                holder1.files1Layout.setVisibility(GONE);
                                holder1.files2Layout.setVisibility(GONE);
                                holder1.files3Layout.setVisibility(GONE);
                                holder1.files4Layout.setVisibility(GONE);
                                holder1.files6Layout.setVisibility(GONE);
                                holder1.files7Layout.setVisibility(GONE);
                            }
                            break;
                    }
                } else if (selectedMenu.type.equals("d")) {
                    // Documents and audio both use filesLayout with the single-column
                    // filesGridList. A count of "0" hides both lists but keeps the container
                    // visible.
                    holder1.filesLayout.setVisibility(VISIBLE);
                    holder1.files6Layout.setVisibility(View.GONE);
                    holder1.files4Layout.setVisibility(View.GONE);
                    holder1.files1Layout.setVisibility(View.GONE);
                    holder1.files5Layout.setVisibility(View.GONE);
                    holder1.files2Layout.setVisibility(View.GONE);
                    holder1.files3Layout.setVisibility(View.GONE);
                    // files7Layout is hidden too, so a recycled holder shows no video strip from an
                    // earlier post.
                    holder1.files7Layout.setVisibility(View.GONE);
                    if (!selectedMenu.mediaCount.equals("0")) {
                        holder1.filesGridList.setVisibility(View.VISIBLE);
                        holder1.filesList.setVisibility(View.GONE);
                        holder1.filesGridList.setAdapter(new DocumentAdapter(activity, selectedMenu.fileUrls));
                    } else {
                        holder1.filesGridList.setVisibility(View.GONE);
                        holder1.filesList.setVisibility(View.GONE);
                    }
                } else if (selectedMenu.type.equals("a")) {
                    holder1.filesLayout.setVisibility(VISIBLE);
                    holder1.files6Layout.setVisibility(View.GONE);
                    holder1.files4Layout.setVisibility(View.GONE);
                    holder1.files1Layout.setVisibility(View.GONE);
                    holder1.files5Layout.setVisibility(View.GONE);
                    holder1.files2Layout.setVisibility(View.GONE);
                    holder1.files3Layout.setVisibility(View.GONE);
                    holder1.files7Layout.setVisibility(View.GONE);
                    if (!selectedMenu.mediaCount.equals("0")) {
                        holder1.filesGridList.setVisibility(View.VISIBLE);
                        holder1.filesList.setVisibility(View.GONE);
                        holder1.filesGridList.setAdapter(new AudioAdapter(activity, selectedMenu.fileUrls));
                    } else {
                        holder1.filesGridList.setVisibility(View.GONE);
                        holder1.filesList.setVisibility(View.GONE);
                    }
                } else if (selectedMenu.type.equals("v")) {
                    String[] split = selectedMenu.fileList.split(",");
                    int size = Integer.parseInt(selectedMenu.mediaCount);
                    // The case order has no effect: default covers every count other than 1 and 3,
                    // including 2 and 0, and shows the files list.
                    switch (size) {
                        case 1:
                            // Array copies are kept as final locals so the anonymous click
                            // listeners can capture them.
                            final String[] finalSplit1 = split;
                            String thumbUrl = "https://img.youtube.com/vi/" + extractYoutubeId(split[0]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl).apply(options).into(holder1.youtubeThumb1);
                            } catch (Exception ex) {
                            }
                            holder1.youtubeThumb1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The player gets the original post URL, not the extracted id.
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", finalSplit1[0]));
                                }
                            });
                            holder1.files7Layout.setVisibility(View.GONE);
                            holder1.files4Layout.setVisibility(View.GONE);
                            holder1.files1Layout.setVisibility(View.GONE);
                            holder1.files5Layout.setVisibility(View.GONE);
                            holder1.files2Layout.setVisibility(View.GONE);
                            holder1.files3Layout.setVisibility(View.GONE);
                            holder1.filesLayout.setVisibility(View.GONE);
                            // Shown after the three-video strip and every other container are
                            // hidden; files6Layout is the one-video layout.
                            holder1.files6Layout.setVisibility(VISIBLE);
                            break;

                        default:
                            holder1.filesLayout.setVisibility(VISIBLE);
                            holder1.files1Layout.setVisibility(GONE);
                            holder1.files2Layout.setVisibility(GONE);
                            holder1.files3Layout.setVisibility(GONE);
                            holder1.files4Layout.setVisibility(GONE);
                            holder1.files5Layout.setVisibility(GONE);
                            holder1.files7Layout.setVisibility(GONE);
                            holder1.files6Layout.setVisibility(View.GONE);
                            bindFileList(holder1.filesGridList, holder1.filesList, selectedMenu);
                            break;
                        case 3:
                            final String[] finalSplit2 = split;
                            final String[] finalSplit3 = split;
                            final String[] finalSplit4 = split;
                            String thumbUrl1 = "https://img.youtube.com/vi/" + extractYoutubeId(split[0]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl1).apply(options).into(holder1.youtubeThumb2);
                            } catch (Exception ex) {
                            }
                            thumbUrl1 = "https://img.youtube.com/vi/" + extractYoutubeId(split[1]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl1).apply(options).into(holder1.youtubeThumb3);
                            } catch (Exception ex) {
                            }
                            thumbUrl1 = "https://img.youtube.com/vi/" + extractYoutubeId(split[2]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl1).apply(options).into(holder1.youtubeThumb4);
                            } catch (Exception ex) {
                            }
                            holder1.youtubeThumb2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", finalSplit2[0]));
                                }
                            });
                            holder1.youtubeThumb3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", finalSplit3[1]));
                                }
                            });
                            holder1.youtubeThumb4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", finalSplit4[2]));
                                }
                            });

                            holder1.files7Layout.setVisibility(GONE);
                            holder1.files6Layout.setVisibility(GONE);
                            holder1.files4Layout.setVisibility(GONE);
                            holder1.files1Layout.setVisibility(GONE);
                            holder1.files5Layout.setVisibility(GONE);
                            holder1.files2Layout.setVisibility(GONE);
                            holder1.files3Layout.setVisibility(GONE);
                            holder1.filesLayout.setVisibility(View.GONE);
                            // Three videos use files7Layout, after every other container has been
                            // hidden.
                            holder1.files7Layout.setVisibility(VISIBLE);
                            break;
                    }
                } else {
                    // Unknown types return before files5Layout is reset, so recycled containers
                    // keep whatever visibility they had.
                    return;
                }
            }

            holder1.files5Layout.setVisibility(View.GONE);
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }

    }


    /**
     * Shows the second list (two-column grid) with FilesAdapter and hides the first. The parameter
     * names are the other way round from the holder fields passed in.
     */
    public final void bindFileList(RecyclerView files, RecyclerView files2, PostItem selectedMenu) {
        files.setVisibility(View.GONE);
        files2.setVisibility(View.VISIBLE);
        files2.setAdapter(new FilesAdapter(activity, selectedMenu.fileUrls, selectedMenu.type,
                selectedMenu.description));
    }

    @Override
    public int getItemCount() {
        if (posts != null && posts.size() > 0) {
            return posts.size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading-row placeholder, type 1. Any other value is a post, type 0.
        if (posts.get(position) != null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for view types other than 0 and 1; getItemViewType never returns those.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            @SuppressLint("InflateParams")
            View v = LayoutInflater.from(activity).inflate(R.layout.item_home_post, parent, false);
            viewHolder = new PostViewHolder(v);
        } else if (viewType == 1) {
            @SuppressLint("InflateParams")
            View v = LayoutInflater.from(activity).inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * youtu.be links take everything after the last "/" up to "#", "&" or "?", as other links
     * take the text after "watch?v=", "/videos/" or "embed/" up to "#", "&" or
     * "?". Returns null when nothing matches. ytUrl must not be null.
     */
    public final String extractYoutubeId(String ytUrl) {
        String vId = null;
        if (ytUrl.toLowerCase().contains("youtu.be")) {
            vId = ytUrl.substring(ytUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        } else {
            Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
            Matcher matcher = compiledPattern.matcher(ytUrl);
            if (matcher.find()) {
                vId = matcher.group();
            }
        }
        return vId;
    }

    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            this.progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds every view a post row can use. Each bind must set visibility on all the containers it
     * relies on, because holders are reused.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView noMoreText;
        public RecyclerView filesList;
        public final RecyclerView filesGridList;
        public final TextView descText;
        public final TextView previewNameText;
        public final TextView previewDescText;
        public final LinearLayout files1Layout;
        public final LinearLayout files2Layout;
        public final LinearLayout files3Layout;
        public final LinearLayout files4Layout;
        public final LinearLayout files5Layout;
        public final LinearLayout files6Layout;
        public final LinearLayout files7Layout;
        public final ImageView image1;
        public final ImageView image2;
        public final ImageView image3;
        public final ImageView image4;
        public final ImageView image5;
        public final ImageView image6;
        public final TextView previewWebsiteText;
        public final ImageView descThumb;
        public final FrameLayout descThumbFrame;
        public final ImageView actionImage;
        public final ImageView youtubeThumb1;
        public final ImageView youtubeThumb2;
        public final ImageView youtubeThumb3;
        public final ImageView youtubeThumb4;
        public final ImageView youtubeThumb;
        public final TemplateView nativeAdView;
        public LinearLayout filesLayout;
        public TextView postDateText;
        public TextView lessText, moreText;

        public PostViewHolder(View v) {
            super(v);
            files1Layout = v.findViewById(R.id.frmFiles1);
            files2Layout = v.findViewById(R.id.frmFiles2);
            files3Layout = v.findViewById(R.id.frmFiles3);
            files4Layout = v.findViewById(R.id.frmFiles4);
            files5Layout = v.findViewById(R.id.frmFiles5);
            files6Layout = v.findViewById(R.id.frmFiles6);
            files7Layout = v.findViewById(R.id.frmFiles7);
            youtubeThumb1 = v.findViewById(R.id.ytThumbnail1);
            youtubeThumb2 = v.findViewById(R.id.ytThumbnail2);
            youtubeThumb3 = v.findViewById(R.id.ytThumbnail3);
            youtubeThumb4 = v.findViewById(R.id.ytThumbnail4);
            image1 = v.findViewById(R.id.ivImage11);
            image2 = v.findViewById(R.id.ivImage2);
            image3 = v.findViewById(R.id.ivImage3);
            image4 = v.findViewById(R.id.ivImage4);
            image5 = v.findViewById(R.id.ivImage5);
            image6 = v.findViewById(R.id.ivImage6);
            LinearLayout headerLayout = v.findViewById(R.id.lnrProfileHeader);
            nativeAdView = v.findViewById(R.id.nativeTemplateView);
            titleText = v.findViewById(R.id.tvTitle);
            descText = v.findViewById(R.id.tvDesc);
            postDateText = v.findViewById(R.id.tvPostDate);
            moreText = v.findViewById(R.id.tvMore);
            lessText = v.findViewById(R.id.tvLess);
            ImageView image = v.findViewById(R.id.ivImage);
            filesLayout = v.findViewById(R.id.frmFiles);
            filesList = v.findViewById(R.id.rvFiles);
            LinearLayout mainLayout = v.findViewById(R.id.lnrmain);

            descThumb = v.findViewById(R.id.ivDescThumbnail);
            youtubeThumb = v.findViewById(R.id.ivYoutubeThum);

            descThumbFrame = v.findViewById(R.id.frmDescThumbnail);
            RichLinkViewTelegram richLinkView = v.findViewById(R.id.richLinkView);
            previewDescText = v.findViewById(R.id.tvPreviewDesc);
            previewNameText = v.findViewById(R.id.tvPreviewName);
            previewWebsiteText = v.findViewById(R.id.tvPreviewWebsite);
            noMoreText = v.findViewById(R.id.tvNoMore);
            actionImage = v.findViewById(R.id.ivAction);
            // These lookups repeat the ones above and find the same views again.
            postDateText = v.findViewById(R.id.tvPostDate);
            moreText = v.findViewById(R.id.tvMore);
            lessText = v.findViewById(R.id.tvLess);
            ImageView secondImage = v.findViewById(R.id.ivImage);
            filesLayout = v.findViewById(R.id.frmFiles);
            filesList = v.findViewById(R.id.rvFiles);
            LinearLayout mainLayout2 = v.findViewById(R.id.lnrmain);
            LinearLayout lnrAdView = v.findViewById(R.id.lnrAdView);
            AdView adView = v.findViewById(R.id.adView);
            filesGridList = v.findViewById(R.id.rvFilesNew);
            // filesList uses two columns and filesGridList one; the names are the other way round
            // from the layouts.
            RecyclerView.LayoutManager filesLayoutManager = new GridLayoutManager(activity, 2);
            RecyclerView.LayoutManager filesGridLayoutManager = new GridLayoutManager(activity, 1);
            filesList.setLayoutManager(filesLayoutManager);
            filesGridList.setLayoutManager(filesGridLayoutManager);
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while the row is being removed or
                    // changed; a tap at that moment does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "0")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "0")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "1")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "0")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "1")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            image6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(posts.get(getAdapterPosition()).fileUrls);
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "2")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });


        }
    }

    /**
     * Loads link metadata in the background for one post. The position is fixed when the task is
     * created, so a list that changes before the task runs can mean a different post.
     */
    public final class LinkPreviewTask extends AsyncTask<String, String, String> {
        public final PostItem selectedMenu;
        public final int position;

        public LinkPreviewTask(int position) {
            this.position = position;
            // The post is read when the task is created, on the calling thread, not in
            // doInBackground.
            this.selectedMenu = posts.get(position);
        }

        @Override
        protected String doInBackground(String... strings) {
            RichPreview metadata = new RichPreview(new LinkPreviewCallback(this));
            try {
                // Only posts with previewEnabled set to "false" (case ignored) start a fetch. The
                // fetch result goes to LinkPreviewCallback, not through onPostExecute.
                if (selectedMenu.previewEnabled.equalsIgnoreCase("false")) {
                    Log.e("link", strings[0]);
                    // Starts a second async task from inside this one's background thread; this
                    // task returns without waiting for it.
                    metadata.getPreview(strings[0]);
                }
            } catch (Exception ex) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        final WallHomeAdapter getAdapter() {
            return WallHomeAdapter.this;
        }
    }
}
