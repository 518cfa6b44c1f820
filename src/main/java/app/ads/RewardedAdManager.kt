/*
 * Loads and shows a Google rewarded ad for one placement, gating both steps on the network,
 * premium status, the config's isAdShow flag, a load in flight and a per-session show limit.
 * loadAd adds gates for an ad already cached, for AdManager's pending-load check and for a show
 * count that must match the config's load-on count. It then requests the ad and attaches
 * RewardedAdListener as its full-screen callback. showAd declines the first calls set by
 * fullScreenAdCount and may trigger reloadAd on the configured count; otherwise it shows a dialog
 * before the ad. Both methods need loadAd to have set the lateinit config first.
 */
package app.ads

import android.app.Application
import android.app.Dialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import androidx.appcompat.app.AppCompatActivity

class RewardedAdManager(private val context: Application) {
    /**
     * Built from adConfigManager's name on first access, so it must not be read before loadAd sets
     * that field.
     */
    val analyticsTracker by lazy { AdAnalyticsTracker(adConfigManager.name) }

    var rewardedAd: RewardedAd? = null
    private var loading: Boolean = false
    lateinit var adConfigManager: AdConfigManager
    private lateinit var adConfig: AdConfig

    private var onLoadCallback: ((Boolean) -> Unit)? = null
    private var onFailCallback: ((FailureReasons) -> Unit)? = null
    var onShowCallback: ((Boolean) -> Unit)? = null

    var onCloseCallback: ((String) -> Unit)? = null
    var onDismissCallback: ((Boolean) -> Unit)? = null
    private var onRewardCallback: ((RewardItem) -> Unit)? = null
    /**
     * Starts at 1 and rises only on calls that showAd declines under fullScreenAdCount.
     */
    private var showCount = 1L
    /**
     * Starts at 1 and rises each time a cached ad is shown. checkShowState compares it with the
     * session limit.
     */
    private var loadCount = 1L
    private var loadingDialog: Dialog? = null

    private val rewardListener = RewardedAdListener(this)

    private fun checkShowState(): AdShowState = when {
        !AdUtils.isNetworkConnected(context) -> AdShowState.UserOffline
        AdUtils.isPremium(context) -> AdShowState.UserPremium
        !adConfig.isAdShow -> AdShowState.AdsDisabled
        loading -> AdShowState.AdCurrentlyLoading
        // A session count of 0 turns the limit off. With a count of 3, loadCount reaches 4 after
        // three shows, and every later load or show is refused.
        loadCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdShowState.AdSessionLimitReached
        else -> AdShowState.AdReadyToGo
    }

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onLoad: ((Boolean) -> Unit)? = null,
        onFail: ((FailureReasons) -> Unit)? = null,
        onContinue: ((Unit) -> Unit)? = null
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onLoadCallback = onLoad
        this.onFailCallback = onFail

        var adShowState = checkShowState()

        if (adShowState == AdShowState.AdReadyToGo) {
            adShowState = when {
                rewardedAd != null -> AdShowState.AdAlreadyLoaded
                // A false result from AdManager.isAdLoadPending() blocks the load and is reported
                // as AppAdsInitFailed.
                !AdManager.isAdLoadPending() -> AdShowState.AppAdsInitFailed
                // With fullScreenAdLoadOnCount 2, a load asked while showCount is 1 is skipped,
                // and showAd later calls reloadAd when showCount equals 2. A load-on count of 0
                // bypasses this gate.
                this.adConfig.fullScreenAdLoadOnCount > 0 && showCount != this.adConfig.fullScreenAdLoadOnCount -> {
                    AdShowState.AdLoadCount(this.adConfig.fullScreenAdCount)
                }

                else -> AdShowState.AdReadyToGo
            }
        }

