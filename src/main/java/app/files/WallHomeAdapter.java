/*
 * Binds a list of posts to a RecyclerView, with one row per PostItem and a spinner row for each
 * null entry. onBindViewHolder fills a post row in order: title, a native ad at every fourth
 * position, the description cut at 150 characters, a link preview when the text holds an http
 * link, and one media container chosen by the type string and mediaCount. Tap handlers in the
 * holder and in separate listener classes open the gallery, the player or the browser, or toggle
 * the description. Link previews that are not stored on the post are requested by LinkPreviewTask.
 * The constructor attaches a LoadMoreScrollListener that is given this adapter.
 */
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
 * A raw RecyclerView.Adapter, so holders are told apart by instanceof checks in onBindViewHolder
 * rather than by a generic parameter.
 */
public final class WallHomeAdapter extends RecyclerView.Adapter {

    /**
     * Context for inflation, Glide requests, ad loading and every startActivity call; the
     * constructor stores a WallHomeActivity here.
     */
    public final Activity activity;
    /**
     * Nothing in this class reads or writes it.
     */
    public int lastPosition;
    public boolean hasMore;
    public OnLoadMoreListener onLoadMoreListener;
    public boolean showAds = true;
    /**
     * The caller's list itself, not a copy, so entries the caller adds or removes are what
     * getItemCount and binding see; a null entry becomes a progress row.
     */
    public final List<PostItem> posts;
    public final int itemType = 1;

    /**
     * The RecyclerView must already have a LinearLayoutManager or a subclass such as
     * GridLayoutManager; the cast throws ClassCastException for any other kind.
     */
    public WallHomeAdapter(RecyclerView recyclerView, WallHomeActivity activity, ArrayList<PostItem> posts) {
        this.activity = activity;
        this.posts = posts;
        SharedPreferences prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // From here on, scroll events go to LoadMoreScrollListener together with this adapter and
        // the layout manager.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
    }

