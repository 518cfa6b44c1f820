/*
 * Acts as the app's launch screen: it logs a shown event, sets up ads and the Play in-app update
 * manager, and then leaves for the subscription, home or language screen, possibly after a splash
 * ad. Each remote-settings emission picks IMMEDIATE or FLEXIBLE updates and queries Play for an
 * update. Starting an update flow sets updateInProgress, which makes loadAndShowAd do nothing
 * until onActivityResult or a failed start clears it. When a splash ad is ready, loadAndShowAd
 * shows it after a two-second loading pause, and the ad callbacks call decideNextScreen. The
 * navigating flag keeps the screen from navigating twice.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import app.ads.AdConfigManager
import app.ads.AdManager
import ads.AdsUtils
import ads.AdsViewModel
import analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.hm.admanagerx.AdConfig
import databinding.ActivitySplashBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class SplashScreen : BaseActivity(), CoroutineScope by MainScope(), LifecycleObserver {

    private var appUpdateManager: AppUpdateManager? = null
    private val adsViewModel: AdsViewModel by viewModel()

    private var logTag = "SplashScreenLog"
    private var adsLogTag = "AdsLog"
    /**
     * Set only while a Play update flow may be on screen; cleared by onActivityResult or when
     * starting the flow throws, after which the ad path resumes.
     */
    private var updateInProgress = false
    /**
     * Set just before any navigation starts, so a delayed ad coroutine that wakes up later does
     * not show the splash ad a second time.
     */
    private var navigating = false

    /**
     * Starts as IMMEDIATE until the remote-settings observer sets it; checkAppUpdate,
     * checkStalledUpdate and onActivityResult all branch on it.
     */
    private var updateType = AppUpdateType.IMMEDIATE
    private var splashAd: AdConfigManager = AdConfigManager.SPLASH_FIRST_INTER_AD
    /**
     * Read once, when the activity object is built, from the config entry named
     * "SPLASH_FIRST_HANDLER", falling back to 3 when there is no entry. The value 3 selects the
     * app-open ad in showSplashAdScreen, and any other value selects the interstitial.
     */
    private var adType: Int = AdConfig.getAdConfig()?.find { it.adName == "SPLASH_FIRST_HANDLER" }?.adType ?: 3

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logEvent(this, "Splash_screen_shown", "Splash_screen_shown", settingsViewModel.userId())

        AdConfig.initialize(null)
        adsViewModel.initialize(this)
        // Throws if activityContext is null, so the update manager exists for the rest of the
        // activity's life.
        appUpdateManager = AppUpdateManagerFactory.create(activityContext!!)

        // Fires on every settings emission, so each one starts another update check with the type
        // chosen here.
        settingsViewModel.remoteSettings.observe(this) { settings ->
            val inAppUpdateConfig = settings.inAppUpdateConfig
            Log.e(logTag, "onCreate:5454554554  ${inAppUpdateConfig.show}")
            if (inAppUpdateConfig.show) {
                Log.e(logTag, "onCreate:5454554554 567  ${inAppUpdateConfig.show}")
                updateType = AppUpdateType.IMMEDIATE
                checkForUpdate()
            } else {
                Log.e(logTag, "onCreate:5454554554 234  ${inAppUpdateConfig.show}")
                updateType = AppUpdateType.FLEXIBLE
                checkForUpdate()
            }
        }

        Common.whereComingFrom = false
        // The force-unwrap throws if the pref comes back null. When more than 86,400,000 ms (one
        // day) have passed since the stored time, the cross pref is overwritten.
        val ce = SharedHelper.getLongPref(this@SplashScreen, "fornextdaytodaydatespecialoffer")!!
        val nw = System.currentTimeMillis()
        if (nw - ce > 86400000) {
            SharedHelper.putStringPref(this@SplashScreen, "crosstodaydatespecialoffer", "")
        }

        val i = SharedHelper.getLongPref(this@SplashScreen, "todaydatespecialoffer")
        // The refresh is started without waiting, so onCreate returns before it finishes.
        lifecycleScope.async {
            settingsViewModel.refresh()
        }
    }


    /**
     * Any exception from the update check is swallowed, so a failing check never stops the splash
     * screen.
     */
    private fun checkForUpdate() {
        try {
            Log.e(logTag, "onCreate: 5454554554 35 897 ")
            checkAppUpdate()
        } catch (e: Exception) {
        }

    }

    /**
     * The update info arrives asynchronously. Only an available update whose type is allowed
     * starts a flow. When there is no update, nothing in this method calls loadAndShowAd.
     */
    private fun checkAppUpdate() {
        Log.e(logTag, "onCreate: 5454554554 35 09989 ")
        try {
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            Log.e(logTag, "onCreate: 5454554554 88909")
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                Log.e(logTag, "onCreate: 5454554554 88909 ")
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                    Log.e(logTag, "Update available")
                    updateInProgress = true
                    try {
                        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, this@SplashScreen, IN_APP_UPDATE_REQUEST_CODE)
                        // result will be handled in onActivityResult
                    } catch (e: Exception) {
                        updateInProgress = false
                        loadAndShowAd()
                    }
                } else {
                    Log.e(logTag, "No Update available")
                }
            }
            appUpdateInfoTask?.addOnCompleteListener {
                Log.e(logTag, "checkUpdate: 454554  ")
            }

            appUpdateInfoTask?.addOnFailureListener {
                Log.e(logTag, "checkUpdate: 4545 ")
            }

        } catch (e: Exception) {
        }
    }


    /**
     * Ads are allowed first, and then the splash screen is replaced by the subscription screen.
     */
    private fun openSubscription() {
        adsViewModel.setAdsAllowed(true)
        val subIntent = Intent(this, HomeSubscriptionActivity::class.java)
        startActivity(subIntent)
        finish()

    }

    override fun onResume() {
        super.onResume()
        // On each resume the ad pause is lifted, and a ready splash ad re-enters loadAndShowAd;
        // the navigating flag stops a repeat navigation.
        lifecycleScope.launchWhenResumed {
            setAdPaused(false)
            if (AdManager.isAdReady(splashAd) || AdManager.isOpenAdReady(splashAd)) {
                loadAndShowAd()
            }
        }
        checkStalledUpdate()
        if (adRepository.isPremium()) {
            adsViewModel.resetAdStates()
        }
    }

    override fun onPause() {
        super.onPause()
        setAdPaused(true)
    }

    /**
     * Handles updates left unfinished when the user left the screen. A FLEXIBLE update that has
     * finished downloading is installed with completeUpdate. An IMMEDIATE update that the app had
     * already started is shown again, which sets updateInProgress so the ad path waits.
     */
    private fun checkStalledUpdate() {
        lifecycleScope.launch {
            if (lifecycleScope.isActive) {
                try {
                    if (appUpdateManager != null) {
                        Log.d("IN_AP_UPDATE", "checkIsUpdateStalled: ")
                        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                            if (updateType == AppUpdateType.FLEXIBLE) {
                                Log.d("IN_AP_UPDATE", "checkIsUpdateStalled: FLEXIBLE_UPDATE")
                                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                    appUpdateManager?.completeUpdate()
                                }
                            } else if (updateType == AppUpdateType.IMMEDIATE) {
                                Log.d("IN_AP_UPDATE", "checkIsUpdateStalled: IMMEDIATE_UPDATE")
                                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    updateInProgress = true
                                    Log.d("IN_AP_UPDATE", "checkIsUpdateStalled: IMMEDIATE_UPDATE activityResultLauncher isInitialized")
                                    try {
                                        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, this@SplashScreen, IN_APP_UPDATE_REQUEST_CODE)
                                        // result will be handled in onActivityResult
                                    } catch (e: Exception) {
                                        updateInProgress = false
                                        loadAndShowAd()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }



    /**
     * On RESULT_OK for a FLEXIBLE update the ad path continues, while an accepted IMMEDIATE update
     * gets no action here. If the user declines or the flow fails, an IMMEDIATE update closes the
     * activity and a FLEXIBLE one continues.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(logTag, "onActivityResult: 65655656 655656 ")
        if (requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            Log.e(logTag, "onActivityResult: 65655656 655656  1 ")
            if (resultCode == RESULT_OK) {
                if (updateType == AppUpdateType.FLEXIBLE) {
                    Log.e(logTag, "onActivityResult: 65655656 655656 5 ")
                    updateInProgress = false
                    loadAndShowAd()
                }
            } else {
                Log.e(logTag, "onActivityResult: 65655656 655656 2 ")
                if (updateType == AppUpdateType.IMMEDIATE) {
                    Log.e(logTag, "onActivityResult: 65655656 655656 3 ")
                    finish()
                } else {
                    Log.e(logTag, "onActivityResult: 65655656 655656 4")
                    updateInProgress = false
                    loadAndShowAd()

                }
            }
        }
    }

    /**
     * Example: updateInProgress is false and an app-open ad is ready. The loading view shows for
     * 2000 ms, then the ad is shown, and its callback calls decideNextScreen.
     */
    override fun loadAndShowAd() {
        if (!updateInProgress) {
            if (AdManager.isAdReady(splashAd) || AdManager.isOpenAdReady(splashAd)) {
                lifecycleScope.launch {
                    setLoadingVisible(true)
                    delay(2000)
                    // Checked after the delay because the screen may have paused, or another path
                    // may have started navigating, while this coroutine slept.
                    if (!isAdPaused() && !navigating) {
                        navigating = true
                        showSplashAdScreen()
                    }
                    setLoadingVisible(false)
                }
            } else {
                // Uses the non-short-circuit `and`, so all three conditions are evaluated. The
                // subscription screen opens only for a non-premium user who is online and whose
                // last premium time is at least a day old.
                val isInternetConnected = activityContext?.let { AdsUtils.isInternetConnected(it) } == true
                if (!adRepository.isPremium() and isInternetConnected and isPremiumTimeElapsed()) {
                    openSubscription()
                } else {
                    openHomeScreen()
                }
            }
        } else {
            Log.e(logTag, "timeToMove: 352223 5 ")
        }
    }

    /**
     * Marks navigating at once, then starts HomeScreen and finishes on the main dispatcher.
     */
    private fun openHomeScreen() {
        try {
            navigating = true
            lifecycleScope.launch(Dispatchers.Main) {
                val nextIntent = Intent(this@SplashScreen, HomeScreen::class.java)
                startActivity(nextIntent)
                finish()
            }
        } catch (e: Exception) {
            Log.i(logTag, "onCreate: 45555554343 ")
        }
    }

    /**
     * Checks the "localizedScreen" pref again and falls through to home when it already reads
     * "done".
     */
    private fun openLanguageScreen() {
        try {
            Log.e(logTag, "Langfun: 45656564554  $isFinishing")
            val langLoaded = SharedHelper.getStringPref(this@SplashScreen, "localizedScreen")
            Log.e(logTag, "timeToMove: 56655665  3  $langLoaded ")
            if (langLoaded != "done") {
                navigating = true
                lifecycleScope.launch(Dispatchers.Main) {
                    val newIntent = Intent(this@SplashScreen, LanguageScreen::class.java)
                    startActivity(newIntent)
                    finish()
                }
            } else {
                openHomeScreen()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A missing pref counts as 0, so the elapsed time is measured from the epoch and the check
     * returns true.
     */
    private fun isPremiumTimeElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = SharedHelper.getLongPref(this@SplashScreen, "premium_time_elapsed")
        return isDayElapsed(currentTime, lastClickTime?.toLong() ?: 0)
    }

    // True when at least one day (in milliseconds) has passed since savedTime
    private fun isDayElapsed(currentTime: Long, savedTime: Long): Boolean {
        Log.d("Time::", "${currentTime - savedTime} 86400000")
        // Example: with savedTime 1,000 and currentTime 86,401,000 the difference is exactly
        // 86,400,000, which counts as elapsed because of `>=`.
        return (currentTime - savedTime) >= 86400000L
    }

    /**
     * Called from the splash-ad callbacks, and the subscription check comes first. After that,
     * home opens when the language step is done. Otherwise the language screen opens only if
     * bannerState holds a NativeAd, and home opens if it does not.
     */
    private fun decideNextScreen() {
        val langLoaded = SharedHelper.getStringPref(this@SplashScreen, "localizedScreen")
        Log.e(logTag, "timeToMove: 56655665  3  ")
        val isInternetConnected = activityContext?.let { AdsUtils.isInternetConnected(it) } == true
        if (!adRepository.isPremium() and isInternetConnected and isPremiumTimeElapsed()) {
            openSubscription()
        } else {
            if (langLoaded == "done") {
                openHomeScreen()
            } else {
                val nativeLang = adsViewModel.bannerState?.value as NativeAd?
                if (nativeLang != null) {
                    openLanguageScreen()
                } else {
                    openHomeScreen()
                }
            }
        }
    }

    /**
     * Does nothing while offline, so the loading view keeps whatever visibility it had.
     */
    private fun setLoadingVisible(show: Boolean) {
        if (AdsUtils.isInternetConnected(this)) {
            if (show) (adHolder!! as ActivitySplashBinding).loadingLayout.loadingView.visibility = View.VISIBLE
            else (adHolder!! as ActivitySplashBinding).loadingLayout.loadingView.visibility = View.GONE
        }
    }

    /**
     * In the app-open path, completion and funBlock both go to decideNextScreen, and dismissal
     * alone does nothing. In the interstitial path, closing the ad or funBlock goes to
     * decideNextScreen, and a click only logs.
     */
    private fun showSplashAdScreen() {
        if (adType == 3) {
            AdManager.showAppOpenAd(
                this,
                splashAd,
                onAdCompleted = { decideNextScreen() },
                onDismiss = { },
                funBlock = {
                    Log.i(logTag, "showAppOpenAd: funBlock")
                    decideNextScreen()
                }
            )
        } else {
            AdManager.showInterAd(
                this,
                splashAd,
                onAdClosed = {
                    Log.i(logTag, "showAppOpenAd: onAdClose")
                    decideNextScreen()
                },
                onAdClicked = { Log.i(logTag, "showAppOpenAd: onAdClicked") },
                funBlock = {
                    Log.i(logTag, "showAppOpenAd: funBlock")
                    decideNextScreen()
                }
            )
        }
    }


    companion object {
        /**
         * The same code is passed to both startUpdateFlowForResult calls and matched in
         * onActivityResult.
         */
        private const val IN_APP_UPDATE_REQUEST_CODE = 1230
    }

}
