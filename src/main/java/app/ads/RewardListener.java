package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Logs the reward the user earned by watching the rewarded ad; nothing else is granted.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The tag is AdActivity, so these lines show up under that screen's log tag.
        Log.d("AdActivity", "The user earned the reward: " + rewardItem.getAmount() + " " + rewardItem.getType());
    }
}