        if (adShowState != AdShowState.AdReadyToGo) {
            onContinue?.invoke(Unit)
            AdUtils.logError(
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} $adShowState",
                TAG
            )
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = AdUtils.resolveAdId(context, adConfig.adId)
        AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request", TAG)
        AdUtils.logAdEvent(context, "${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
        analyticsTracker.trackAdRequest()
        // Set before the request, so checkShowState reports AdCurrentlyLoading until one of the
        // two callbacks clears it.
        loading = true

        RewardedAd.load(
            context,
            adId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded", TAG)
                    AdUtils.logAdEvent(context, "${adConfigManager.name}_${adConfigManager.adConfig.adType}_loaded")
                    rewardedAd = ad
                    loading = false
                    // This uses the onLoad and onFail parameters of this call rather than the
                    // stored fields, though both hold the same functions here.
                    onLoad?.invoke(true)
                    analyticsTracker.trackAdLoaded()
                    ad.setServerSideVerificationOptions(
                        ServerSideVerificationOptions.Builder().setUserId(adManagerXConfig.serverSideId).build()
                    )

                    // The single listener owned by this manager is attached to every loaded ad, so
                    // full-screen events for each ad go through it.
                    ad.fullScreenContentCallback = rewardListener
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdUtils.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${error.message}", TAG)
                    AdUtils.logAdEvent(context, "${adConfigManager.name}_${adConfigManager.adConfig.adType}_fail")
                    loading = false
                    onFail?.invoke(FailureReasons.NoFill("Error code: ${error.code}"))
                    analyticsTracker.trackAdFailToLoad(error.code, error.message)
                }
            }
        )
    }

    fun showAd(
        activity: AppCompatActivity,
        onShow: ((Boolean) -> Unit)? = null,
        onClose: ((String) -> Unit)? = null,
        onDismiss: ((Boolean) -> Unit)? = null,
        onReward: ((RewardItem) -> Unit)? = null,
        onUserEarnedReward: ((RewardItem) -> Unit)? = null,
        onUserChoose: ((Boolean) -> Unit)? = null,
        onContinue: ((Unit) -> Unit)? = null
    ) {
        // A call made while the pre-ad dialog is showing is dropped and gets no callback.
        if (loadingDialog?.isShowing == true) return

        // The callbacks are stored before the state check, so they replace earlier ones even when
        // this call returns without showing.
        onShowCallback = onShow
        onCloseCallback = onClose
        onDismissCallback = onDismiss
        onRewardCallback = onReward

        if (checkShowState() != AdShowState.AdReadyToGo) {
            onContinue?.invoke(Unit)
            return
        }

        // With fullScreenAdCount 2, the calls at showCount 1 and 2 are declined and counted, and
        // the third call goes on to the dialog. reloadAd runs before the increment, so loadAd sees
        // showCount equal to the load-on count.
        if (showCount <= adConfig.fullScreenAdCount) {
            AdUtils.logMessage("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad show denied: current count is $showCount")
            if (rewardedAd == null && adConfig.fullScreenAdLoadOnCount > 0 && showCount == adConfig.fullScreenAdLoadOnCount) {
                reloadAd()
            }
            showCount++
            onContinue?.invoke(Unit)
            return
        }

        val isLoaded = rewardedAd != null
        loadingDialog = AdUtils.showDialogBeforeAd(
            adConfig,
            isLoaded,
            activity,
            adConfig.fullScreenAdLoadingLayout,
            {
                // Runs when the dialog proceeds. A cached ad is shown and counted toward the
                // session limit; otherwise the caller continues without an ad.
                rewardedAd?.let { rewarded ->
                    loadCount++
                    rewarded.show(activity) { onUserEarnedReward?.invoke(it) }
                } ?: run {
                    onContinue?.invoke(Unit)
                }
            },
            { onUserChoose?.invoke(it) }
        )
    }

      /**
       * Repeats loadAd with the stored config and callbacks but no onContinue, so a skipped reload
       * reports nothing. It needs an earlier loadAd to have set the lateinit fields.
       */
      fun reloadAd() {
        loadAd(adConfigManager = adConfigManager, adConfig = adConfig, onLoad = onLoadCallback, onFail = onFailCallback)
    }

    companion object {
        private const val TAG = "RewardedAdLoaderX"
    }
}
