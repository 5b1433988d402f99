/*
 * Screen that initializes the mobile ads SDK and immediately requests a rewarded ad for the unit
 * id stored in resources. The load result goes to AdRewardCallback; rewardedAd is not assigned
 * here.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import app.base.BaseActivity;
import app.listeners.AdRewardCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.gms.ads.MobileAds;
import com.ixdatix.APMC_GONDAL.R;

public class AdActivity extends BaseActivity{

    public RewardedAd rewardedAd;

    @Override
    public final void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        // Loading starts without waiting for initialization to complete.
        MobileAds.initialize(this, new MobileAdsInitListener());

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewarded_ad_unit_id), adRequest,new AdRewardCallback(this));

    }


}
