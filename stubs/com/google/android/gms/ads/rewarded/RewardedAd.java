// Stand-in for Google Mobile Ads' RewardedAd (ad services are not rebuilt here): a load succeeds unless the ad unit
// id is empty; show() tells the callback "opened", "reward earned", then "closed".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        Log.i("AdMob", "load rewarded " + adUnitId);
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            callback.onRewardedAdLoaded();
        } else {
            callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = false;
        Log.i("AdMob", "show rewarded " + adUnitId);
        // Fires all three at once; the real ad fires them as viewing proceeds.
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
