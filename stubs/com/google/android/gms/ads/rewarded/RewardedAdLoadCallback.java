// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (ad services are not rebuilt here): the callbacks MultiData overrides.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
