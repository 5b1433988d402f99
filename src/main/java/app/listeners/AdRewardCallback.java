package app.listeners;

import android.util.Log;

import app.adload.LoadCallback;
import app.ads.LoadError;
import app.ads.RewardListener;
import app.rewarded.RewardedVideo;

import com.ixdatix.APMC_GONDAL.activity.AdActivity;

/**
 * Stores the loaded rewarded ad on the activity and shows it at once.
 */
public final class AdRewardCallback extends LoadCallback {
    public final AdActivity activity;

    public AdRewardCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(LoadError loadAdError) {
        Log.e("AdActivity", loadAdError.toString());
        // Clears any earlier ad so a failed load leaves nothing to show.
        activity.rewardedAd = null;
    }

    @Override
    public final void onLoaded(Object ad) {
        activity.rewardedAd = (RewardedVideo) ad;
        Log.e("AdActivity", "Ad was loaded.");
        if (activity.rewardedAd != null) {
            activity.rewardedAd.show(activity, new RewardListener());
        } else {
            Log.e("AdActivity", "The rewarded ad wasn't ready yet.");
        }
    }
}
