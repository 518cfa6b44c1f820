package app.ads

/**
 * Why an ad request or show goes ahead or not. The states are the Java classes beside this file, each a single
 * INSTANCE except AdLoadCount; callers name them as AdShowState.X or, in this package, as X.
 */
abstract class AdShowState {
    companion object {
        val UserOffline: AdShowState get() = app.ads.UserOffline.INSTANCE
        val UserPremium: AdShowState get() = app.ads.UserPremium.INSTANCE
        val AdsDisabled: AdShowState get() = app.ads.AdsDisabled.INSTANCE
        val AdCurrentlyLoading: AdShowState get() = app.ads.AdCurrentlyLoading.INSTANCE
        val AdSessionLimitReached: AdShowState get() = app.ads.AdSessionLimitReached.INSTANCE
        val AdAlreadyLoaded: AdShowState get() = app.ads.AdAlreadyLoaded.INSTANCE
        val AppAdsInitFailed: AdShowState get() = app.ads.AppAdsInitFailed.INSTANCE
        val AdReadyToGo: AdShowState get() = app.ads.AdReadyToGo.INSTANCE

        fun AdLoadCount(count: Long): AdShowState = app.ads.AdLoadCount(count)
    }
}
