// Stand-in for Unity Ads (ad services are not rebuilt here): every placement is ready once initialised with a game
// id; show() tells the listeners "start" then "finish".
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {

    public enum FinishState {COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED}

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        Log.i("UnityAds", "initialize " + gameId);
        initialized = !gameId.isEmpty();
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        // Ignores placementId; real Unity Ads reports readiness per placement.
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
