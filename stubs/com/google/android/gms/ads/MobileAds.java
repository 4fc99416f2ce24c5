// Stand-in for Google Mobile Ads' MobileAds (ad services are not rebuilt here): logs the initialisation.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        // Only logs; the real call starts SDK initialisation.
        Log.i("AdMob", "initialize " + context.getPackageName());
    }
}
