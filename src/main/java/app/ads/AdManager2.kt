/*
 * Keeps one loader object per ad config name for each of five ad kinds in concurrent maps, and
 * routes load, show, check and destroy calls to the matching map by the numeric ad type. Loading
 * runs in two stages: loadInScreenAd and loadFullScreenAd fetch the remote config and pick a
 * request method, and each request method does its work inside the callback it hands to
 * registerAdLoadCallback. That callback reuses or creates the loader, starts the load and stores
 * the loader under the config name. The show methods later look up that stored loader, and the
 * full-screen ones fall back to the impression callback when none is found. Destroy and clear
 * methods release what a loader holds before removing map entries.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.ConcurrentHashMap
import app.ads.AdUtils.getAnchoredBannerSize
import app.ads.AdUtils.shouldHideAd
import app.ads.AdUtils.showShimmerPlaceholder

// Ad types: 1 banner, 2 native, 3 interstitial, 4 app open, 5 rewarded
abstract class AdManager2 {

    /**
     * Must be assigned before any request callback runs, since every new loader and every
     * shouldHideAd and shimmer call reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    // Ad loaders keyed by the ad config name
    val interstitialAds = ConcurrentHashMap<String, InterstitialAdLoader>()
    /**
     * A second request for the same config name finds the stored loader here and reuses it, so
     * each map holds at most one loader per name; ConcurrentHashMap also rejects null keys and
     * values.
     */
    val nativeAds = ConcurrentHashMap<String, NativeAdManager>()
    val bannerAds = ConcurrentHashMap<String, BannerAdLoader>()
    val rewardedAds = ConcurrentHashMap<String, RewardedAdManager>()
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdManager>()

    // Analytics trackers
    private val analyticsTrackers = ArrayList<AdAnalyticsTracker>()

    // Destroy or remove a full-screen ad by its type
    fun destroyAd(adConfigManager: AdConfigManager) {
        // Types 1 and 2 match no branch, so banner and native entries stay in place here and need
        // destroyBannerAd or destroyNativeAd. Interstitial and rewarded only lose their map entry,
        // while app open may also unregister a process lifecycle observer.
        when (adConfigManager.configSource.adType) {
            3 -> removeInterstitialAd(adConfigManager)
            5 -> removeRewardedAd(adConfigManager)
            4 -> destroyAppOpenAd(adConfigManager)
        }
    }

    fun showAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onClose: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onReward: ((RewardItem) -> Unit)? = null,
        onState: ((Boolean) -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {

        // Dispatches on configSource.adType, not on the remotely fetched config. Only types 3, 5
        // and 4 show anything, and onReward reaches only the rewarded path; any other type, banner
        // and native included, just invokes onImpression so the caller's flow can continue.
        when (adConfigManager.configSource.adType) {
            3 -> showInterstitialAd(
                activity,
                adConfigManager,
                onError,
                onClose,
                onLoad,
                onClick,
                onState,
                onImpression
            )

            5 -> {
                showRewardedAd(
                    activity,
                    adConfigManager,
                    onError,
                    onClose,
                    onLoad,
                    onClick,
                    onReward,
                    onState,
                    onImpression
                )
            }

            4 -> {
                showAppOpenAd(
                    activity,
                    adConfigManager,
                    onClose,
                    onError,
                    onLoad,
                    onClick,
                    onState,
                    onImpression
                )
            }

            else -> {
                onImpression?.invoke()
            }
        }


    }

    /**
     * True only when a loader is stored under the name and its held ad object is non-null. A
     * missing loader, a loader whose ad is still null, and the banner and native types all give
     * false.
     */
    fun isAdLoaded(adConfigManager: AdConfigManager): Boolean {
        return when (adConfigManager.configSource.adType) {
            3 -> interstitialAds[adConfigManager.name]?.interstitialAd != null
            5 -> rewardedAds[adConfigManager.name]?.rewardedAd != null
            4 -> appOpenAds[adConfigManager.name]?.appOpenAd != null
            else -> false
        }
    }

    // Destroy all ads
    fun destroyAllAds() {
        // The five maps are independent, so each clear call releases and empties only its own
        // kind.
        clearNativeAds()
        clearBannerAds()
        clearInterstitialAds()
        clearRewardedAds()
        clearAppOpenAds()
    }

    // Method to remove specific interstitial ad
    fun removeInterstitialAd(adConfigManager: AdConfigManager): InterstitialAdLoader? {
        // Returns the removed loader, or null when nothing was stored under the name; no ad object
        // is destroyed here.
        return interstitialAds.remove(adConfigManager.name)
    }

    // Method to destroy native ad
    fun destroyNativeAd(adConfigManager: AdConfigManager) {
        // The NativeAd is destroyed and the field set to null before the entry is removed, so any
        // other holder of the same manager sees null rather than a destroyed ad.
        nativeAds[adConfigManager.name]?.let { nativeAdManager ->
            nativeAdManager.nativeAd?.destroy()
            nativeAdManager.nativeAd = null
        }
        // Removing a name that was never stored is a no-op.
        nativeAds.remove(adConfigManager.name)
    }

    // Method to remove specific rewarded ad
    fun removeRewardedAd(adConfigManager: AdConfigManager): RewardedAdManager? {
        // Returns the removed manager or null; only the map reference is dropped.
        return rewardedAds.remove(adConfigManager.name)
    }

    // Collect the analytics trackers of banner, native, interstitial and rewarded ads
    fun collectAnalyticsTrackers(): ArrayList<AdAnalyticsTracker> {
        // The same list instance is cleared, refilled and returned on every call, so a list
        // obtained earlier changes when this runs again. App open loaders are not scanned, and
        // mapNotNull drops loaders whose tracker is null.
        analyticsTrackers.clear()

        // Collect from banner ads
        bannerAds.entries.mapNotNull { it.value?.analyticsTracker }.let {
            analyticsTrackers.addAll(it)
        }

        // Collect from native ads
        nativeAds.entries.mapNotNull { it.value?.analyticsTracker }.let {
            analyticsTrackers.addAll(it)
        }

        // Collect from interstitial ads
        interstitialAds.entries.mapNotNull { it.value?.analyticsTracker }.let {
            analyticsTrackers.addAll(it)
        }

        // Collect from rewarded ads
        rewardedAds.entries.mapNotNull { it.value?.analyticsTracker }.let {
            analyticsTrackers.addAll(it)
        }

        return analyticsTrackers
    }

    // Native ad held for the given config
    fun getNativeAd(adConfigManager: AdConfigManager): NativeAd? {
        // Reads listNativeAd, a different property from the nativeAd field that destroyNativeAd
        // destroys; null when no manager is stored under the name.
        return nativeAds[adConfigManager.name]?.listNativeAd
    }

    fun showAppOpenAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onClose: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onState: ((Boolean) -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        Log.d(
            "AppOpenAdsLog",
            "showAppOpenAdX: appOpenAdList[adConfigManager.name] ${appOpenAds[adConfigManager.name]} "
        )
        // Each caller callback is wrapped with activity.createLiveAdCallback before it is passed
        // on. When no loader is stored under the name the safe call yields null and the elvis
        // branch invokes onImpression instead.
        appOpenAds[adConfigManager.name]?.showAd(
            activity,
            activity.createLiveAdCallback { onClose?.invoke() },
            activity.createLiveAdCallback { onError?.invoke() },
            activity.createLiveAdCallback { onClick?.invoke() },
            activity.createLiveAdCallback { onLoad?.invoke() },
            activity.createLiveAdCallback { onState?.invoke(it) },
            activity.createLiveAdCallback { onImpression?.invoke() })
            ?: onImpression?.invoke()
    }

    fun showBannerAd(adConfigManager: AdConfigManager, container: FrameLayout?) {

        // Nothing happens when no banner loader is stored under the name; the container is passed
        // through unchanged, null included.
        bannerAds[adConfigManager.name]?.showAd(container)

    }

    fun showInterstitialAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onClose: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onState: ((Boolean) -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        // Same lookup and fallback as the app open path: with no stored interstitial loader,
        // onImpression is invoked directly.
        interstitialAds[adConfigManager.name]?.show(
            activity,
            activity.createLiveAdCallback { onClose?.invoke() },
            activity.createLiveAdCallback { onError?.invoke() },
            activity.createLiveAdCallback { onClick?.invoke() },
            activity.createLiveAdCallback { onLoad?.invoke() },
            activity.createLiveAdCallback { onState?.invoke(it) },
            activity.createLiveAdCallback { onImpression?.invoke() }) ?: onImpression?.invoke()
    }

    // Get the native ad and attach it to a container
    fun showNativeAd(adConfigManager: AdConfigManager, container: FrameLayout?) {

        // Nothing happens when no native manager is stored under the name.
        nativeAds[adConfigManager.name]?.showNativeAd(container)

    }

    fun showRewardedAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onClose: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onReward: ((RewardItem) -> Unit)? = null,
        onState: ((Boolean) -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        // onReward is wrapped like the others and receives the RewardItem the manager reports;
        // with no stored manager, onImpression runs instead.
        rewardedAds[adConfigManager.name]?.showAd(
            activity,
            activity.createLiveAdCallback { onClose?.invoke() },
            activity.createLiveAdCallback { onError?.invoke() },
            activity.createLiveAdCallback { onLoad?.invoke() },
            activity.createLiveAdCallback { onClick?.invoke() },
            activity.createLiveAdCallback { onReward?.invoke(it) },
            activity.createLiveAdCallback { onState?.invoke(it) },
            activity.createLiveAdCallback { onImpression?.invoke() }) ?: onImpression?.invoke()
    }

    fun loadInScreenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout?,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        // Retrieve the ad configuration
        val adConfig = adConfigManager.configSource.fetchAdConfigFromRemote(adConfigManager.name)
        Log.i("TAG", "loadInScreenAdWithTypeCheck:$adConfig $adConfigManager")
        // Check ad type and handle accordingly
        when (adConfig?.adType) {
            // The branch is chosen by the fetched config's adType rather than configSource.adType.
            // A null config makes the subject null, which falls into the empty else branch, so
            // none of the callbacks fires.
            1 -> requestBannerAd(
                lifecycleOwner,
                adConfigManager,
                adConfig,
                container,
                onClose,
                onError,
                onLoad,
                onClick,
                onImpression
            )


            2 -> {
                requestNativeAd(
                    lifecycleOwner,
                    adConfigManager,
                    adConfig,
                    container,
                    onClose,
                    onError,
                    onLoad,
                    onClick,
                    onImpression
                )
            }

            else -> {}  // Unhandled ad type
        }
    }

    fun loadFullScreenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null
    ) {


        Log.d("APP_OPEN_ADS", "loadFullScreenAdWithTypeCheck: 10 adConfig ${adConfigManager.configSource}")
        val adConfig = adConfigManager.configSource.fetchAdConfigFromRemote(adConfigManager.name)
        Log.d("APP_OPEN_ADS", "loadFullScreenAdWithTypeCheck: 10 ${adConfig?.adType}")
        Log.d("REWARDED_ADLOG", "specialOfferRewarded: ${adConfig?.adType} ")
        // A null config or any type other than 3, 5 or 4 reaches the else branch, which only logs,
        // leaving every callback uncalled.
        when (adConfig?.adType) {
            3 -> requestInterstitialAd(
                lifecycleOwner,
                adConfigManager,
                adConfig,
                onClose,
                onError,
                onLoad
            )

            5 -> {
                requestRewardedAd(lifecycleOwner, adConfigManager, adConfig, onClose, onError, onLoad)
            }

            4 -> {
                requestAppOpenAd(lifecycleOwner, adConfigManager, adConfig, onClose, onError, onLoad)
            }

            else -> {
                Log.d("REWARDED_ADLOG", "specialOfferRewarded:else ${adConfigManager.configSource.adType} ")
            }
        }
    }

    fun <T : AdConfig> requestBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: T,
        container: FrameLayout?,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        registerAdLoadCallback(adConfigManager, lifecycleOwner.createLiveAdCallback {

            // With isAdShow false no loader is created or stored; onImpression runs and a warning
            // built from the name and configSource adType is logged.
            if (adConfig.isAdShow) {
                bindLifecycleObserver(
                    container,
                    lifecycleOwner
                )

                // The shimmer is drawn only when shouldHideAd is false, a container exists and the
                // config asks for a loading view; otherwise the container is left as it is until
                // the ad arrives.
                if (!shouldHideAd(
                        application,
                        adConfig
                    ) && container != null && adConfig.isShowLoadingBeforeAd
                ) {
                    showShimmerPlaceholder(
                        application,
                        container,
                        adConfig.bannerAdLoadingLayout
                    )
                }

                // A new BannerAdLoader is created only on the first request for a name or after
                // destroyBannerAd removed the old one.
                val bannerAdManager = bannerAds[adConfigManager.name] ?: BannerAdLoader(
                    application
                )

                // Ad size 0 selects an anchored banner sized to the container
                val adSize = if (adConfig.adSize == 0) getAnchoredBannerSize(
                    application, container?.width ?: 0
                ) else AdSize.LARGE_BANNER

                // With adSize 0 and a null container the width passed to getAnchoredBannerSize is
                // 0, and a container that has not been laid out also reports width 0. Any other
                // adSize, for example 1, gives the fixed LARGE_BANNER size.
                bannerAdManager.loadAd(adConfigManager,
                    adConfig,
                    adSize,
                    onLoaded = lifecycleOwner.createLiveAdCallback {
                        // The banner is shown into the container captured when the request was
                        // made, and only then is the caller's onClose invoked.
                        bannerAdManager.showAd(container) // Show Ad
                        onClose?.invoke()
                    },
                    onFailed = lifecycleOwner.createLiveAdCallback { error ->
                        onError?.invoke(error.toString()) // Invoke error callback
                    },
                    onClicked = lifecycleOwner.createLiveAdCallback {
                        onLoad?.invoke()
                    },
                    onDismissed = lifecycleOwner.createLiveAdCallback {
                        onClick?.invoke()
                    },
                    onNotRequesting = lifecycleOwner.createLiveAdCallback {
                        onImpression?.invoke()
                    })

                // The loader is stored after loadAd is called rather than when loading finishes,
                // so showBannerAd can find it while the load is still in progress.
                bannerAds[adConfigManager.name] = bannerAdManager

            } else {
                onImpression?.invoke()
                logWarning("${adConfigManager.name}_${adConfigManager.configSource.adType} ${AdShowState.AdsDisabled}")
            }

        })
    }

    fun <T : AdConfig> requestNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: T,
        container: FrameLayout?,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null
    ) {
        // Register the callback to load the Native Ad once the ad ID is ready
        registerAdLoadCallback(adConfigManager, lifecycleOwner.createLiveAdCallback {
            if (adConfig.isAdShow) {

                var nativeAdManager = nativeAds[adConfigManager.name] // Native Ad
                bindLifecycleObserver(
                    container,
                    lifecycleOwner
                )

                // A stored manager is reused, so a later request for the same name loads through
                // the same NativeAdManager instance.
                if (nativeAdManager == null) nativeAdManager = NativeAdManager(
                    application
                )

                // Besides the banner conditions, a manager with needsRefresh true gets no
                // placeholder; this is checked on freshly created managers too.
                if (!shouldHideAd(
                        application,
                        adConfig
                    ) && container != null && adConfig.isShowLoadingBeforeAd && !nativeAdManager.needsRefresh){
                    showShimmerPlaceholder(
                        application,
                        container,
                        adConfig.nativeAdLayout
                    )
                }

                nativeAdManager.loadAd(adConfigManager,
                    adConfig,
                    onLoad = lifecycleOwner.createLiveAdCallback {
                        onClose?.invoke()
                        // Here onClose runs before the ad is shown into the container, the reverse
                        // of the banner order.
                        nativeAdManager.showNativeAd(container)
                    },
                    onFail = lifecycleOwner.createLiveAdCallback { error ->
                        onError?.invoke(error.toString()) // Invoke error callback
                    },
                    onDismiss = lifecycleOwner.createLiveAdCallback {
                        onLoad?.invoke()
                    },
                    onAdClick = lifecycleOwner.createLiveAdCallback {
                        onClick?.invoke() // Invoke click callback
                    },
                    onContinue = lifecycleOwner.createLiveAdCallback {
                        onImpression?.invoke()
                    })

                // Stored after loadAd is called, so showNativeAd and getNativeAd can reach the
                // manager while its load is still running.
                nativeAds[adConfigManager.name] = nativeAdManager

            } else {
                onImpression?.invoke()
                logWarning("${adConfigManager.name}_${adConfigManager.configSource.adType} ${AdShowState.AdsDisabled}")
            }
        })
    }

    fun <T : AdConfig> requestInterstitialAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: T,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null
    ) {
        // Register the callback to load the interstitial ad once the ad ID is ready
        registerAdLoadCallback(adConfigManager, lifecycleOwner.createLiveAdCallback {
            if (adConfig.isAdShow) {

                // The elvis expression keeps one InterstitialAdLoader per name, creating one only
                // when the map has none.
                val interstitialAdManager = interstitialAds[adConfigManager.name] ?: InterstitialAdLoader(
                    application
                )

                interstitialAdManager.loadAd(
                    adConfigManager,
                    adConfig,
                    onAdLoaded = lifecycleOwner.createLiveAdCallback {
                        onClose?.invoke()
                    },
                    onAdLoadFailed = lifecycleOwner.createLiveAdCallback { error ->
                        onError?.invoke(error) // Invoke error callback
                    },
                    onComplete = lifecycleOwner.createLiveAdCallback {
                        onLoad?.invoke()
                    })

                // Stored after loadAd is called; isAdLoaded stays false until the loader's
                // interstitialAd becomes non-null.
                interstitialAds[adConfigManager.name] = interstitialAdManager

            } else {
                // The full-screen disabled paths invoke onLoad, whereas the in-screen ones invoke
                // onImpression.
                onLoad?.invoke()
                logWarning("${adConfigManager.name}_${adConfigManager.configSource.adType} ${AdShowState.AdsDisabled}")
            }
        })
    }

    fun <T : AdConfig> requestRewardedAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: T,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null
    ) {

        Log.d("REWARDED_ADLOG", "loadRewardedAdX2: ${adConfigManager.configSource.adType} ")
        // Register the callback to load the Rewarded Ad once the ad ID is ready
        registerAdLoadCallback(adConfigManager, lifecycleOwner.createLiveAdCallback {
            Log.d("REWARDED_ADLOG", "loadRewardedAdX:2 ${adConfigManager.configSource.adType} ")
            // The check runs inside the registered callback, so isAdShow is read when the callback
            // fires, not when requestRewardedAd is called.
            if (adConfig.isAdShow) {
                val rewardedManager =
                    rewardedAds[adConfigManager.name] ?: RewardedAdManager(application)

                rewardedManager.loadAd(
                    adConfigManager,
                    adConfig,
                    onLoad = lifecycleOwner.createLiveAdCallback {
                        onClose?.invoke()
                    },
                    onFail = lifecycleOwner.createLiveAdCallback { error ->
                        onError?.invoke(error.toString()) // Invoke error callback
                    },
                    onContinue = lifecycleOwner.createLiveAdCallback {
                        onLoad?.invoke()
                    })

                // Stored after loadAd is called, so a show request made during loading finds the
                // manager but isAdLoaded reports false until rewardedAd is set.
                rewardedAds[adConfigManager.name] = rewardedManager

            } else {
                onLoad?.invoke()
                logWarning("${adConfigManager.name}_${adConfigManager.configSource.adType} ${AdShowState.AdsDisabled}")
            }
        })

    }

    fun <T : AdConfig> requestAppOpenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: T,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onLoad: (() -> Unit)? = null
    ) {

        Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 0 ${adConfig.adType}")
        // Register the callback to load the App Open Ad once the ad ID is ready
        registerAdLoadCallback(adConfigManager, lifecycleOwner.createLiveAdCallback {
            if (adConfig.isAdShow) {

                var appOpenAdManager = appOpenAds[adConfigManager.name] // App Open Ad
                Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 1 $appOpenAdManager")

                if (appOpenAdManager == null) appOpenAdManager = AppOpenAdManager(
                    application
                )

                // Unlike the other request methods, the manager is stored before loading starts,
                // so appOpenAds already holds it while loadAppOpenAd runs its callbacks.
                appOpenAds[adConfigManager.name] = appOpenAdManager
                Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 2 ${appOpenAds[adConfigManager.name]}")

                // Load the appOpen ad
                appOpenAdManager.loadAppOpenAd(
                    adConfigManager,
                    adConfig,
                    loadStartCallback = lifecycleOwner.createLiveAdCallback {
                        onClose?.invoke()
                    },
                    loadEndCallback = lifecycleOwner.createLiveAdCallback { error ->
                        onError?.invoke(error) // Invoke error callback
                    },
                    onLoadComplete = lifecycleOwner.createLiveAdCallback {
                        onLoad?.invoke()
                    })
            } else {
                // With ads disabled, no AppOpenAdManager is created or stored, so a later
                // showAppOpenAd finds nothing and falls back to onImpression.
                onLoad?.invoke()
                logWarning("${adConfigManager.name}_${adConfigManager.configSource.adType} ${AdShowState.AdsDisabled}")
            }
        })

    }

    // Destroy banner ad
    fun destroyBannerAd(adConfigManager: AdConfigManager) {
        // adView can be null when the banner never finished loading; the entry is removed either
        // way.
        bannerAds[adConfigManager.name]?.let { bannerAdManager ->
            bannerAdManager.adView?.destroy()
        }
        bannerAds.remove(adConfigManager.name)
    }

    // Destroy appOpen ad
    fun destroyAppOpenAd(adConfigManager: AdConfigManager) {
        // Only configs with isAppOpenAdAppLevel1 set have their lifecycleObserver removed from the
        // process lifecycle; other managers are just dropped from the map. Removing an observer
        // that was never added has no effect.
        appOpenAds[adConfigManager.name]?.also { appOpenAdManager ->
            if (appOpenAdManager.adConfig.isAppOpenAdAppLevel1) ProcessLifecycleOwner.get().lifecycle.removeObserver(
                appOpenAdManager.lifecycleObserver
            )
        }
        appOpenAds.remove(adConfigManager.name)
    }

    // Clear all banner ads
    fun clearBannerAds() {
        // Iterating a ConcurrentHashMap never throws ConcurrentModificationException, so a load
        // callback storing a loader during this loop does not break it.
        bannerAds.forEach { (_, bannerAdManager) ->
            bannerAdManager?.adView?.destroy()
        }
        bannerAds.clear()
    }

    // Clear all interstitial ads
    fun clearInterstitialAds() {
        // Only references are dropped; no method is called on the loaders.
        interstitialAds.clear()
    }

    // Clear all native ads
    fun clearNativeAds() {
        Log.d("SaveFragmentLog", "destroyAllNativeAds: call")
        // Applies the same destroy-and-null step as destroyNativeAd to every stored manager before
        // emptying the map.
        nativeAds.forEach { (_, nativeAdManager) ->
            nativeAdManager?.apply {
                nativeAd?.destroy()
                nativeAd = null
            }
        }
        nativeAds.clear()
    }

    // Clear all rewarded ads
    fun clearRewardedAds() {
        // Only references are dropped; no method is called on the managers.
        rewardedAds.clear()
    }

    // Clear all appOpen ads
    fun clearAppOpenAds() {
        // Applies the same app-level observer removal as destroyAppOpenAd to each stored manager
        // before clearing.
        appOpenAds.forEach { (_, appOpenAdManager) ->
            appOpenAdManager?.let {
                if (it.adConfig.isAppOpenAdAppLevel1) ProcessLifecycleOwner.get().lifecycle.removeObserver(
                    it.lifecycleObserver
                )
            }
        }
        appOpenAds.clear()
    }
}
