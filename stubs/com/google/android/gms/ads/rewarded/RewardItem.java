// Stand-in for Google Mobile Ads' RewardItem (ad services are not rebuilt here): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the real getType and getAmount.
 */
public interface RewardItem {
}
