/*
 * Decides whether an app open ad may be loaded or shown, loads it with AppOpenAd.load and shows it
 * behind a loading dialog. loadAppOpenAd must run first: it stores the config and callbacks that
 * checkAdShowState and showAd read, starts the load and, for app-level ads, hooks
 * LifecycleStartObserver and ActivityTracker into the process and activity lifecycles. Both entry
 * points gate on checkAdShowState, while session and displayed-ad counters decide when a load or
 * show is skipped. Apart from its dialog guard, showAd ends each path in onCompleteCallback or
 * hands off to the dialog's callbacks.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.hm.admanagerx.AdConfig
import androidx.appcompat.app.AppCompatActivity

class AppOpenAdManager(val application: Application) {
    /**
     * A non-null ad makes loadAppOpenAd stop with AdAlreadyLoaded and lets showLoadedAd show it
     * instead of just completing.
     */
    var appOpenAd: AppOpenAd? = null

    /**
     * Overwritten by each showAd or loadAppOpenAd call, so only the most recent caller's LiveData
     * are held.
     */
    var showStartCallback: MutableLiveData<Unit>? = null
    var showEndCallback: MutableLiveData<Unit>? = null
    var loadStartCallback: MutableLiveData<Unit>? = null
    var loadEndCallback: MutableLiveData<String>? = null
    var showFailCallback: MutableLiveData<Unit>? = null
    var dismissCallback: MutableLiveData<Unit>? = null
    var onResultCallback: MutableLiveData<Boolean>? = null
    var onCompleteCallback: MutableLiveData<Unit>? = null

    /**
     * Reading either before loadAppOpenAd assigns it throws UninitializedPropertyAccessException,
     * and checkAdShowState, showAd and reloadAd all read them.
     */
    lateinit var adConfig: AdConfig
    lateinit var adConfigManager: AdConfigManager
    /**
     * While true, checkAdShowState returns AdCurrentlyLoading, which blocks both a second load and
     * any show.
     */
    var isLoading = false
    /**
     * Compared with adConfig.fullScreenAdSessionCount; starting at 1 means the first session
     * passes any nonzero limit.
     */
    var sessionCount = 1L
    /**
     * Counts showAd calls skipped by the fullScreenAdCount threshold, and also selects the one
     * count at which a load may run.
     */
    var displayedAdCount = 0L

    var loadingDialog: Dialog? = null
    var currentActivity: Activity? = null
    /**
     * Set by showAd when it opens the loading dialog; while true, showAd skips the ad and
     * ActivityTracker ignores started activities.
     */
    var isAdActivityShowing = false

    val lifecycleObserver = LifecycleStartObserver(this)

    val sessionListener = AppOpenLifecycleListener(this)

    private val activityTracker = ActivityTracker(this)

    /**
     * LiveData.setValue must be called on the main thread, so this and the other callback setters
     * rely on their callers running there.
     */
    private fun invokeResultCallback(
        onResultCallback: MutableLiveData<Boolean>?,
        value: Boolean,
    ) {
        onResultCallback?.setValue(value)
    }

    private fun showLoadedAd(
        activity: Activity,
        onCompleteCallback: MutableLiveData<Unit>?,
    ) {
        // Copied to a local so the mutable property can be smart-cast to non-null; with no ad, the
        // caller is completed instead.
        val ad = appOpenAd
        if (ad != null) {
            ad.show(activity)
        } else {
            adConfigManager.name()
            adConfigManager.c().adType
            onCompleteCallback?.setValue(Unit)
        }
    }

    /**
     * Ad Show State Handler
     */
    fun checkAdShowState(context: Activity?): AdShowState =
        with(AdUtils) {
            Log.d("AppOpenAdX", "checkAppOpenAdShow: ${application.isPremium()}")
            // Checks run in order and the first match wins, so an offline or premium user is
            // reported as such even if ads are also disabled or loading.
            when {
                !application.isNetworkConnected() -> AdShowState.UserOffline
                application.isPremium() -> AdShowState.UserPremium
                !adConfig.isAdShow -> AdShowState.AdsDisabled
                isLoading -> AdShowState.AdCurrentlyLoading
                // A limit of 0 means no session limit; with a limit of 3, sessionCount 4 gives
                // AdSessionLimitReached while 3 does not.
                sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L ->
                    AdShowState.AdSessionLimitReached
                // Matches by simple class name only, so a class named SplashActivity or
                // SubscriptionActivity in any package is excluded when app-level ads are on.
                context != null &&
                    adConfig.isAppOpenAdAppLevel1 &&
                    (
                        context.javaClass.simpleName == "SplashActivity" ||
                            context.javaClass.simpleName == "SubscriptionActivity"
                    ) -> AdShowState.AdsDisabled
                // AdActivity is the Mobile Ads SDK's full-screen ad activity, so no app open ad is
                // shown over another ad.
                context is AdActivity -> AdShowState.AdsDisabled
                else -> AdShowState.AdReadyToGo
            }
        }

    /**
     * Reuses the stored config and load callbacks but passes no completion LiveData, so a skipped
     * reload reports nothing to a caller.
     */
    fun reloadAd() {
        loadAppOpenAd(
            adConfigManager = adConfigManager,
            adConfig = adConfig,
            loadStartCallback = loadStartCallback,
            loadEndCallback = loadEndCallback,
            onLoadComplete = null,
        )
    }

    /**
     * Loads an app open ad.
     */
    fun loadAppOpenAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        loadStartCallback: MutableLiveData<Unit>?,
        loadEndCallback: MutableLiveData<String>?,
        onLoadComplete: MutableLiveData<Unit>?,
    ) {
        Log.d("APP_OPEN_ADS", "loadAppOpenAdX: ")
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.loadStartCallback = loadStartCallback
        this.loadEndCallback = loadEndCallback
        Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 1_1 ")
        var adShowState = checkAdShowState(null) // Context check happens during showAd
        if (adShowState == AdShowState.AdReadyToGo) {
            // Even with a ready state, a load is skipped if an ad is already held or
            // AdManager.isAdLoadPending() returns false.
            if (appOpenAd != null) {
                adShowState = AdShowState.AdAlreadyLoaded
            } else if (!AdManager.isAdLoadPending()) {
                adShowState = AdShowState.AppAdsInitFailed
            } else if (adConfig.fullScreenAdLoadOnCount > 0L) {
                adShowState =
                    if (displayedAdCount == adConfig.fullScreenAdLoadOnCount) {
                        AdShowState.AdReadyToGo
                    } else {
                        AdLoadCount(adConfig.fullScreenAdCount)
                    }
            }
        }
        Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 1_2 $adShowState ")

        // Every non-ready state ends here with onLoadComplete and a logged reason, before any
        // request or analytics event.
        if (adShowState != AdShowState.AdReadyToGo) {
            onLoadComplete?.setValue(Unit)
            AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} $adShowState", "AppOpenAdX")
            return
        }
        Log.d("APP_OPEN_ADS", "loadAppOpenAdX: 1_3 $adShowState ")
        val adRequest = AdRequest.Builder().build()
        val adId = AdUtils.resolveAdId(application, adConfig.adId)
        AdUtils.logError("${adConfigManager.name()}_${adConfigManager.c().adType} Ad loaded request", "AppOpenAdX")
        AdUtils.logAnalyticsEvent(application, "${adConfigManager.name()}_${adConfigManager.c().adType}_request")
        AdUtils.showToast(application, "${adConfigManager.name()} request send")
        isLoading = true
        AppOpenAd.load(
            application,
            adId,
            adRequest,
            AppOpenLoadCallback(
                adConfigManager = adConfigManager,
                adManager = this,
                loadStartCallback = loadStartCallback,
                loadEndCallback = loadEndCallback,
            ),
        )
        Log.d("APP_OPEN_ADS", "setLifecycleObserver: call adConfig $adConfig")
        if (adConfig.isAppOpenAdAppLevel1) {
            Log.d("APP_OPEN_ADS", "setLifecycleObserver: call")
            // Process-level start events then reach LifecycleStartObserver.
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            // Unregistering first keeps a single ActivityTracker registration when loadAppOpenAd
            // runs more than once.
            application.unregisterActivityLifecycleCallbacks(activityTracker)
            application.registerActivityLifecycleCallbacks(activityTracker)
        } else {
            Log.d("APP_OPEN_ADS", "setLifecycleObserver: call else")
        }
    }

    /**
     * Shows an app open ad.
     */
    fun showAd(
        context: Activity?,
        showStartCallback: MutableLiveData<Unit>?,
        showEndCallback: MutableLiveData<Unit>?,
        showFailCallback: MutableLiveData<Unit>?,
        dismissCallback: MutableLiveData<Unit>?,
        onResultCallback: MutableLiveData<Boolean>?,
        onCompleteCallback: MutableLiveData<Unit>?,
    ) {
        Log.d("APP_OPEN_ADS", "showAd: call")
        // While the dialog is up, a second call returns without storing or firing any callbacks,
        // so that caller never gets a completion.
        if (loadingDialog != null && loadingDialog?.isShowing == true) return
        this.showStartCallback = showStartCallback
        this.showEndCallback = showEndCallback
        this.showFailCallback = showFailCallback
        this.dismissCallback = dismissCallback
        this.onResultCallback = onResultCallback
        this.onCompleteCallback = onCompleteCallback

        val state = checkAdShowState(context)
        // Besides a ready state, a show also needs no ad flagged as showing and
        // application.isInterAdEnabled() returning false.
        if (state == AdShowState.AdReadyToGo && !isAdActivityShowing && !application.isInterAdEnabled()) {
            // With fullScreenAdCount 2, the first two eligible calls are skipped and raise
            // displayedAdCount to 1 and then 2; the third reaches the dialog.
            if (displayedAdCount < adConfig.fullScreenAdCount) {
                AdUtils.logDebug(
                    "${adConfigManager.name()}_${adConfigManager.c().adType} Ad show denied: current count is $displayedAdCount",
                )
                // With no ad held and the count equal to fullScreenAdLoadOnCount, reloadAd runs
                // before the increment, at the only count where loadAppOpenAd lets a load through.
                if (appOpenAd == null) {
                    if (adConfig.fullScreenAdLoadOnCount > 0 && displayedAdCount == adConfig.fullScreenAdLoadOnCount) {
                        reloadAd()
                    }
                }
                displayedAdCount++
                onCompleteCallback?.setValue(Unit)
                return
            }
            if (context != null) {
                // Only AppCompatActivity hosts get the loading dialog and the ad. Other activities just
                // complete.
                if (context is AppCompatActivity) {
                    isAdActivityShowing = true
                    val hasAd = appOpenAd != null
                    // The stored reference also arms the guard at the top of showAd; onAdLoaded
                    // shows the held ad or completes, and onAdLoadFail forwards its Boolean to
                    // onResultCallback.
                    loadingDialog =
                        AdUtils.showDialogBeforeAd(
                            adConfig = adConfig,
                            hasAd = hasAd,
                            activity = context,
                            layout = adConfig.fullScreenAdLoadingLayout,
                            onAdLoaded = { showLoadedAd(context, onCompleteCallback) },
                            onAdLoadFail = { result -> invokeResultCallback(onResultCallback, result) },
                        )
                    return
                }
                onCompleteCallback?.setValue(Unit)
                return
            }
            onCompleteCallback?.setValue(Unit)
            return
        }
        // A non-ready state, an ad already flagged as showing or an enabled interstitial all end
        // here with only onCompleteCallback.
        onCompleteCallback?.setValue(Unit)
    }
}
