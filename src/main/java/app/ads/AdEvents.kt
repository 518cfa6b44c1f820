package app.ads

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Debug builds show the loaders' failure toasts only when this is on. */
const val SHOW_TOAST_MESSAGE = false

/** Settings the rewarded loader passes to server-side verification. */
class AdManagerXConfig(var serverSideId: String = "")

val adManagerXConfig = AdManagerXConfig()

fun logWarning(message: String) {
    Log.w("AdManagerX", message)
}

/** What a banner load reports to its caller. */
sealed class AdState

data class AdFailed(val error: LoadAdError) : AdState()

data class AdClicked(val adName: String) : AdState()

object AdDismissedFullScreenContent : AdState()

/** Why a load gave no ad. */
sealed class FailureReasons(val message: String) {
    class NoFill(message: String) : FailureReasons(message)

    override fun toString() = message
}

/** Logs the revenue a banner reports. */
class RevenueTracker {
    fun trackRevenue(
        adValue: AdValue,
        context: Context,
        adUnitId: Any,
        adNetwork: String,
        adSource: String,
        adFormat: String,
        section: String
    ) {
        Log.d("RevenueTracker", "$adNetwork $adSource $adFormat $section $adUnitId ${adValue.valueMicros} ${adValue.currencyCode}")
    }
}

/** Load result of an interstitial: keeps the ad, or reports the error text. */
class AdLoadCallback(
    private val loader: InterstitialAdLoader,
    private val adConfigManager: AdConfigManager,
    private val onAdLoaded: MutableLiveData<Unit>?,
    private val onAdLoadFailed: MutableLiveData<String>?
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        loader.isLoading = false
        loader.interstitialAd = ad
        ad.setFullScreenContentCallback(loader.adListener)
        loader.analyticsTracker.trackAdLoaded()
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded", "InterAdLoaderX")
        onAdLoaded?.setValue(Unit)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.isLoading = false
        loader.analyticsTracker.trackAdFailToLoad(error.code, error.message)
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${error.message}", "InterAdLoaderX")
        onAdLoadFailed?.setValue(error.message)
    }
}

/** Full-screen events of a shown interstitial. */
class InterstitialAdListener(private val loader: InterstitialAdLoader) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        loader.showCount = 0
        loader.sessionCount++
        loader.analyticsTracker.trackAdShow()
    }

    override fun onAdDismissedFullScreenContent() {
        loader.interstitialAd = null
        loader.onAdClosed?.setValue(Unit)
        loader.onAdDismissed?.setValue(Unit)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        loader.interstitialAd = null
        loader.onAdShowFailed?.setValue(Unit)
    }

    override fun onAdClicked() {
        loader.analyticsTracker.trackAdClick()
    }
}

/**
 * Full-screen events of a shown rewarded ad, passed to the handlers of the last showAd call: once
 * shown or failed, the ad is spent.
 */
class RewardedAdListener(private val manager: RewardedAdManager) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        manager.onShowCallback?.invoke(true)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.rewardedAd = null
        manager.onDismissCallback?.invoke(true)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.rewardedAd = null
        manager.onCloseCallback?.invoke(error.message)
    }
}

/** Load result of a native ad request: a failure is reported as no fill. */
class NativeAdListener(
    private val adConfigManager: AdConfigManager,
    private val manager: NativeAdManager
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${error.message}", "NativeAdLoaderX")
        manager.analyticsTracker.trackAdFailToLoad(error.code, error.message)
        manager.onFailCallback?.invoke(FailureReasons.NoFill("Error code: ${error.code}"))
    }

    override fun onAdClicked() {
        manager.analyticsTracker.trackAdClick()
    }
}

/** Load result of an app open ad. */
class AppOpenLoadCallback(
    private val adConfigManager: AdConfigManager,
    private val adManager: AppOpenAdManager,
    private val loadStartCallback: MutableLiveData<Unit>?,
    private val loadEndCallback: MutableLiveData<String>?
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        adManager.isLoading = false
        adManager.appOpenAd = ad
        ad.setFullScreenContentCallback(adManager.sessionListener)
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded", "AppOpenAdX")
        loadStartCallback?.setValue(Unit)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adManager.isLoading = false
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${error.message}", "AppOpenAdX")
        loadEndCallback?.setValue(error.message)
    }
}

/** Full-screen events of a shown app open ad. */
class AppOpenLifecycleListener(private val manager: AppOpenAdManager) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        manager.displayedAdCount = 0
        manager.sessionCount++
        manager.showStartCallback?.setValue(Unit)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        manager.isAdActivityShowing = false
        manager.dismissCallback?.setValue(Unit)
        manager.onCompleteCallback?.setValue(Unit)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.appOpenAd = null
        manager.isAdActivityShowing = false
        manager.showFailCallback?.setValue(Unit)
        manager.onCompleteCallback?.setValue(Unit)
    }
}

/**
 * Runs when the app comes to the foreground: shows the app-level open ad unless it was held back for this
 * start, then allows it again.
 */
fun checkAndShowAd(manager: AppOpenAdManager) {
    Log.d("APP_OPEN_ADS", "ON_START")
    if (manager.application.isOpenAdEnabled()) {
        manager.showAd(
            manager.currentActivity,
            manager.showStartCallback,
            manager.showEndCallback,
            manager.showFailCallback,
            manager.dismissCallback,
            manager.onResultCallback,
            manager.onCompleteCallback
        )
    } else {
        Log.d("APP_OPEN_ADS", "else")
    }
    manager.application.setOpenAdEnabled(true)
}
