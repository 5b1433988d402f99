package app.dailyprice;

/**
 * The initialization callback does nothing. The ad request is sent without waiting for it.
 */
public final class AdsInitListener implements f4.b_2 {

    @Override
    public final void a() {
    }
}
