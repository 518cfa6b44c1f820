/*
 * Singleton facade over AdManager2 that keeps per-kind caches (appOpenAds, interstitialAds,
 * rewardedAds, nativeAds, bannerAds) keyed by each placement's name(). Load methods stamp a
 * numeric adType onto the placement's config and then hand off to the base's loadFullScreenAd or
 * loadInScreenAd. Readiness, show and destroy calls first look the placement up in one of those
 * maps and prefer the cached entry's config manager, falling back to the argument. They then
 * branch on that manager's adType. initAds stores the application on the base, and two plain
 * flags, adsEnabled and adLoadPending, are kept here for callers to read and set.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logger.AdLogger
import kotlinx.coroutines.Dispatchers

object AdManager : AdManager2() {
    /** The manager itself, for callers that write AdManager.instance. */
    val instance: AdManager get() = this

    /**
     * Cleared at the start of every initAds call and set true only when initAds runs with isAsync
     * false; also writable through setAdLoadPending.
     */
    private var adLoadPending = false
    /**
     * Starts false and changes only through setAdsEnabled, which returns the object so calls can
     * be chained.
     */
    private var adsEnabled = false
    fun setAdsEnabled(enable: Boolean): AdManager {
        adsEnabled = enable
        return this
    }

    /**
     * With isAsync true, AdInitializer.initialize runs on a new IO coroutine and adLoadPending
     * stays false; with isAsync false nothing is initialized here and adLoadPending becomes true.
     * The scope is created inline and not kept, so that launch cannot be cancelled from this
     * object.
     */
    fun initAds(application: Application, isAsync: Boolean, onAdLoaded: (() -> Unit)?): AdManager {

        this.application = application
        // Reset first so a pending flag from an earlier synchronous call does not survive an
        // asynchronous one.
        adLoadPending = false
        if (isAsync)
            CoroutineScope(Dispatchers.IO).launch {
                AdInitializer.initialize(application,
                    onAdLoaded
                )
            }
        else adLoadPending = true
        return this
    }

    /**
     * Resolved through appOpenAds: a cached entry's adConfigManager wins over the argument, and
     * the answer comes from the base's isAdLoaded.
     */
    fun isAdReady(adConfigManager: AdConfigManager): Boolean {
        val openAd = appOpenAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        return isAdLoaded(newAdConfigManager)
    }

    /**
     * Same resolution as isAdReady, but looked up in interstitialAds.
     */
    fun isOpenAdReady(adConfigManager: AdConfigManager): Boolean {
        val openAd = interstitialAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        return isAdLoaded(newAdConfigManager)
    }

    /**
     * Same resolution as isAdReady, but looked up in rewardedAds.
     */
    fun isRewardedAdReady(adConfigManager: AdConfigManager): Boolean {
        val openAd = rewardedAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        return isAdLoaded(newAdConfigManager)
    }

    // Ad types: 1 = banner, 2 = native
    fun isNativeAdVisible(adConfigManager: AdConfigManager): Boolean {
        // The type comes from the nativeAds entry's mAdConfigManager, else the argument. Type 2
        // returns that native entry's needsRefresh, type 1 the bannerAds entry's isShowPending,
        // and a missing entry or any other type gives false.
        val nativeAd = nativeAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.mAdConfigManager ?: adConfigManager
        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                return nativeAds[adConfigManager.name()]?.needsRefresh ?: false
            }

            1 -> {
                return bannerAds[adConfigManager.name()]?.isShowPending ?: false
            }

            else -> return false
        }
    }

    /**
     * Type resolved through nativeAds. Type 2 is true when the native entry holds a non-null
     * nativeAd; type 1 returns the banner entry's isRequestPending.
     */
    fun isNativeAdLoaded(adConfigManager: AdConfigManager): Boolean {
        val nativeAd = nativeAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.mAdConfigManager ?: adConfigManager
        Log.i("isNativeAdLoaded", "loadNativeAd: newAdConfigManager ${newAdConfigManager.adConfig}")

        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                return nativeAds[adConfigManager.name()]?.nativeAd != null
            }

            1 -> {
                return bannerAds[adConfigManager.name()]?.isRequestPending ?: false
            }

            else -> return false
        }
    }

    /**
     * Gives the same per-type answers as isNativeAdLoaded, but resolves the type through
     * bannerAds. Example: a placement cached only in nativeAds with adType 2, passed in with a
     * config saying 1, gets the banner answer here and the native answer there.
     */
    fun isAdLoaded2(adConfigManager: AdConfigManager): Boolean {
        val bannerAd = bannerAds[adConfigManager.name()]
        val newAdConfigManager = bannerAd?.configManager ?: adConfigManager
        // Resolved through bannerAds. For type 2 the result depends on nativeAds.
        when (newAdConfigManager.adConfig.adType) {
            1 -> {
                return bannerAds[adConfigManager.name()]?.isRequestPending ?: false
            }

            2 -> {
                return nativeAds[adConfigManager.name()]?.nativeAd != null
            }

            else -> return false
        }
    }

    /**
     * Resolves the type through nativeAds, then calls destroyNativeAd for type 2 or
     * destroyBannerAd for type 1. No load is started here, and other types do nothing.
     */
    fun loadNativeAdByType(
        adConfigManager: AdConfigManager,
    ) {
        val nativeAd = nativeAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.mAdConfigManager ?: adConfigManager
        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                destroyNativeAd(newAdConfigManager)
            }

            1 -> {
                destroyBannerAd(newAdConfigManager)
            }

            else -> {
            }
        }
    }

    /**
     * Same dispatch as loadNativeAdByType, but the type is resolved through the bannerAds entry's
     * configManager.
     */
    fun loadAdByType(
        adConfigManager: AdConfigManager,
    ) {
        val nativeAd = bannerAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.configManager ?: adConfigManager
        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                destroyNativeAd(newAdConfigManager)
            }

            1 -> {
                destroyBannerAd(newAdConfigManager)
            }

            else -> {
            }
        }
    }

    /**
     * Resolves through interstitialAds and passes the chosen manager to the base's destroyAd.
     */
    fun loadInterAdByConfig(
        adConfigManager: AdConfigManager,
    ) {
        val openAd = interstitialAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        destroyAd(
            newAdConfigManager
        )
    }

    /**
     * Resolves through appOpenAds and passes the chosen manager to the base's destroyAd.
     */
    fun loadAppOpenAdByConfig(
        adConfigManager: AdConfigManager,
    ) {
        val openAd = appOpenAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        destroyAd(
            newAdConfigManager
        )
    }

    fun isAdsEnabled(): Boolean {
        return adsEnabled
    }

    fun isAdLoadPending(): Boolean {
        return adLoadPending
    }

    fun setAdLoadPending(adLoadPending: Boolean) {
        // Writes the same field that initAds sets.
        AdManager.adLoadPending = adLoadPending
    }

    /**
     * Marks the placement as type 4 and delegates to the base full-screen loader with the caller's
     * callbacks.
     */
    fun loadAppOpenAd(
        context: LifecycleOwner,
        adPlacement: AdConfigManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        Log.d("APP_OPEN_ADS", "loadAppOpenAd: 1 ${adPlacement.adConfig}")
        // Mutates the caller's config in place, so later type-based lookups on this placement see
        // 4 whatever it held before.
        adPlacement.adConfig.adType = 4
        super.loadFullScreenAd(context, adPlacement, onAdLoaded, onAdFailed, onAdRequestDenied)
    }

    /**
     * Attaches callbacks only to an app-open entry already cached under the placement's name, so
     * it has effect only after a load has created that entry. Each callback is wrapped by
     * AdUtils.createLiveAdCallback with the activity. The mapping is showStartCallback to onShow,
     * showEndCallback to onImpression, showFailCallback to onClick, dismissCallback to onClose,
     * onResultCallback to funCallback with isLoading, and onCompleteCallback to funBlock.
     */
    fun loadListenerAppOpen(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        funCallback: ((isLoading: Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        // AppOpenAds Listener
        Log.d("AppOpenAdsLog", "adConfigManager: call ${adConfigManager.adConfig}")
        val openAds = appOpenAds[adConfigManager.name()]
        // Without a cached entry the call returns silently and every passed callback is dropped.
        if (openAds != null) {
            openAds.showStartCallback = AdUtils.createLiveAdCallback(
                activity,
            ) {
                Log.d("AppOpenAdsLog", "onAdShow: call")
                onShow?.invoke()
            }

            openAds.showEndCallback = AdUtils.createLiveAdCallback(
                activity,
            ) {
                Log.d("AppOpenAdsLog", "onAdImpression: call")
                onImpression?.invoke()
            }

            openAds.showFailCallback = AdUtils.createLiveAdCallback(
                activity,
            ) {
                Log.d("AppOpenAdsLog", "onAdClicked: call")
                onClick?.invoke()
            }

            openAds.dismissCallback = AdUtils.createLiveAdCallback(
                activity,
            ) {
                Log.d("AppOpenAdsLog", "onAdClose: call")
                onClose?.invoke()
            }

            openAds.onResultCallback = AdUtils.createLiveAdCallback(
                activity,
            ) { isLoading ->
                Log.d("AppOpenAdsLog", "onLoadingShowHide: call")
                funCallback?.invoke(isLoading)
            }

            openAds.onCompleteCallback = AdUtils.createLiveAdCallback(
                activity,
            ) {
                Log.d("AppOpenAdsLog", "funBlock: call")
                funBlock?.invoke()
            }
        }
    }

    /**
     * Marks the placement as type 1, then loads it in-screen into layout, which may be null.
     */
    fun loadBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        layout: FrameLayout?,
        onLoaded: (() -> Unit)? = null,
        funCallback: ((String) -> Unit)? = null,
        onShow: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        adConfigManager.adConfig.adType = 1
        super.loadInScreenAd(lifecycleOwner, adConfigManager, layout, onLoaded, funCallback, onShow, onClose, funBlock)
    }

    fun loadInterstitialAd(
        context: LifecycleOwner,
        adPlacement: AdConfigManager,
        onAdLoaded: (() -> Unit)?,
        onAdFailed: ((String) -> Unit)?,
        onAdRequestDenied: (() -> Unit)?
    ) {
        // Marks the placement as type 3 before the base full-screen load.
        adPlacement.adConfig.adType = 3
        super.loadFullScreenAd(context, adPlacement, onAdLoaded, onAdFailed, onAdRequestDenied)
    }


    /**
     * Marks the placement as type 2. onAdImpression goes into the slot where loadBannerAd passes
     * onShow, and onAdRequestDenied into the slot where it passes funBlock.
     */
    fun loadNativeAd(
        context: LifecycleOwner,
        adPlacement: AdConfigManager,
        layout: FrameLayout? = null,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        adPlacement.adConfig.adType = 2
        super.loadInScreenAd(
            context,
            adPlacement,
            layout,
            onAdLoaded,
            onAdFailed,
            onAdImpression,
            onClose,
            onAdRequestDenied
        )
    }

    /**
     * Marks the placement as type 5. funCallback and funBlock fill the same positions as
     * loadInterstitialAd's onAdFailed and onAdRequestDenied.
     */
    fun loadRewardedAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onLoaded: (() -> Unit)?,
        funCallback: ((String) -> Unit)?,
        funBlock: (() -> Unit)?
    ) {
        adConfigManager.adConfig.adType = 5
        Log.d("REWARDED_ADLOG", "loadRewardedAd: CALL ${adConfigManager.adConfig}")
        super.loadFullScreenAd(lifecycleOwner, adConfigManager, onLoaded, funCallback, funBlock)
    }

    /**
     * Resolves the type through bannerAds, then shows type 2 with showNativeAd and type 1 with
     * showBannerAd into layout. Other types show nothing.
     */
    fun showAdByType(
        adConfigManager: AdConfigManager,
        layout: FrameLayout?,
    ) {
        val nativeAd = bannerAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.configManager ?: adConfigManager
        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                showNativeAd(newAdConfigManager, layout)
            }

            1 -> {
                showBannerAd(newAdConfigManager, layout)
            }

            else -> {
            }
        }
    }

    /**
     * Same dispatch as showAdByType, but resolves the type through the nativeAds entry's
     * mAdConfigManager.
     */
    fun showNativeAd2(adConfigManager: AdConfigManager, layout: FrameLayout?) {
        val nativeAd = nativeAds[adConfigManager.name()]
        val newAdConfigManager = nativeAd?.mAdConfigManager ?: adConfigManager
        Log.i("isNativeAdLoaded", "showNativeAd: newAdConfigManager ${newAdConfigManager.adConfig}")
        when (newAdConfigManager.adConfig.adType) {
            2 -> {
                showNativeAd(newAdConfigManager, layout)
            }

            1 -> {
                showBannerAd(newAdConfigManager, layout)
            }

            else -> {

            }
        }
    }

    /**
     * Resolves through rewardedAds. onComplete is wrapped so it always receives true whenever the
     * base calls the completion slot, and onClose is passed ahead of onShow.
     */
    fun showRewardedAd2(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onLoading: ((Boolean) -> Unit)? = null,
        onComplete: ((Boolean) -> Unit)? = null,
        onFunBlock: (() -> Unit)? = null
    ) {

        val openAd = rewardedAds[adConfigManager.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adConfigManager
        showAd(
            activity,
            newAdConfigManager,
            onClose,
            onShow,
            onImpression,
            onClick,
            { onComplete?.invoke(true) },
            onLoading,
            onFunBlock
        )
    }

    /**
     * Resolves through appOpenAds and, like showRewardedAd2, passes onAdClose ahead of onShow and
     * reports completion as true.
     */
    fun showAppOpenAd(
        context: AppCompatActivity,
        adPlacement: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onAdClose: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onLoading: ((Boolean) -> Unit)? = null,
        onComplete: ((Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        val openAd = appOpenAds[adPlacement.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adPlacement
        showAd(
            context,
            newAdConfigManager,
            onAdClose,
            onShow,
            onImpression,
            onAdClicked,
            { onComplete?.invoke(true) },
            onLoading,
            funBlock
        )
    }

    /**
     * Resolves through interstitialAds. Unlike the rewarded and app-open variants, onShow is
     * passed ahead of onAdClose.
     */
    fun showInterAd(
        context: AppCompatActivity,
        adPlacement: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onAdClose: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onLoading: ((Boolean) -> Unit)? = null,
        onComplete: ((Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        val openAd = interstitialAds[adPlacement.name()]
        val newAdConfigManager = openAd?.adConfigManager ?: adPlacement
        showAd(
            context,
            newAdConfigManager,
            onShow,
            onAdClose,
            onImpression,
            onClick,
            { onComplete?.invoke(true) },
            onLoading,
            funBlock
        )
    }

    /**
     * Forwards the callback to AdLogger and returns the object for chaining.
     */
    fun setLogCallback(logCallback: ((isShow: Boolean) -> Unit)?): AdManager {
        AdLogger.setCallback(logCallback)
        return this
    }
}
