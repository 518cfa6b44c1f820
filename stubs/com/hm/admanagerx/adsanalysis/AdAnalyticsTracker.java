// Stand-in for com.hm.admanagerx's AdAnalyticsTracker (the ad manager library, not served): counts one
// placement's requests, loads, failures, shows and clicks.
package com.hm.admanagerx.adsanalysis;

public class AdAnalyticsTracker {
    private final String adName;
    private int requestCount;
    private int loadedCount;
    private int failedCount;
    private int showCount;
    private int clickCount;

    public AdAnalyticsTracker(String adName) {
        this.adName = adName;
    }

    public void trackAdRequest() {
        requestCount++;
    }

    public void trackAdLoaded() {
        loadedCount++;
    }

    public void trackAdFailToLoad() {
        failedCount++;
    }

    public void trackAdFailToLoad(int code, String message) {
        failedCount++;
    }

    public void trackAdShow() {
        showCount++;
    }

    public void trackAdClick() {
        clickCount++;
    }

    public String getAdName() {
        return adName;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getClickCount() {
        return clickCount;
    }
}
