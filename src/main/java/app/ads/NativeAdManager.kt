/*
 * Loads one Google native ad for a configured placement, caches it, and inflates it into a
 * container the caller supplies. loadAd stores the callbacks and config, then checks the network,
 * premium status, the config's isAdShow flag and any loader still in flight. It then either hands
 * back the cached ad or builds an AdLoader whose result reaches the companion's onAdLoaded. That
 * function destroys the previous ad, stores the new one and notifies the caller unless the load
 * was a refresh. showNativeAd reads adConfig, which only loadAd sets.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import wifi.analyzer.whousesmywifi.R

class NativeAdManager(private val context: Application) {
    /**
     * Created on first access from the current config manager's name. It throws
     * UninitializedPropertyAccessException if read before loadAd sets mAdConfigManager, and it
     * keeps that first name even if later loads pass another manager.
     */
    val analyticsTracker by lazy { AdAnalyticsTracker(mAdConfigManager.name) }

    var nativeAd: NativeAd? = null
    /**
     * Set together with nativeAd only for the placement named MEDIA_LIST_NATIVE_AD, and it refers
     * to the same NativeAd object.
     */
    var listNativeAd: NativeAd? = null
    private var adLoader: AdLoader? = null
    lateinit var mAdConfigManager: AdConfigManager
    private lateinit var adConfig: AdConfig
    private var onLoadCallback: ((NativeAd) -> Unit)? = null
    var onFailCallback: ((FailureReasons) -> Unit)? = null
    private var onDismissCallback: ((Boolean) -> Unit)? = null
    private var onClickCallback: ((NativeAd) -> Unit)? = null
    private var onRefreshCallback: ((Unit) -> Unit)? = null
    /**
     * When true, the next loadAd still hands back the cached ad but also requests a replacement,
     * then clears the flag.
     */
    var needsRefresh: Boolean = false

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onLoad: ((NativeAd?) -> Unit)? = null,
        onFail: ((FailureReasons) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
        onAdClick: ((NativeAd) -> Unit)? = null,
        onContinue: ((Unit) -> Unit)? = null,
    ) {
        this.mAdConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onLoadCallback = onLoad
        this.onFailCallback = onFail
        this.onDismissCallback = onDismiss
        this.onClickCallback = onAdClick
        this.onRefreshCallback = onContinue

        // The checks run in order and the first match wins, so an offline premium user reports
        // UserOffline. A loader already in flight blocks a second request.
        val adShowState = when {
            !AdUtils.isNetworkConnected(context) -> AdShowState.UserOffline
            AdUtils.isPremium(context) -> AdShowState.UserPremium
            !adConfig.isAdShow -> AdShowState.AdsDisabled
            adLoader?.isLoading() == true -> AdShowState.AdCurrentlyLoading
            else -> AdShowState.AdReadyToGo
        }

        // Skipped requests still invoke onContinue, so the caller's flow goes on without an ad.
        if (adShowState != AdShowState.AdReadyToGo) {
            onContinue?.invoke(Unit)
            AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} $adShowState", TAG)
            return
        }

        // A cached ad is handed over; a new one is only requested when a refresh is pending.
        nativeAd?.let {
            if (!needsRefresh) {
                onLoadCallback?.invoke(it)
                return
            } else {
                // On a refresh the old ad is delivered now. The replacement swaps in later without
                // a second callback, because isRefreshLoad will be true.
                onLoadCallback?.invoke(it)
            }
        }
        needsRefresh = false

        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request", TAG)
        AdUtils.logAdEvent(context, "${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
        AdUtils.showToastNoop(context, "${adConfigManager.name} request send")
        analyticsTracker.trackAdRequest()
        val adId = AdUtils.resolveAdId(context, adConfig.adId)
        // Read after the cached-ad branch, so it is true only on the refresh path, and onAdLoaded
        // then skips onLoadCallback.
        val isRefreshLoad = nativeAd != null

        adLoader = AdLoader.Builder(context, adId)
            .forNativeAd { ad -> onAdLoaded(adConfigManager, this, isRefresh = isRefreshLoad, ad) }
            .withAdListener(NativeAdListener(adConfigManager, this))
            .build()

        adLoader?.loadAd(AdRequest.Builder().build())
    }

    fun showNativeAd(nativeAdContainer: FrameLayout?) {


            Log.d(TAG, "showNativeAd: call mNativeAd $nativeAd mAdConfigManager $mAdConfigManager nativeAdContainer $nativeAdContainer" )

        // With no cached ad, any earlier ad view in the container is cleared and nothing is shown.
        val mNativeAd = nativeAd ?: run {
            Log.d(TAG, "showNativeAd: 1" )
            nativeAdContainer?.removeAllViews()
            return
        }

        if (nativeAdContainer == null || AdUtils.isPremium(context)) {
            Log.d(TAG, "showNativeAd: 1" )

            nativeAdContainer?.removeAllViews()
            return
        }
        Log.d(TAG, "showNativeAd: 2" )


        val inflater = LayoutInflater.from(nativeAdContainer.context)
        // Inflated with no parent, then placed inside a NativeAdView built in code, which becomes
        // the container's only child.
        val adLayout = inflater.inflate(adConfig.nativeAdLayout, null, false)
        val nativeAdView = NativeAdView(nativeAdContainer.context).apply {
            addView(adLayout)
        }

        // Any of these asset views may be absent from the chosen layout, and every use below is
        // null-safe, so a layout can omit them.
        val mediaView = adLayout.findViewById<MediaView>(R.id.ad_media)
        val title = adLayout.findViewById<TextView>(R.id.ad_headline)
        val body = adLayout.findViewById<TextView>(R.id.ad_body)
        val cta = adLayout.findViewById<TextView>(R.id.ad_call_to_action)
        val icon = adLayout.findViewById<ImageView>(R.id.ad_app_icon)

        title?.text = mNativeAd.headline

        val mediaContent: MediaContent? = mNativeAd.mediaContent

        mediaContent?.let {
            mediaView?.setMediaContent(it)

        }

        // A missing body or call to action hides its view but keeps the space (INVISIBLE). A
        // missing icon uses GONE, so the layout closes up around it.
        if (mNativeAd.body == null) {
            body?.visibility = View.INVISIBLE
        } else {
            body?.visibility = View.VISIBLE

            body?.text = mNativeAd.body
        }

        if (mNativeAd.callToAction == null) {
            cta?.visibility = View.INVISIBLE
        } else {
            cta?.visibility = View.VISIBLE
            cta?.text = mNativeAd.callToAction
        }

        if (mNativeAd.icon == null) {
            icon?.visibility = View.GONE
        } else {
            icon?.setImageDrawable(mNativeAd.icon?.drawable)
            icon?.visibility = View.VISIBLE
        }

        // The asset views are registered on the NativeAdView before setNativeAd, so the SDK knows
        // which views belong to the ad when it binds it.
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = title
        nativeAdView.bodyView = body
        nativeAdView.callToActionView = cta
        nativeAdView.iconView = icon

        nativeAdView.setNativeAd(mNativeAd)

        nativeAdContainer.removeAllViews()
        nativeAdContainer.addView(nativeAdView)
        nativeAdContainer.visibility = View.VISIBLE
    }

    companion object {
        private const val TAG = "NativeAdLoaderX"

        private fun onAdLoaded(adConfigManager: AdConfigManager, adManager: NativeAdManager, isRefresh: Boolean, ad: NativeAd) {
            AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded", TAG)
            AdUtils.showToastNoop(adManager.context, "${adConfigManager.name} loaded")
            AdUtils.logAdEvent(adManager.context, "${adConfigManager.name}_${adConfigManager.adConfig.adType}_loaded")
            // The ad being replaced is destroyed before the new one is stored.
            adManager.nativeAd?.destroy()
            adManager.nativeAd = ad
            if (adConfigManager.name == "MEDIA_LIST_NATIVE_AD") {
                Log.d("MEDIA_LIST_NATIVE_AD", "set native ads: ")

                adManager.listNativeAd = ad
            }
            if (!isRefresh) {
                adManager.onLoadCallback?.invoke(ad)
            }
            adManager.analyticsTracker.trackAdLoaded()
        }
    }
}
