/*
 * Loads and shows one Google Mobile Ads interstitial, gating both steps on network, premium
 * status, config flags, an in-flight load and a session limit through checkAdState. loadAd stores
 * the manager, config and load callbacks first, so it must run before show, checkAdState or
 * reloadAd, all of which read those lateinit fields. show either opens a pre-ad dialog whose
 * continuation shows the cached ad, or counts a denied call and may trigger reloadAd. Outcomes
 * reach callers through MutableLiveData fields signalled with setValue, which LiveData requires on
 * the main thread.
 */
package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import androidx.appcompat.app.AppCompatActivity

class InterstitialAdLoader(context: Application) {

    val appContext: Context = context

    /**
     * Lazy, so the tracker is built on first use; touching it before loadAd assigns
     * adConfigManager throws, because that lateinit is still unset.
     */
    val analyticsTracker by lazy {
        AdAnalyticsTracker(adConfigManager.name())
    }

    lateinit var adConfigManager: AdConfigManager
    var interstitialAd: InterstitialAd? = null
    /**
     * Compared against fullScreenAdSessionCount in checkAdState; nothing in this class changes it.
     */
    var sessionCount = 1L
    /**
     * Counts denied show calls; it grows only in show's deny branch and is never reset here.
     */
    var showCount = 0L
    var isLoading = false
    lateinit var adConfig: AdConfig
    var loadingDialog: Dialog? = null
    var onAdClosed: MutableLiveData<Unit>? = null
    var onAdShowFailed: MutableLiveData<Unit>? = null
    var onAdLoaded: MutableLiveData<Unit>? = null
    var onAdLoadFailed: MutableLiveData<String>? = null
    var onAdDismissed: MutableLiveData<Unit>? = null
    var onAdDenied: MutableLiveData<Unit>? = null

    /**
     * The first matching check wins, so an offline premium user gets UserOffline. With
     * fullScreenAdSessionCount 3, a sessionCount of 4 gives AdSessionLimitReached, and a limit of
     * 0 turns that check off.
     */
    fun checkAdState(): AdShowState {
        return when {
            !AdUtils.isNetworkConnected(appContext) -> AdShowState.UserOffline
            AdUtils.isPremium(appContext) -> AdShowState.UserPremium
            !adConfig.isAdShow -> AdShowState.AdsDisabled
            isLoading -> AdShowState.AdCurrentlyLoading
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdShowState.AdSessionLimitReached
            else -> AdShowState.AdReadyToGo
        }
    }

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onAdLoaded: MutableLiveData<Unit>?,
        onAdLoadFailed: MutableLiveData<String>?,
        onComplete: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onAdLoaded = onAdLoaded
        this.onAdLoadFailed = onAdLoadFailed

        // A ready state is refined further: a cached ad, AdManager reporting no pending load, or a
        // set load-on-count that differs from showCount each stop the load. For example,
        // loadOnCount 2 with showCount 1 yields AdLoadCount.
        var state: AdShowState = checkAdState()

        if (state == AdShowState.AdReadyToGo) {
            state = if (interstitialAd != null) {
                AdShowState.AdAlreadyLoaded
            } else if (!AdManager.isAdLoadPending()) {
                AdShowState.AppAdsInitFailed
            } else if (adConfig.fullScreenAdLoadOnCount > 0 && showCount != adConfig.fullScreenAdLoadOnCount) {
                AdLoadCount(adConfig.fullScreenAdCount)
            } else {
                AdShowState.AdReadyToGo
            }
        }

        // Any state other than ready ends the call by signalling onComplete and logging the state,
        // without requesting an ad.
        if (state != AdShowState.AdReadyToGo) {
            onComplete?.setValue(Unit)
            AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} $state", "InterAdLoaderX")
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = AdUtils.resolveAdId(appContext, adConfig.adId)

        AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} Ad loaded request", "InterAdLoaderX")
        AdUtils.logEvent(appContext, "${adConfigManager.name()}_${adConfigManager.c().adType}_request")
        AdUtils.showToastNoop(appContext, "${adConfigManager.name()} request send")

        analyticsTracker.trackAdRequest()
        // Set before the asynchronous load so checkAdState reports AdCurrentlyLoading from now on;
        // nothing in this class clears it.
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
        activity: AppCompatActivity,
        onAdClosed: MutableLiveData<Unit>?,
        onAdShowFailed: MutableLiveData<Unit>?,
        onAdDismissed: MutableLiveData<Unit>?,
        onAdDenied: MutableLiveData<Unit>?,
        onLoadingChanged: MutableLiveData<Boolean>?,
        onComplete: MutableLiveData<Unit>?
    ) {
        // A visible pre-ad dialog means a show is already under way, so this call returns without
        // signalling onComplete.
        if (loadingDialog != null && loadingDialog!!.isShowing) return

        this.onAdClosed = onAdClosed
        this.onAdShowFailed = onAdShowFailed
        this.onAdDismissed = onAdDismissed
        this.onAdDenied = onAdDenied

        if (checkAdState() != AdShowState.AdReadyToGo) {
            onComplete?.setValue(Unit)
            return
        }

        // With fullScreenAdCount 2, calls at showCount 0 and 1 are denied and raise it to 2, and
        // the third call reaches the dialog.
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
            // Checked before the increment, so with loadOnCount 1 the reload happens on the second
            // denied call, and only while no ad is cached.
            if (interstitialAd == null &&
                adConfig.fullScreenAdLoadOnCount > 0 &&
                showCount == adConfig.fullScreenAdLoadOnCount) {
                reloadAd()
            }
            showCount++
            onComplete?.setValue(Unit)
        }
    }

    fun reloadAd() {
        // Reuses the stored config and callbacks but passes a null onComplete, so an early exit
        // signals nothing.
        loadAd(adConfigManager, adConfig, onAdLoaded, onAdLoadFailed, null)
    }

    companion object {
        fun invokeCallback(callback: MutableLiveData<Boolean>?, value: Boolean) {
            callback?.setValue(value)
        }

        private fun showAdOrFallback(
            adLoader: InterstitialAdLoader,
            activity: AppCompatActivity,
            onComplete: MutableLiveData<Unit>?
        ) {
            // Shows the cached ad if there is one; otherwise onComplete fires so the caller can
            // continue.
            adLoader.interstitialAd?.let { ad ->
                ad.show(activity)
            } ?: run {
                adLoader.adConfigManager.name()
                adLoader.adConfigManager.c().adType
                onComplete?.setValue(Unit)
            }
        }
    }
    /**
     * Created during construction, after the fields above, with a reference to this loader.
     */
    val adListener =
        InterstitialAdListener(this)
}
