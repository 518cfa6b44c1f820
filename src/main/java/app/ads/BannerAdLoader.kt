/*
 * Loads and shows a single Google Mobile Ads banner while reporting its lifecycle to callers
 * through LiveData. A call to loadAd stores the config and listeners, checks the gating state and,
 * only when ready, replaces the AdView and starts a request. Load, failure, click and close
 * callbacks then arrive through an inner AdListener, which fills the stored LiveData and records
 * analytics and paid revenue. Calling showAd later moves the current AdView into a container, or
 * clears the container when the ad may not be shown. Since adConfig is lateinit and read by
 * getAdState, loadAd must run before showAd.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout


import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import wifi.analyzer.whousesmywifi.BuildConfig
import app.ads.AdUtils.isNetworkConnected
import app.ads.AdUtils.isPremium
import app.ads.AdUtils.logError
import app.ads.AdUtils.logEvent
import app.ads.AdUtils.showToast
import app.ads.AdUtils.resolveAdId

/**
 * Only one AdView is held at a time, and each successful loadAd destroys the previous one.
 */
class BannerAdLoader(application: Application) {
    var adView: AdView? = null


    /**
     * The lazy block reads configManager on first use, so it must not be touched before loadAd
     * assigns it; in loadAd it is first used only after that assignment.
     */
    val analyticsTracker by lazy {
        AdAnalyticsTracker(configManager.name)
    }
    private val context: Context = application
    private var onLoadedListener: MutableLiveData<AdView?>? = null
    private var onFailedListener: MutableLiveData<AdState>? = null
    private var onClickListener: MutableLiveData<AdClicked>? = null
    private var onClosedListener: MutableLiveData<AdDismissedFullScreenContent>? = null
    var isRequestPending = false
    var isShowPending = false
    private var adSize: AdSize? = null
    lateinit var configManager: AdConfigManager
    private lateinit var adConfig: AdConfig

    /**
     * The checks run in a fixed order, so the first matching reason wins: an offline premium user
     * reports UserOffline, not UserPremium. A banner that is still loading counts as not ready.
     */
    private fun getAdState(): AdShowState {
        val context = context

        return if (! isNetworkConnected(context)) AdShowState.UserOffline
        else if (isPremium(context)) AdShowState.UserPremium
        else if (! adConfig.isAdShow()) AdShowState.AdsDisabled
        else if (adView?.isLoading == true) AdShowState.AdCurrentlyLoading
        else AdShowState.AdReadyToGo
    }

    fun loadAd(
        adConfigPrem: AdConfigManager,
        adConfigModel: AdConfig,
        adSize: AdSize?,
        onLoaded: MutableLiveData<AdView?>?,
        onFailed: MutableLiveData<AdState>?,
        onClicked: MutableLiveData<AdClicked>?,
        onDismissed: MutableLiveData<AdDismissedFullScreenContent>?,
        onNotRequesting: MutableLiveData<Unit>?
    ) {
        // Store configuration references
        configManager = adConfigPrem
        // Each call overwrites all stored listeners, so callbacks from a new request go to the
        // latest caller's LiveData.
        adConfig = adConfigModel

        // Store listeners
        onLoadedListener = onLoaded
        onFailedListener = onFailed
        onClickListener = onClicked
        onClosedListener = onDismissed

        // Store ad size
        this.adSize = adSize

        // Get current state
        val currentState = getAdState()

        // Handle states where ad cannot be loaded
        if (currentState != AdShowState.AdReadyToGo) {
            // LiveData.setValue must run on the main thread, so loadAd is expected to be called
            // from it.
            onNotRequesting?.setValue(Unit)

            logError(
                "${adConfigPrem.name}_${adConfigPrem.adConfig.getAdType()} $currentState", "BannerAdsLoaderX"
            )
            return
        }

        // Check if a request and show are already pending
        if (isRequestPending) {
            // With a pending request and no pending show, the caller just gets the existing
            // AdView, possibly null, and no new request is made.
            if (! isShowPending) {
                onLoaded?.setValue(adView)
                return
            } else {
                // Load a new ad while showing the previous one
                onLoaded?.setValue(adView)
            }
        }

        // Reset the pending ad request flags
        isShowPending = false
        isRequestPending = false

        logError(
            "${configManager.name}_${adConfigPrem.adConfig.getAdType()} Ad loaded request", "BannerAdsLoaderX"
        )

        logEvent(
            context, "${configManager.name}_${adConfigPrem.adConfig.getAdType()}_request"
        )
        showToast(context, "${adConfigPrem.name} request send")

        analyticsTracker.trackAdRequest()
        // Release the previous AdView before it is replaced
        adView?.destroy()
        // Create and configure AdView instance
        adView = AdView(context).apply {
            // A null size falls back to the standard BANNER size.
            setAdSize(adSize ?: AdSize.BANNER)
            adUnitId = resolveAdId(
                context, adConfigModel.getAdId()
            )
        }

        // Build AdRequest and load the ad into the AdView
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)


