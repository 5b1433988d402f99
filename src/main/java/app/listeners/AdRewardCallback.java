/*
 * Load callback for a rewarded ad. It writes the loaded ad, or null on failure, into AdActivity's
 * rewardedAd field, and shows the ad as soon as it arrives, with a RewardListener receiving the
 * reward.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import app.ads.RewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.ixdatix.APMC_GONDAL.activity.AdActivity;

public final class AdRewardCallback extends RewardedAdLoadCallback {
    public final AdActivity activity;

    public AdRewardCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdActivity", loadAdError.toString());
        // Clearing the field leaves the activity holding no earlier ad after a failed load.
        activity.rewardedAd = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        activity.rewardedAd = ad;
        Log.e("AdActivity", "Ad was loaded.");
        if (activity.rewardedAd != null) {
            // The ad is shown at once, with the activity as host, so loading and showing happen in
            // one step.
            activity.rewardedAd.show(activity, new RewardListener());
        } else {
            Log.e("AdActivity", "The rewarded ad wasn't ready yet.");
        }
    }
}
