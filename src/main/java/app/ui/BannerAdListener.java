package app.ui;

import android.view.View;

/**
 * Ad listener that collapses the banner area when an ad fails to load.
 */
public final class BannerAdListener extends a4.c_2 {
    public final HomeActivity.HomeLayoutHolder holder;

    public BannerAdListener( final HomeActivity.HomeLayoutHolder holder) {
        this.holder=holder;
    }

    @Override
    public void b(final a4.j_2 error) {
        // GONE rather than INVISIBLE, so the empty container takes no layout space.
        this.holder.adContainerLayout.setVisibility(View.GONE);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