        // Handle ad setup and callbacks
        adView?.adListener = BannerAdListener(adConfigPrem)

    }

    /**
     * Called right after loadAd, isLoading is usually still true, so the state is
     * AdCurrentlyLoading and the container is only emptied.
     */
    fun showAd(adContainer: FrameLayout?) {
        Log.i("BannerAdsLog", "TAG showBannerAd: call1")

        val adState = getAdState()

        // When the state is not AdReadyToGo, the container is emptied. When the state is ready but
        // no AdView exists, nothing changes.
        if (adState != AdShowState.AdReadyToGo) {
            adContainer?.removeAllViews()
        } else if (adView != null) {
            Log.i("BannerAdsLog", "TAG showBannerAd: call2")
            // Full width with height wrapping the banner.
            val bannerLayout = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // A View can have only one parent; addView on an AdView still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            adContainer?.removeAllViews()
            // Remove adView from its current parent if it already exists
            (adView?.parent as? ViewGroup)?.removeView(adView)

            // Add the adView to the adContainer
            adContainer?.addView(adView, bannerLayout)


            // Make the adContainer visible
            adContainer?.visibility = View.VISIBLE

            analyticsTracker.trackAdShow()
        }
    }

    // AdListener class for managing ad events
    private inner class BannerAdListener(
        private val adConfigPrem: AdConfigManager
    ) : AdListener() {
        /**
         * A fresh tracker is made for every listener, and a new listener is attached on each
         * request.
         */
        private val revenueTracker = RevenueTracker()

        override fun onAdLoaded() {
            isRequestPending = false
            onLoadedListener?.setValue(adView)
            logError("${adConfigPrem.name}_${adConfigPrem.adConfig.getAdType()} banner Ad Loaded", "BannerAdsLoaderX")
            // The paid-event listener is installed only once a load succeeds, so revenue is
            // reported only for banners that loaded.
            adView?.onPaidEventListener = OnPaidEventListener { adValue ->
                // Create tracking data from AdValue.
                revenueTracker.trackRevenue(
                    adValue = adValue,
                    context = context,
                    adUnitId = adConfig.getAdId(),
                    adNetwork = adConfigPrem.name,
                    adSource = "AdMob",
                    adFormat = "Banner",
                    section = "general"
                )
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            isRequestPending = false
            // The LoadAdError is wrapped in AdFailed so observers get it as an AdState.
            onFailedListener?.setValue(AdFailed(adError))
            logError(
                "${configManager.name}_${adConfigPrem.adConfig.getAdType()} FailedToLoad ${adError.message}",
                "BannerAdsLoaderX"
            )
            // The toast appears only in debug builds with SHOW_TOAST_MESSAGE enabled; release
            // builds only log and track.
            if (BuildConfig.DEBUG&&SHOW_TOAST_MESSAGE){
                showToast(
                    context,
                    "${configManager.name}_${adConfigPrem.adConfig.getAdType()} FailedToLoad ${adError.message}"
                )
            }
            analyticsTracker.trackAdFailToLoad()
        }

        override fun onAdClicked() {
            onClickListener?.setValue(AdClicked(adConfigPrem.name))
            analyticsTracker.trackAdClick()
            logError("${configManager.name}_${adConfigPrem.adConfig.getAdType()} Ad Clicked", "BannerAdsLoaderX")

        }

        override fun onAdClosed() {
            // The same AdDismissedFullScreenContent object is posted on every close, so observers
            // get no per-event data.
            onClosedListener?.setValue(AdDismissedFullScreenContent)
        }
    }


}
