// Stand-in for Google Mobile Ads' InterstitialAd (ad services are not rebuilt here): a load succeeds unless the
// ad unit id is empty; show() tells the listener "opened" then "closed".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "load interstitial " + adUnitId);
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            // Called synchronously here; the real SDK reports loads later, asynchronously.
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i("AdMob", "show interstitial " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
