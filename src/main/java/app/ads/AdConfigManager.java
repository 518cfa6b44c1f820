package app.ads;

import com.hm.admanagerx.AdConfig;

/**
 * The app's ad placements, each with its settings. Callers read the settings as adConfig, configSource, config
 * or c(): one member.
 */
public enum AdConfigManager {
    SAVE_BUTTON_INTER_AD(3),
    SAVE_BUTTON_INTER_AD_COUNT(3),
    MEDIA_VIEW_INTER_AD(3),
    MEDIA_VIEWER_PLAYER_BACK_INTER_AD(3),
    MEDIA_VIEWER_PLAYER_NATIVE_AD(2),
    MEDIA_VIEWER_PLAYER_BANNER_AD(1),
    HOME_SCREEN_NATIVE_ADS(2),
    HOME_SCREEN_BANNER_ADS(1),
    REWARDED_AD_SHOW_SESSION(5),
    SPLASH_FIRST_INTER_AD(3),
    SPLASH_FIRST_APP_OPEN_AD(4),
    SPLASH_RETURNING_INTER_AD(3),
    SPLASH_RETURNING_APP_OPEN_AD(4),
    SPLASH_AD_FAIL_SHOW_INTER_ON_LANGUAGE(3),
    LANGUAGE_SPLASH_NATIVE_AD(2),
    LANGUAGE_SETTING_NATIVE_AD(2),
    DIRECT_MESSAGE_NATIVE_AD(2),
    RECOVERY_SCREEN_NATIVE_AD(2),
    APP_LEVEL_OPEN_AD(4),
    MEDIA_LIST_NATIVE_AD(2),
    EXIT_NATIVE_AD(2);

    private final AdConfig adConfig;

    AdConfigManager(int adType) {
        // Ad types: 1 banner, 2 native, 3 interstitial, 4 app open, 5 rewarded
        this.adConfig = new AdConfig(name(), "", adType);
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdConfig getConfigSource() {
        return adConfig;
    }

    public AdConfig getConfig() {
        return adConfig;
    }

    public AdConfig c() {
        return adConfig;
    }
}
