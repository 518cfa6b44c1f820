package app.ads

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.E_2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/**
 * loadAd must run before showAd or any listener callback, because configManager and adConfig are
 * lateinit and reading them earlier throws.
 */
class BannerAdLoader(application: Application) {
    private var adView: AdView? = null


    /**
     * The first use is after loadAd has set configManager, since reading the name earlier throws.
     */
    private val analyticsTracker by lazy {
        AdAnalyticsTracker(configManager.name)
    }
    private val context: Context = application
    private var onLoadedListener: E_2<AdView?>? = null
    private var onFailedListener: E_2<AdState>? = null
    private var onClickListener: E_2<AdClicked>? = null
    private var onClosedListener: E_2<AdDismissedFullScreenContent>? = null
    private var isRequestPending = false
    private var isShowPending = false
    private var adSize: AdSize? = null
    private lateinit var configManager: AdConfigManager
    private lateinit var adConfig: AdConfig

    /**
     * Checks run in a fixed order and the first match wins. Being offline is reported before
     * premium, and premium before disabled config.
     */
    private fun getAdState(): AdShowState {
        val context = context

        return if (! isNetworkConnected(context)) UserOffline
        else if (isPremium(context)) UserPremium
        else if (! adConfig.isAdShow()) AdsDisabled
        else if (adView?.isLoading == true) AdCurrentlyLoading
        else AdReadyToGo
    }

    fun loadAd(
        adConfigPrem: AdConfigManager,
        adConfigModel: AdConfig,
        adSize: AdSize?,
        onLoaded: E_2<AdView?>?,
        onFailed: E_2<AdState>?,
        onClicked: E_2<AdClicked>?,
        onDismissed: E_2<AdDismissedFullScreenContent>?,
        onNotRequesting: E_2<Unit>?
    ) {
        // Store configuration references
        configManager = adConfigPrem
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
        if (currentState != AdReadyToGo) {
            // When a request is refused, only onNotRequesting fires. The loaded and failed
            // callbacks are not called for it.
            onNotRequesting?.n(Unit)

            logError(
                "${adConfigPrem.name}_${adConfigPrem.adConfig.getAdType()} $currentState", "BannerAdsLoaderX"
            )
            return
        }

        // Check if a request and show are already pending
        if (isRequestPending) {
            if (! isShowPending) {
                onLoaded?.n(adView)
                return
            } else {
                // Load a new ad while showing the previous one
                onLoaded?.n(adView)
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
        // Create and configure AdView instance
        adView = AdView(context).apply {
            // A null size falls back to AdSize.BANNER.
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

    fun showAd(adContainer: FrameLayout?) {
        Log.i("BannerAdsLog", "TAG showBannerAd: call1")

        val adState = getAdState()

        // When ads should not show (for example the user went offline or premium), the container
        // is emptied so an earlier banner does not stay visible.
        if (adState != AdReadyToGo) {
            adContainer?.removeAllViews()
        } else if (adView != null) {
            Log.i("BannerAdsLog", "TAG showBannerAd: call2")
            val bannerLayout = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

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
        private val revenueTracker = RevenueTracker()

        override fun onAdLoaded() {
            isRequestPending = false
            // This passes the current adView, which is the instance created by the latest loadAd
            // call.
            onLoadedListener?.n(adView)
            logError("${adConfigPrem.name}_${adConfigPrem.adConfig.getAdType()} banner Ad Loaded", "BannerAdsLoaderX")
            // A new paid-event listener is attached on every successful load, replacing any
            // earlier one on this AdView.
            adView?.onPaidEventListener = OnPaidEventListener { adValue ->
                // Create tracking data from AdValue.
                revenueTracker.trackRevenue(
                    adValue = adValue,
                    context = context,
                    adUnitId = adConfig.getAdId(),
                    adNetwork = adConfigPrem.name,
                    adSource = "AdMob",
                    adFormat = "Interstitial",
                    section = "general"
                )
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            isRequestPending = false
            onFailedListener?.n(AdFailed(adError))
            logError(
                "${configManager.name}_${adConfigPrem.adConfig.getAdType()} FailedToLoad ${adError.message}",
                "BannerAdsLoaderX"
            )
            // The failure toast appears only in debug builds with SHOW_TOAST_MESSAGE set. Logging
            // and analytics always run.
            if (BuildConfig.DEBUG&&SHOW_TOAST_MESSAGE){
                showToast(
                    context,
                    "${configManager.name}_${adConfigPrem.adConfig.getAdType()} FailedToLoad ${adError.message}"
                )
            }
            analyticsTracker.trackAdFailToLoad()
        }

        override fun onAdClicked() {
            onClickListener?.n(AdClicked(adConfigPrem.name))
            analyticsTracker.trackAdClick()
            logError("${configManager.name}_${adConfigPrem.adConfig.getAdType()} Ad Clicked", "BannerAdsLoaderX")

        }

        override fun onAdClosed() {
            onClosedListener?.n(AdDismissedFullScreenContent)
        }
    }


}
