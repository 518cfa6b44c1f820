package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.E_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import base.BaseActivity

class InterstitialAdLoader(context: Application) {

    val appContext: Context = context

    /**
     * Lazy so that adConfigManager, a lateinit set by loadAd, is read only on first use; reading
     * it before loadAd runs throws.
     */
    val analyticsTracker by lazy {
        AdAnalyticsTracker(adConfigManager.name())
    }

    lateinit var adConfigManager: AdConfigManager
    var interstitialAd: InterstitialAd? = null
    var sessionCount = 1L
    var showCount = 0L
    var isLoading = false
    lateinit var adConfig: AdConfig
    var loadingDialog: Dialog? = null
    var onAdClosed: E_2? = null
    var onAdShowFailed: E_2? = null
    var onAdLoaded: E_2? = null
    var onAdLoadFailed: E_2? = null
    var onAdDismissed: E_2? = null
    var onAdDenied: E_2? = null

    fun checkAdState(): AdShowState {
        return when {
            !AdUtils.isNetworkConnected(appContext) -> UserOffline
            AdUtils.isPremium(appContext) -> UserPremium
            !adConfig.isAdShow -> AdsDisabled
            isLoading -> AdCurrentlyLoading
            // A zero fullScreenAdSessionCount means no session limit; with a limit of 3,
            // sessionCount 4 is refused.
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdSessionLimitReached
            else -> AdReadyToGo
        }
    }

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onAdLoaded: E_2?,
        onAdLoadFailed: E_2?,
        onComplete: E_2?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onAdLoaded = onAdLoaded
        this.onAdLoadFailed = onAdLoadFailed

        var state: AdShowState = checkAdState()

        if (state == AdReadyToGo) {
            state = if (interstitialAd != null) {
                AdAlreadyLoaded
            } else if (!AdManager.instance.adLoadPending()) {
                AppAdsInitFailed
            } else if (adConfig.fullScreenAdLoadOnCount > 0 && showCount != adConfig.fullScreenAdLoadOnCount) {
                AdLoadCount(adConfig.fullScreenAdCount)
            } else {
                AdReadyToGo
            }
        }

        if (state != AdReadyToGo) {
            onComplete?.n(Unit)
            AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} $state", "InterAdLoaderX")
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = AdUtils.resolveAdId(appContext, adConfig.adId)

        AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} Ad loaded request", "InterAdLoaderX")
        AdUtils.logEvent(appContext, "${adConfigManager.name()}_${adConfigManager.c().adType}_request")
        AdUtils.showToastNoop(appContext, "${adConfigManager.name()} request send")

        analyticsTracker.trackAdRequest()
        // Set before the load call so overlapping loadAd or show calls see AdCurrentlyLoading.
        isLoading = true

        InterstitialAd.load(
            appContext, adId, adRequest, AdLoadCallback(
                this,
                adConfigManager,
                onAdLoaded,
                onAdLoadFailed
            )
        )
    }

    fun show(
        activity: BaseActivity,
        onAdClosed: E_2?,
        onAdShowFailed: E_2?,
        onAdDismissed: E_2?,
        onAdDenied: E_2?,
        onLoadingChanged: E_2?,
        onComplete: E_2?
    ) {
        // While the pre-ad dialog is up, a repeat call leaves the stored callbacks alone and opens
        // no second dialog.
        if (loadingDialog != null && loadingDialog!!.isShowing) return

        this.onAdClosed = onAdClosed
        this.onAdShowFailed = onAdShowFailed
        this.onAdDismissed = onAdDismissed
        this.onAdDenied = onAdDenied

        if (checkAdState() != AdReadyToGo) {
            onComplete?.n(Unit)
            return
        }

        // The ad is shown only once showCount reaches fullScreenAdCount; calls below it count as
        // denied shows.
        if (showCount >= adConfig.fullScreenAdCount) {
            loadingDialog = AdUtils.showDialogBeforeAd(adConfig,
                interstitialAd != null,
                activity,
                adConfig.fullScreenAdLoadingLayout,
                { showAdOrFallback(this, activity, onComplete) }, {
                    invokeCallback(onLoadingChanged, it)
                })
        } else {
            AdUtils.logInfo("${adConfigManager.name()}_${adConfigManager.c().adType} Ad show denied: current count is $showCount")
            // This runs before showCount++, so loadAd sees showCount equal to
            // fullScreenAdLoadOnCount and passes its count check.
            if (interstitialAd == null &&
                adConfig.fullScreenAdLoadOnCount > 0 &&
                showCount == adConfig.fullScreenAdLoadOnCount) {
                reloadAd()
            }
            showCount++
            onComplete?.n(Unit)
        }
    }

    fun reloadAd() {
        // Reuses the load callbacks from the last loadAd call; there is no completion callback
        // here.
        loadAd(adConfigManager, adConfig, onAdLoaded, onAdLoadFailed, null)
    }

    companion object {
        fun invokeCallback(callback: E_2?, value: Boolean) {
            callback?.n(value)
        }

        private fun showAdOrFallback(
            adLoader: InterstitialAdLoader,
            activity: BaseActivity,
            onComplete: E_2?
        ) {
            // If no ad is loaded by the time the dialog finishes, only onComplete runs.
            adLoader.interstitialAd?.let { ad ->
                ad.show(activity)
            } ?: run {
                adLoader.adConfigManager.name()
                adLoader.adConfigManager.c().adType
                onComplete?.n(Unit)
            }
        }
    }
    val adListener =
        InterstitialAdListener(this)
}
