// Stand-in for Google Mobile Ads' RewardItem (not served): the reward a rewarded ad hands over; no caller reads it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