    @Override
    @SuppressLint({"ResourceAsColor", "CheckResult"})
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostViewHolder) {
            final PostViewHolder postHolder = (PostViewHolder) holder;

            // Never null here, because null entries get view type 1 and so a ProgressViewHolder.
            final PostItem post = posts.get(position);
            // Upper-cases the first character only, so "news" becomes "News"; an empty title stays
            // empty.
            String title = post.title.isEmpty() ? "" : post.title.substring(0, 1).toUpperCase() + post.title.substring(1);
            postHolder.titleText.setText(title);
            // Positions are zero-based, so adding 1 puts ads on positions 3, 7, 11 and so on. For
            // example, position 3 gives adPosition 4 and 4 % 4 == 0, while position 4 gives 5 and
            // no ad.
            int adPosition = position + 1;
            // every fourth post shows a native ad
            if (adPosition % 4 == 0) {
                // Logs the 1-based ad position at error level each time an ad row binds.
                Log.e("position", adPosition + "");
                // Initialization is requested again on every ad row; the loader below is built and
                // started right away without waiting for EmptyAdListener, which ignores the result
                // anyway.
                MobileAds.initialize(activity, new EmptyAdListener());
                // The ad unit id comes from the native_ad_unit_id string resource; the loaded ad
                // goes to NativeAdLoadedListener, which shows it in this holder's template.
                AdLoader adLoader = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ad_unit_id))
                        .forNativeAd(new NativeAdLoadedListener(postHolder))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Hiding the template on other rows keeps a recycled holder from showing an ad
                // loaded for an earlier position.
                postHolder.nativeAdView.setVisibility(View.GONE);
            }
            // actionImage is hidden on every post row.
            postHolder.actionImage.setVisibility(View.GONE);
            postHolder.titleText.setText(postHolder.titleText.getText().toString());
            // The end-of-list note only shows on the last post, and only while
            // MediaUtils.noMorePosts is true.
            if (MediaUtils.noMorePosts && position == posts.size() - 1) {
                postHolder.noMoreText.setVisibility(View.VISIBLE);
            } else {
                postHolder.noMoreText.setVisibility(View.GONE);
            }
            postHolder.postDateText.setText(post.postDate);
            // Stays empty when the description is empty, so descText then gets empty text as well
            // as being hidden.
            String shownDesc = "";
            // These visibilities are provisional; the type branch below sets descText again.
            if (post.description.length() == 0) {
                postHolder.descText.setVisibility(View.GONE);
            } else {
                postHolder.descText.setVisibility(View.VISIBLE);
            }
            int len = post.description.length();
            // Both branches apply the same rule. A description under 150 characters is shown whole
            // with moreText hidden; one of 150 or more shows its first 150 characters plus "..."
            // with moreText shown. For example, 149 characters show whole, while 200 show 153 (150
            // plus the three dots).
            if (post.type.equals("t")) {
                if (!post.description.isEmpty()) {
                    if (len < 150) {
                        shownDesc = post.description;
                        postHolder.descText.setVisibility(View.VISIBLE);
                        postHolder.moreText.setVisibility(View.GONE);

                    } else {
                        shownDesc = post.description.substring(0, 150) + "...";
                        postHolder.descText.setVisibility(View.VISIBLE);
                        postHolder.moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty description hides both the text and the Read More toggle.
                    postHolder.descText.setVisibility(View.GONE);
                    postHolder.moreText.setVisibility(View.GONE);
                }
            } else {
                if (!post.description.isEmpty()) {
                    if (len < 150) {
                        shownDesc = post.description;
                        postHolder.descText.setVisibility(View.VISIBLE);
                        postHolder.moreText.setVisibility(View.GONE);

                    } else {
                        shownDesc = post.description.substring(0, 150) + "...";
                        postHolder.descText.setVisibility(View.VISIBLE);
                        postHolder.moreText.setVisibility(View.VISIBLE);
                    }
                } else {
                    postHolder.descText.setVisibility(View.GONE);
                    postHolder.moreText.setVisibility(View.GONE);
                }
            }
            // Html.fromHtml treats raw newlines as spaces, so each "\n" is turned into <br> first
            // to keep the line breaks.
            postHolder.descText.setText(Html.fromHtml(shownDesc.replace("\n", "<br>")));

            // Both listeners are made anew on each bind so they hold the post now bound, not one
            // from an earlier use of this holder.
            postHolder.moreText.setOnClickListener(new ReadMoreClickListener(postHolder, post));
            postHolder.lessText.setOnClickListener(new ReadLessClickListener(postHolder, post));
            if (post.description.contains("https://") || post.description.contains("http://") || post.description.contains("Https://") || post.description.contains("Http://")) {
                String description = post.description;
                // Turning spaces into newlines lets one split break on both. For example "see
                // LINK\nnow", where LINK starts with "http", gives three words, and linkIndex ends
                // at 1.
                description = description.replace(" ", "\n");

                String[] words = description.split("\n");
                // If no word starts with "http" or "Http", for instance when the link is wrapped
                // in parentheses so its word starts with "(", linkIndex stays 0 and the first word
                // becomes the link.
                int linkIndex = 0;
                if (words.length == 1) {
                    description = post.description;
                    postHolder.descText.setVisibility(View.GONE);
                } else {
                    postHolder.descText.setVisibility(View.VISIBLE);
                    // the last word starting with a link is used for the preview
                    for (int i = 0; i < words.length; i++) {
                        // The "http" prefix covers "https" words too.
                        if (words[i].startsWith("http")) {
                            linkIndex = i;
                        }
                        if (words[i].startsWith("Http")) {
                            linkIndex = i;
                        }
                    }
                    // Recomputes the same 150-character excerpt as shownDesc above and sets it on
                    // descText again, replacing the text set earlier.
                    String body = "";
                    int length = post.description.length();
                    if (post.description.isEmpty()) {
                        body = "";
                        postHolder.descText.setVisibility(View.GONE);
                        postHolder.moreText.setVisibility(View.GONE);
                    } else {
                        if (length < 150) {
                            body = post.description;
                            postHolder.descText.setVisibility(View.VISIBLE);
                            postHolder.moreText.setVisibility(View.GONE);

                        } else {
                            body = post.description.substring(0, 150) + "...";
                            postHolder.descText.setVisibility(View.VISIBLE);
                            postHolder.moreText.setVisibility(View.VISIBLE);

                        }
                    }
                    postHolder.descText.setText(Html.fromHtml(body.replace("\n", "<br>")));
                    // From here description holds only the chosen link word, which is what
                    // LinkPreviewTask receives below.
                    description = words[linkIndex];

                }

                // Every link post shows the frame with descThumb and without the separate
                // youtubeThumb; later steps may still hide descThumb or the whole frame.
                postHolder.descThumbFrame.setVisibility(View.VISIBLE);
                postHolder.youtubeThumb.setVisibility(View.GONE);
                postHolder.descThumb.setVisibility(View.VISIBLE);
                // Only "true", in any letter case, uses the stored preview fields. LinkPreviewTask
                // requests a preview only for "false", so a value such as "yes" neither uses
                // stored fields nor requests one.
                if (post.previewEnabled.equalsIgnoreCase("true")) {
                    // Each of the three preview text views is shown only when its stored field is
                    // non-empty.
                    if (post.previewName.length() == 0) {
                        postHolder.previewNameText.setVisibility(View.GONE);
                    } else {
                        postHolder.previewNameText.setVisibility(View.VISIBLE);
                    }
                    if (post.previewDesc.length() == 0) {
                        postHolder.previewDescText.setVisibility(View.GONE);
                    } else {
                        postHolder.previewDescText.setVisibility(View.VISIBLE);
                    }
                    if (post.previewWebsite.length() == 0) {
                        postHolder.previewWebsiteText.setVisibility(View.GONE);
                    } else {
                        postHolder.previewWebsiteText.setVisibility(View.VISIBLE);
                    }
                    try {
                        // If all four stored preview fields are empty, the card is hidden and the
                        // raw description shows without HTML processing. A null image counts as empty.
                        if ((post.previewName.length() == 0 && post.previewDesc.length() == 0 &&
                                post.previewWebsite.length() == 0 &&
                                (post.previewImage == null || post.previewImage.length() == 0))) {
                            postHolder.descThumbFrame.setVisibility(View.GONE);
                            // Plain setText, unlike the fromHtml calls above, so any HTML tags in
                            // the description appear as literal text here.
                            postHolder.descText.setText(post.description);
                            postHolder.descText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    // Texts are set even on hidden views, which then simply hold empty strings.
                    postHolder.previewNameText.setText(post.previewName);
                    postHolder.previewDescText.setText(post.previewDesc);
                    postHolder.previewWebsiteText.setText(post.previewWebsite);
                    String image = "";
                    try {
                        // A null or empty image URL hides descThumb; any other value is loaded
                        // with ic_common as both placeholder and error image.
                        if (post.previewImage == null || post.previewImage.equalsIgnoreCase("")) {
                            postHolder.descThumb.setVisibility(View.GONE);
                        } else {
                            image = post.previewImage;
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                // The request targets descThumb; exceptions thrown while building
                                // or starting it are swallowed, and the rest of the row is still
                                // bound.
                                requestBuilder.load(image).apply(options).into(postHolder.descThumb);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Without stored previews the text views are cleared, so a recycled holder
                    // shows no preview text from an earlier post.
                    postHolder.previewNameText.setText("");
                    postHolder.previewDescText.setText("");
                    postHolder.previewWebsiteText.setText("");
                    String image = "";
                    try {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.ic_common)
                                .error(R.drawable.ic_common);
                        RequestManager requestManager = Glide.with(activity);
                        RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                        requestBuilder.load(image).apply(options).into(postHolder.descThumb);
                    } catch (Exception ex) {
                    }
                }
                // Started for every link post, but doInBackground only requests a preview when
                // previewEnabled is "false". The post is taken from posts at this position when
                // the task is built here, on the main thread.
                new LinkPreviewTask(position).execute(description);
            } else {
                // Posts without a recognized link show no preview frame.
                postHolder.descThumbFrame.setVisibility(View.GONE);
            }
            // Set on every post row, even when the frame is hidden; the tap picks the link again
            // from the description rather than reusing the one found above.
            postHolder.descThumbFrame.setOnClickListener(new PostLinkClickListener(postHolder, this, post));

            // Text posts hide every media container listed here; files5Layout is hidden after the
            // type branches.
            if (post.type.equals("t")) {
                postHolder.threeVideosLayout.setVisibility(GONE);
                postHolder.singleVideoLayout.setVisibility(GONE);
                postHolder.filesLayout.setVisibility(GONE);
                postHolder.files4Layout.setVisibility(GONE);
                postHolder.threeImagesLayout.setVisibility(GONE);
                postHolder.singleImageLayout.setVisibility(GONE);
                postHolder.twoImagesLayout.setVisibility(GONE);
            } else {
                if (post.type.equals("i")) {
                    // mediaCount decides the layout, not the number of entries in urls. For
                    // example, a count of 3 with only two URLs throws
                    // ArrayIndexOutOfBoundsException on urls[2].
                    String[] urls = post.fileList.split(",");
                    // fileList is split on commas, so a two-item list gives urls[0] and urls[1].
                    // mediaCount must parse as a decimal int, or parseInt throws
                    // NumberFormatException, which nothing here catches.
                    int size = Integer.parseInt(post.mediaCount);
                    switch (size) {
                        // One image: urls[0] goes to image1 in singleImageLayout, and tapping it
                        // opens the gallery at index "0".
                        case 1:
                            // Each Glide request sits in its own try, so an exception on one image
                            // does not stop the others or the layout switch below.
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[0]).apply(options).into(postHolder.image1);
                            } catch (Exception ex) {
                            }
                            postHolder.singleImageLayout.setVisibility(VISIBLE);
                            postHolder.filesLayout.setVisibility(GONE);
                            postHolder.twoImagesLayout.setVisibility(GONE);
                            postHolder.threeImagesLayout.setVisibility(GONE);
                            postHolder.threeVideosLayout.setVisibility(GONE);
                            postHolder.singleVideoLayout.setVisibility(GONE);
                            postHolder.files4Layout.setVisibility(View.GONE);
                            break;

                        // Two images: urls[0] and urls[1] go to image2 and image3, whose taps open
                        // the gallery at "0" and "1".
                        case 2:
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[0]).apply(options).into(postHolder.image2);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[1]).apply(options).into(postHolder.image3);
                            } catch (Exception ex) {
                            }
                            postHolder.threeVideosLayout.setVisibility(GONE);
                            postHolder.singleVideoLayout.setVisibility(GONE);
                            postHolder.twoImagesLayout.setVisibility(VISIBLE);
                            postHolder.threeImagesLayout.setVisibility(GONE);
                            postHolder.files4Layout.setVisibility(GONE);
                            postHolder.filesLayout.setVisibility(GONE);
                            postHolder.singleImageLayout.setVisibility(GONE);
                            break;
                        // Three images: urls[0] to urls[2] go to image4, image5 and image6, whose
                        // taps open the gallery at "0", "1" and "2".
                        case 3:
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[0]).apply(options).into(postHolder.image4);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[1]).apply(options).into(postHolder.image5);
                            } catch (Exception ex) {
                            }
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(urls[2]).apply(options).into(postHolder.image6);
                            } catch (Exception ex) {
                            }
                            postHolder.threeVideosLayout.setVisibility(GONE);
                            postHolder.singleVideoLayout.setVisibility(GONE);
                            // files5Layout is hidden here and again after the switch; cases 1 and
                            // 2 rely on the later call alone.
                            postHolder.files5Layout.setVisibility(GONE);
                            postHolder.files4Layout.setVisibility(GONE);
                            postHolder.filesLayout.setVisibility(GONE);
                            postHolder.singleImageLayout.setVisibility(GONE);
                            postHolder.twoImagesLayout.setVisibility(GONE);
                            postHolder.threeImagesLayout.setVisibility(VISIBLE);
                            break;
                        default:
                            // Four or more images use the list. Zero or a negative count hides every
                            // media container.
                            if (3 < size) {
                                postHolder.filesLayout.setVisibility(VISIBLE);
                                postHolder.singleImageLayout.setVisibility(GONE);
                                postHolder.twoImagesLayout.setVisibility(GONE);
                                postHolder.threeImagesLayout.setVisibility(GONE);
                                postHolder.files4Layout.setVisibility(GONE);
                                postHolder.files5Layout.setVisibility(GONE);
                                postHolder.threeVideosLayout.setVisibility(GONE);
                                postHolder.singleVideoLayout.setVisibility(View.GONE);
                                // bindFileList shows post.fileUrls in the two-column grid, not the
                                // split fileList used by the cases above.
                                bindFileList(postHolder.filesList, postHolder.filesGrid, post);
                            } else {
                                postHolder.filesLayout.setVisibility(GONE);
                                postHolder.singleImageLayout.setVisibility(GONE);
                                postHolder.twoImagesLayout.setVisibility(GONE);
                                postHolder.threeImagesLayout.setVisibility(GONE);
                                postHolder.files4Layout.setVisibility(GONE);
                                postHolder.singleVideoLayout.setVisibility(GONE);
                                postHolder.threeVideosLayout.setVisibility(GONE);
                            }
                            break;
                    }
                } else if (post.type.equals("d")) {
                    // Documents and audio both use filesLayout with the single-column
                    // filesList. A count of "0" hides both lists but keeps the container
                    // visible.
                    postHolder.filesLayout.setVisibility(VISIBLE);
                    postHolder.singleVideoLayout.setVisibility(View.GONE);
                    postHolder.files4Layout.setVisibility(View.GONE);
                    postHolder.singleImageLayout.setVisibility(View.GONE);
                    postHolder.files5Layout.setVisibility(View.GONE);
                    postHolder.twoImagesLayout.setVisibility(View.GONE);
                    postHolder.threeImagesLayout.setVisibility(View.GONE);
                    // threeVideosLayout is hidden too, so a recycled holder shows no video strip
                    // from an earlier post.
                    postHolder.threeVideosLayout.setVisibility(View.GONE);
                    // mediaCount is compared as text, so only exactly "0" hides the lists; "00" or
                    // an empty string still shows filesList with a DocumentAdapter.
                    if (!post.mediaCount.equals("0")) {
                        postHolder.filesList.setVisibility(View.VISIBLE);
                        postHolder.filesGrid.setVisibility(View.GONE);
                        // DocumentAdapter gets post.fileUrls and goes on the single-column
                        // filesList, while the two-column grid stays hidden.
                        postHolder.filesList.setAdapter(new DocumentAdapter(activity, post.fileUrls));
                    } else {
                        postHolder.filesList.setVisibility(View.GONE);
                        postHolder.filesGrid.setVisibility(View.GONE);
                    }
                } else if (post.type.equals("a")) {
                    // Audio posts follow the document branch step for step and differ only in the
                    // adapter set on filesList.
                    postHolder.filesLayout.setVisibility(VISIBLE);
                    postHolder.singleVideoLayout.setVisibility(View.GONE);
                    postHolder.files4Layout.setVisibility(View.GONE);
                    postHolder.singleImageLayout.setVisibility(View.GONE);
                    postHolder.files5Layout.setVisibility(View.GONE);
                    postHolder.twoImagesLayout.setVisibility(View.GONE);
                    postHolder.threeImagesLayout.setVisibility(View.GONE);
                    postHolder.threeVideosLayout.setVisibility(View.GONE);
                    if (!post.mediaCount.equals("0")) {
                        postHolder.filesList.setVisibility(View.VISIBLE);
                        postHolder.filesGrid.setVisibility(View.GONE);
                        // AudioAdapter replaces whatever adapter a recycled holder's filesList
                        // had.
                        postHolder.filesList.setAdapter(new AudioAdapter(activity, post.fileUrls));
                    } else {
                        postHolder.filesList.setVisibility(View.GONE);
                        postHolder.filesGrid.setVisibility(View.GONE);
                    }
                } else if (post.type.equals("v")) {
                    // Video posts split and parse like image posts, with the same
                    // NumberFormatException rule for mediaCount.
                    String[] urls = post.fileList.split(",");
                    int size = Integer.parseInt(post.mediaCount);
                    switch (size) {
                        // One video: its thumbnail goes to youtubeThumb1 in singleVideoLayout.
                        case 1:
                            // The thumbnail path embeds the ID from extractYoutubeId; for example,
                            // ID abc gives a path ending in "/vi/abc/0.jpg". A null ID is joined
                            // in as the text "null".
                            String singleThumbUrl = "https://img.youtube.com/vi/" + extractYoutubeId(urls[0]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(singleThumbUrl).apply(options).into(postHolder.youtubeThumb1);
                            } catch (Exception ex) {
                            }
                            // The listener is replaced on each bind and captures this bind's urls
                            // array.
                            postHolder.youtubeThumb1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // PlayerActivity is given the full original URL, not the
                                    // extracted ID, with an empty TYPE extra.
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", urls[0]));
                                }
                            });
                            postHolder.threeVideosLayout.setVisibility(View.GONE);
                            postHolder.files4Layout.setVisibility(View.GONE);
                            postHolder.singleImageLayout.setVisibility(View.GONE);
                            postHolder.files5Layout.setVisibility(View.GONE);
                            postHolder.twoImagesLayout.setVisibility(View.GONE);
                            postHolder.threeImagesLayout.setVisibility(View.GONE);
                            postHolder.filesLayout.setVisibility(View.GONE);
                            // Shown after the three-video strip and every other container are
                            // hidden.
                            postHolder.singleVideoLayout.setVisibility(VISIBLE);
                            break;

                        // default sits before case 3, but Java still matches case 3 by value. So
                        // default handles counts of 2, 4 or more, 0 and negatives, all shown
                        // through the two-column file grid.
                        default:
                            postHolder.filesLayout.setVisibility(VISIBLE);
                            postHolder.singleImageLayout.setVisibility(GONE);
                            postHolder.twoImagesLayout.setVisibility(GONE);
                            postHolder.threeImagesLayout.setVisibility(GONE);
                            postHolder.files4Layout.setVisibility(GONE);
                            postHolder.files5Layout.setVisibility(GONE);
                            postHolder.threeVideosLayout.setVisibility(GONE);
                            postHolder.singleVideoLayout.setVisibility(View.GONE);
                            bindFileList(postHolder.filesList, postHolder.filesGrid, post);
                            break;
                        // Three videos: thumbnails of urls[0] to urls[2] go to youtubeThumb2 to
                        // youtubeThumb4, and each tap opens PlayerActivity with its own URL.
                        case 3:
                            String thumbUrl = "https://img.youtube.com/vi/" + extractYoutubeId(urls[0]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl).apply(options).into(postHolder.youtubeThumb2);
                            } catch (Exception ex) {
                            }
                            // thumbUrl is reused for each of the three videos.
                            thumbUrl = "https://img.youtube.com/vi/" + extractYoutubeId(urls[1]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl).apply(options).into(postHolder.youtubeThumb3);
                            } catch (Exception ex) {
                            }
                            thumbUrl = "https://img.youtube.com/vi/" + extractYoutubeId(urls[2]) + "/0.jpg";
                            try {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_common)
                                        .error(R.drawable.ic_common);
                                RequestManager requestManager = Glide.with(activity);
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                                requestBuilder.load(thumbUrl).apply(options).into(postHolder.youtubeThumb4);
                            } catch (Exception ex) {
                            }
                            postHolder.youtubeThumb2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", urls[0]));
                                }
                            });
                            postHolder.youtubeThumb3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", urls[1]));
                                }
                            });
                            postHolder.youtubeThumb4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("TYPE", "").putExtra("URL", urls[2]));
                                }
                            });

                            postHolder.threeVideosLayout.setVisibility(GONE);
                            postHolder.singleVideoLayout.setVisibility(GONE);
                            postHolder.files4Layout.setVisibility(GONE);
                            postHolder.singleImageLayout.setVisibility(GONE);
                            postHolder.files5Layout.setVisibility(GONE);
                            postHolder.twoImagesLayout.setVisibility(GONE);
                            postHolder.threeImagesLayout.setVisibility(GONE);
                            postHolder.filesLayout.setVisibility(View.GONE);
                            // Shown after every other container has been hidden.
                            postHolder.threeVideosLayout.setVisibility(VISIBLE);
                            break;
                    }
                } else {
                    // Any other type string ends binding here, so the media containers and
                    // files5Layout below keep whatever state this holder already had.
                    return;
                }
            }

            // Every recognized type reaches this line, so files5Layout is hidden on all of those
            // rows.
            postHolder.files5Layout.setVisibility(View.GONE);
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Progress rows carry no data; they only need their spinner set to indeterminate.
            progressViewHolder.progressBar.setIndeterminate(true);
        }

    }


    /**
     * Shows the two-column grid with FilesAdapter and hides the single-column list.
     */
    public final void bindFileList(RecyclerView list, RecyclerView grid, PostItem post) {
        // The grid's two-column layout manager was set once in the PostViewHolder constructor, so
        // only visibility and the adapter change here.
        list.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);
        // FilesAdapter is given the post's URLs, its type string and its description.
        grid.setAdapter(new FilesAdapter(activity, post.fileUrls, post.type,
                post.description));
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (posts != null && posts.size() > 0) {
            return posts.size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry places a spinner row in the list: it maps to view type 1, and all other
        // entries map to 0.
        if (posts.get(position) != null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so one of the branches below always replaces this
        // null.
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
        String videoId = null;
        // The host check ignores case, but the ID keeps its case; a youtu.be link ending in
        // "/abc?t=1" gives "abc".
        if (ytUrl.toLowerCase().contains("youtu.be")) {
            videoId = ytUrl.substring(ytUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        } else {
            // The lookbehind starts the match after watch?v=, /videos/ or embed/ and stops at the
            // first #, & or ?, so a link containing "watch?v=abc&list=x" gives "abc". The pattern
            // is compiled on every call.
            Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
            Matcher matcher = compiledPattern.matcher(ytUrl);
            if (matcher.find()) {
                videoId = matcher.group();
            }
        }
        return videoId;
    }

    /**
     * Holder for the loading row created for null entries in posts.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            this.progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds the views of one post row; the click listeners of image1 to image6 and the layout
     * managers of both file lists are set up once here, not on each bind.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView noMoreText;
        public RecyclerView filesGrid;
        public final RecyclerView filesList;
        public final TextView descText;
        public final TextView previewNameText;
        public final TextView previewDescText;
        public final LinearLayout singleImageLayout;
        public final LinearLayout twoImagesLayout;
        public final LinearLayout threeImagesLayout;
        public final LinearLayout files4Layout;
        public final LinearLayout files5Layout;
        public final LinearLayout singleVideoLayout;
        public final LinearLayout threeVideosLayout;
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
            singleImageLayout = v.findViewById(R.id.frmFiles1);
            twoImagesLayout = v.findViewById(R.id.frmFiles2);
            threeImagesLayout = v.findViewById(R.id.frmFiles3);
            files4Layout = v.findViewById(R.id.frmFiles4);
            files5Layout = v.findViewById(R.id.frmFiles5);
            singleVideoLayout = v.findViewById(R.id.frmFiles6);
            threeVideosLayout = v.findViewById(R.id.frmFiles7);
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
            filesGrid = v.findViewById(R.id.rvFiles);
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
            postDateText = v.findViewById(R.id.tvPostDate);
            moreText = v.findViewById(R.id.tvMore);
            lessText = v.findViewById(R.id.tvLess);
            ImageView secondImage = v.findViewById(R.id.ivImage);
            filesLayout = v.findViewById(R.id.frmFiles);
            filesGrid = v.findViewById(R.id.rvFiles);
            LinearLayout secondMainLayout = v.findViewById(R.id.lnrmain);
            LinearLayout lnrAdView = v.findViewById(R.id.lnrAdView);
            AdView adView = v.findViewById(R.id.adView);
            filesList = v.findViewById(R.id.rvFilesNew);
            // filesGrid gets two columns and filesList one; both use GridLayoutManager, the list
            // with a span count of 1.
            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            RecyclerView.LayoutManager listLayoutManager = new GridLayoutManager(activity, 1);
            filesGrid.setLayoutManager(gridLayoutManager);
            filesList.setLayoutManager(listLayoutManager);
            // The gallery opens on the post bound at tap time, read through getAdapterPosition(),
            // with all of its fileUrls and a start index in "pos". The index is the image's slot
            // in its own layout, not a count across layouts.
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
                    // pos is passed as a String, and like and comment as explicit null Strings.
                    activity.startActivity(new Intent(activity, GalleryViewNewActivity.class).putStringArrayListExtra("list", list)
                            .putExtra("pos", "0")
                            .putExtra("desc", posts.get(getAdapterPosition()).description)
                            .putExtra("like", (String) null)
                            .putExtra("comment", (String) null));
                }
            });
            // image2 is the first slot of the two-image layout, so it starts at "0".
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
            // image3 is the second slot of the two-image layout, so it starts at "1".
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
            // image4 to image6 form the three-image layout; image4 starts at "0".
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
            // image5, the second slot, starts at "1".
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
            // image6, the third slot, starts at "2".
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
     * Requests a preview for one post's link off the main thread. The URL is the first execute
     * argument, and the post is captured from posts when the task is built.
     */
    public final class LinkPreviewTask extends AsyncTask<String, String, String> {
        public final PostItem post;
        public final int position;

        public LinkPreviewTask(int position) {
            this.position = position;
            // Read when the task is built, so a later change to the list entry at this position
            // does not change which post the task uses.
            this.post = posts.get(position);
        }

        @Override
        protected String doInBackground(String... urls) {
            // LinkPreviewCallback is given this task, which exposes post, position and, through
            // getAdapter(), the enclosing adapter.
            RichPreview richPreview = new RichPreview(new LinkPreviewCallback(this));
            try {
                // Only "false", in any letter case, leads to a request, so posts with stored
                // previews skip it. Any exception here, including one from a null previewEnabled,
                // is swallowed.
                if (post.previewEnabled.equalsIgnoreCase("false")) {
                    Log.e("link", urls[0]);
                    richPreview.getPreview(urls[0]);
                }
            } catch (Exception ex) {
            }
            // The result is always empty, and onPostExecute does nothing beyond the base call.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        /**
         * Gives code in the package the enclosing adapter instance, which this inner class reaches
         * as WallHomeAdapter.this.
         */
        final WallHomeAdapter getAdapter() {
            return WallHomeAdapter.this;
        }
    }
}
