package app.ui;

import android.view.View;

/**
 * Ad listener that collapses the banner area when an ad fails to load.
 */
public final class BannerAdListener extends com.google.android.gms.ads.AdListener {
    public final HomeActivity.HomeLayoutHolder holder;

    public BannerAdListener( final HomeActivity.HomeLayoutHolder holder) {
        this.holder=holder;
    }

    @Override
    public void onAdFailedToLoad(final com.google.android.gms.ads.LoadAdError error) {
        // GONE rather than INVISIBLE, so the empty container takes no layout space.
        this.holder.adContainerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
