// Stand-in for com.hm.admanagerx's AdConfig (the ad manager library, not served): one placement's settings, with
// the fields its callers read. There is no remote ad config here: fetchAdConfigFromRemote gives the placement's
// own settings, and the list of named configs is empty, so callers take their defaults.
package com.hm.admanagerx;

import java.util.Collections;
import java.util.List;

public class AdConfig {
    private final String adName;
    private final Object adId;
    private int adType;
    private boolean isAdShow = true;
    private boolean isShowLoadingBeforeAd = false;
    private int adSize = 0;
    private int bannerAdLoadingLayout = 0;
    private int nativeAdLayout = 0;
    private int fullScreenAdLoadingLayout = 0;
    private long fullScreenAdSessionCount = 0L;
    private long fullScreenAdLoadOnCount = 0L;
    private long fullScreenAdCount = 0L;
    private boolean isAppOpenAdAppLevel1 = false;
    private long beforeAdLoadingTimeInMs = 1000L;
    private int adShowCount = 0;

    public AdConfig(String adName, Object adId, int adType) {
        this.adName = adName;
        this.adId = adId;
        this.adType = adType;
    }

    public static List<AdConfig> getAdConfigList() {
        return Collections.emptyList();
    }

    public static List<AdConfig> getAdConfigs() {
        return getAdConfigList();
    }

    public AdConfig fetchAdConfigFromRemote(String name) {
        return this;
    }

    public String getAdName() {
        return adName;
    }

    public Object getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isAdShow() {
        return isAdShow;
    }

    public boolean isShowLoadingBeforeAd() {
        return isShowLoadingBeforeAd;
    }

    public int getAdSize() {
        return adSize;
    }

    public int getBannerAdLoadingLayout() {
        return bannerAdLoadingLayout;
    }

    public int getNativeAdLayout() {
        return nativeAdLayout;
    }

    public int getFullScreenAdLoadingLayout() {
        return fullScreenAdLoadingLayout;
    }

    public long getFullScreenAdSessionCount() {
        return fullScreenAdSessionCount;
    }

    public long getFullScreenAdLoadOnCount() {
        return fullScreenAdLoadOnCount;
    }

    public long getFullScreenAdCount() {
        return fullScreenAdCount;
    }

    public boolean isAppOpenAdAppLevel1() {
        return isAppOpenAdAppLevel1;
    }

    public long getBeforeAdLoadingTimeInMs() {
        return beforeAdLoadingTimeInMs;
    }

    public int getAdShowCount() {
        return adShowCount;
    }

    @Override
    public String toString() {
        return "AdConfig(" + adName + ", type " + adType + ")";
    }
}
