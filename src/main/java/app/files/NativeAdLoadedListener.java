/*
 * Receives a loaded native ad and shows it in the template view of the post holder it was built
 * with, using a style with no main background color set.
 */
package app.files;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final WallHomeAdapter.PostViewHolder holder;

    public NativeAdLoadedListener(WallHomeAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(null).build();
        holder.nativeAdView.setStyles(styles);
        holder.nativeAdView.setNativeAd(nativeAd);
        // The adapter hides the template on non-ad rows, so showing it again here is what makes
        // the ad appear.
        holder.nativeAdView.setVisibility(View.VISIBLE);
    }


}
