package com.obdetix.luo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiData extends AsyncTask<Void, Void, String> {

    private Activity mActivity;
    private RewardedAd videoAd;
    private InterstitialAd popup = null;

    private boolean isVideoLoaded = false;
    private boolean isInterLoaded = false;

    DialogLoading diLoading;


    // Ads data
    private String data = "";
    private String url = System.getProperty("multidata.url", "aHR0cHM6Ly9jcmFmdHZlZ2FzcDEuZmlyZWJhc2Vpby5jb20vLmpzb24=");
    boolean limit = false;
    String iApp = "YOUR_ADMOB_APP_ID";
    String iPop = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    String iVid = "YOUR_REWARDED_AD_UNIT_ID";
    String iUni = "YOUR_UNITY_GAME_ID";
    String pkg = "com.example.app";

    int timehourly = 100000;
    int timedelay = 30000;

    ArrayList<String> adnet = new ArrayList<>();
    ArrayList<String> showtype = new ArrayList<>();

    Handler handler;


    public MultiData(Activity activity) {
        this.mActivity = activity;
        handler = new Handler();
        execute();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(((HttpsURLConnection) new URL(new String(Base64.decode(url, Base64.DEFAULT), "UTF-8")).openConnection()).getInputStream()));
            String str = "";
            while (str != null) {
                str = bufferedReader.readLine();
                if (str != null) {
                    data = data + str;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        parseJson();
    }

    private void parseJson() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {

                        JSONObject config = (JSONObject) new JSONArray(data).get(0);

                        limit = (boolean) config.get("limit");
                        iApp = (String) config.get("iApp");
                        iPop = (String) config.get("iPop");
                        iVid = (String) config.get("iVid");
                        iUni = (String) config.get("iUni");
                        pkg = ((String) config.get("pkg")).toString();
                        timehourly = (int) config.get("timehourly");
                        timedelay = (int) config.get("timedelay");

                        JSONArray adnetJson = config.getJSONArray("adnet");
                        for (int i = 0; i < adnetJson.length(); i++) {
                            adnet.add(adnetJson.getString(i));
                        }

                        JSONArray showtypeJson = config.getJSONArray("showtype");
                        for (int i = 0; i < showtypeJson.length(); i++) {
                            showtype.add(showtypeJson.getString(i));
                        }

                        if (!pkg.equals(mActivity.getApplicationContext().getPackageName())) {
                            killer();
                        }


                        if (!limit)
                            MobileAds.initialize(mActivity);

                        for (int i = 0; i < adnet.size(); i++) {
                            String str = adnet.get(i);
                            if (str.equals("admob")) {
                                if (!limit) {
                                    try {
                                        if (popup == null) {
                                            popup = new InterstitialAd(mActivity);
                                            popup.setAdUnitId(iPop);
                                            popup.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    isInterLoaded = false;
                                                    popup.loadAd(new AdRequest.Builder().build());
                                                    hideDia();
                                                    super.onAdClosed();
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    isInterLoaded = false;
                                                    super.onAdFailedToLoad(i);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    isInterLoaded = false;
                                                    super.onAdLeftApplication();
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    isInterLoaded = false;
                                                    super.onAdOpened();
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    isInterLoaded = true;
                                                    super.onAdLoaded();
                                                }
                                            });
                                        }
                                        popup.loadAd(new AdRequest.Builder().build());
                                        videoAd = createAndLoadRewardedAd(iVid);
                                    } catch (Exception E) {
                                    }
                                }
                            }
                            if (str.equals("unity")) {
                                try {
                                    UnityAds.initialize(mActivity, iUni, false);
                                    UnityAds.addListener(new IUnityAdsListener() {
                                        @Override
                                        public void onUnityAdsReady(String placementId) {

                                        }

                                        @Override
                                        public void onUnityAdsStart(String placementId) {

                                        }

                                        @Override
                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                                        }

                                        @Override
                                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                        }
                                    });
                                } catch (Exception E) {
                                }
                            }
                            if (str.equals("startapp")) {

                            }
                            if (str.equals("applovin")) {

                            }
                        }

                        scheduleAds(showtype);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception E) {
                }
            }
        });
    }


    private void scheduleAds(final ArrayList<String> arr) {
        try {
            int time = timehourly + new Random().nextInt(timedelay);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing to show yet; keep polling until the list is filled
                    if (arr.isEmpty()) {
                        scheduleAds(arr);
                        return;
                    }
                    count++;
                    String type = arr.get(count - 1);

                    if (type!=null)
                    showAd(type);

                    if (count==arr.size())
                        count = 0;
                    scheduleAds(arr);
                }
            }, time);
        } catch (Exception e) {

        }
    }

    int count = 0;
    private void showAd(final String type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (type.equals("admob")) {
                        if (!limit) {
                            if (new Random().nextBoolean()) {
                                if (isInterLoaded) {
                                    showDia();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            popup.show();
                                        }
                                    }, 1200);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideDia();
                                        }
                                    }, 5000);
                                } else {
                                    if (UnityAds.isReady("video")) {
                                        UnityAds.show(mActivity, "video");
                                    }
                                    popup.loadAd(new AdRequest.Builder().build());
                                }
                            } else {
                                if (isVideoLoaded) {
                                    showDia();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                                @Override
                                                public void onRewardedAdOpened() {
                                                    isVideoLoaded = false;
                                                }

                                                @Override
                                                public void onRewardedAdClosed() {
                                                    isVideoLoaded = false;
                                                    videoAd = createAndLoadRewardedAd(iVid);
                                                    hideDia();
                                                }

                                                @Override
                                                public void onUserEarnedReward(RewardItem reward) {
                                                    isVideoLoaded = false;
                                                }

                                                @Override
                                                public void onRewardedAdFailedToShow(int errorCode) {
                                                    isVideoLoaded = false;
                                                }
                                            };
                                            videoAd.show(mActivity, adCallback);
                                        }
                                    }, 1200);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideDia();
                                        }
                                    }, 6000);

                                } else {
                                    if (UnityAds.isReady("video")) {
                                        UnityAds.show(mActivity, "video");
                                    }
                                    videoAd = createAndLoadRewardedAd(iVid);
                                }

                            }
                        }
                    }
                    if (type.equals("unity")) {
                        try {
                            if (new Random().nextBoolean()) {
                                if (UnityAds.isReady("rewardedVideo")) {
                                    UnityAds.show(mActivity, "rewardedVideo");
                                }
                            } else {
                                if (UnityAds.isReady("video")) {
                                    UnityAds.show(mActivity, "video");
                                }
                            }
                        } catch (Exception E) {
                        }
                    }
                    if (type.equals("startapp")) {

                    }
                    if (type.equals("applovin")) {

                    }
                } catch (Exception E) {

                }
            }
        });
    }


    private void killer() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 3000);
        } catch (Exception e) {

        }
    }


    public RewardedAd createAndLoadRewardedAd(String idReward) {
        RewardedAd rewardedAd = new RewardedAd(mActivity,
                idReward);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isVideoLoaded = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isVideoLoaded = false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    private void showDia() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    diLoading = new DialogLoading(mActivity);
                    diLoading.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    diLoading.setCancelable(false);
                    diLoading.show();
                }
            });

        } catch (Exception e) {

        }
    }

    private void hideDia() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            diLoading.dismiss();
                        }
                    }, 400);
                }
            });

        } catch (Exception e) {

        }
    }

    public void onResume() {
        if (handler == null)
            handler = new Handler();
        scheduleAds(showtype);
    }

    public void onPause() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


}
