/*
 * Runs the launch screen: it checks Play in-app updates, gathers ad consent through the User
 * Messaging Platform, starts the ads SDK, loads one splash ad and then routes the user to the
 * subscription, language or home screen. onCreate either starts the consent check or, for offline
 * or premium users, goes through moveToHome after two seconds. Consent leads to initMobileAdsSdk,
 * whose init callback runs requestSplashAds, and the load callbacks feed onSplashAdLoaded or
 * onSplashAdFailed. timeToMove then shows the ad or navigates, and the ad callbacks call
 * moveNextAfterAds. Shared state is updateInProgress, which holds navigation while an update flow
 * is open, plus firstAdType and adPlacement, which requestSplashAds sets before timeToMove and
 * showSplashAd read them.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import wifi.analyzer.whousesmywifi.base.BaseActivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.hm.admanagerx.AdConfig

import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AdUtils
import app.ads.setOpenAdEnabled
import ads.AdsViewModel
import ads.consentLogTag
import ads.isInternetConnected

import app.databinding.ActivitySplashBinding

import analytics.AnalyticsLogger

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class SplashScreenNew : BaseActivity<ActivitySplashBinding>() {
    /**
     * Stays null until the first checkConsentAndShowForm run assigns it; that null test decides
     * between requesting a consent update and only reopening the privacy options form.
     */
    var consentInformation: ConsentInformation? = null
    /**
     * Created in onCreate; every use goes through a safe call, so an update check made before
     * creation does nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var splashLayout: ConstraintLayout? = null
    private var splashAnimation: LottieAnimationView? = null
    val logTag = "SplashScreenLog"
    /**
     * Starts as IMMEDIATE, but the remote config observer in onCreate rewrites it before each
     * update check: IMMEDIATE when inAppUpdateConfig.show is true, FLEXIBLE otherwise.
     * onActivityResult and checkUpdateStalled branch on it.
     */
    var updateType = AppUpdateType.IMMEDIATE

    /**
     * Set true whenever an update flow is started; while true, timeToMove returns without
     * navigating or showing an ad. In this class only onActivityResult clears it.
     */
    var updateInProgress = false
    private var adsSdkStarted = false
    /**
     * Placement whose readiness timeToMove checks and which showSplashAd shows; requestSplashAds
     * replaces this default with the first-run or returning placement that matches firstAdType.
     */
    var adPlacement = AdConfigManager.SPLASH_FIRST_INTER_AD
    val adsViewModel: AdsViewModel by viewModel()
    // Ad type 3 selects interstitial ads, any other value app open ads
    private var firstAdType: Int = AdConfig.getAdConfigList()
        ?.find { it.adName == "SPLASH_FIRST_HANDLER" }?.adType ?: 3
    /**
     * Asks Play for update info asynchronously. Only when an update is available and the current
     * updateType is allowed does it set updateInProgress and open the flow with request code 1230,
     * which onActivityResult matches. With no update the flag stays false, so the splash ad or
     * navigation can proceed.
     */
    private fun checkAppUpdate() {
        Log.e(logTag, "onCreate: 5454554554 35 09989 ")
        try {

            val appUpdateInfoTask: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo
            Log.e(logTag, "onCreate: 5454554554 88909")
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                Log.e(logTag, "onCreate: 5454554554 88909 ")
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                    Log.e(logTag, "Update available")
                    // Set before starting the flow so a timeToMove call arriving while the update
                    // screen is up does not navigate away.
                    updateInProgress = true
                    try {
                        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, this@SplashScreenNew, 1230)
                    }catch (e : Exception){ }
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
        }catch (e : Exception){

        }
    }



    /**
     * Marks ads as allowed in the view model before leaving, then finishes so Back does not return
     * to the splash.
     */
    private fun openSubscriptionScreen() {
        adsViewModel.setAdsAllowed(true)
        startActivity(
            Intent(
                this@SplashScreenNew,
                HomeSubscriptionActivity::class.java
            )
        )
        finish()
    }

    /**
     * Wrapper used by the remote config observer; exceptions thrown here are swallowed and the
     * splash flow continues.
     */
    private fun startUpdateCheck() {
        try {
            Log.e(logTag, "onCreate: 5454554554 35 897 ")
            checkAppUpdate()
        } catch (e: Exception) {
        }
    }
    /**
     * Compares raw epoch milliseconds against oneDayInMillis of 86,400,000, inclusively: saved
     * 1,000 and current 86,401,000 give a difference of exactly 86,400,000 and return true. A
     * savedTime in the future gives a negative difference and false.
     */
    private fun isOneDayPassed(currentTime: Long, savedTime: Long): Boolean {
        val oneDayInMillis = 24 * 60 * 60 * 1000 // 1 day in milliseconds
        val difference = currentTime - savedTime
        Log.d("Time::", "$difference $oneDayInMillis")
        return difference >= oneDayInMillis
    }
    /**
     * Reads the stored premium_time_elapsed timestamp, using 0 when the read gives null, so such a
     * user counts as past the day. This 24-hour test joins being online and neither premium nor
     * purchased in timeToMove, moveToHome and moveNextAfterAds.
     */
    private fun isPremiumTimeElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        val savedTime = SharedHelper.getSharredUsingLong(this@SplashScreenNew, "premium_time_elapsed") ?: 0L
        return isOneDayPassed(currentTime, savedTime)
    }

    /**
     * Runs from every onResume so an update left midway can resume. A FLEXIBLE update that has
     * finished downloading is installed through completeUpdate. An IMMEDIATE update that Play
     * reports as developer-triggered and in progress reopens the same flow with request code 1230
     * and sets updateInProgress again to hold navigation.
     */
    private fun checkUpdateStalled() {
        lifecycleScope.launch() {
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
                                    Log.d(
                                        "IN_AP_UPDATE",
                                        "checkIsUpdateStalled: IMMEDIATE_UPDATE activityResultLauncher isInitialized"
                                    )
                                    try {
                                        appUpdateManager?.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            updateType,
                                            this@SplashScreenNew,
                                            1230
                                        )

                                    } catch (e: Exception) {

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
     * Navigation gate that returns at once while an update flow is open. When no splash ad is
     * ready at adPlacement it routes straight on; otherwise it shows the loader, waits two seconds
     * and shows the ad only if the activity has not been paused during the wait.
     */
    override fun timeToMove() {
        Log.e(logTag, "timeToMove: call  $updateInProgress")
        if (!updateInProgress) {

            Log.e(logTag, "timeToMove: 352223 2 ")

            if (!(AdManager.isAdReady(adPlacement) || AdManager.isOpenAdReady(adPlacement))) {
                Log.e(logTag, "timeToMove: 352223 4 ")
                // `and` is a non-short-circuit infix function, so isPremiumUser, isUserPurchased
                // and isPremiumTimeElapsed are all evaluated whenever the device is online. All
                // four conditions must hold for the subscription screen; otherwise moveToHome
                // decides.
                if(activityContext?.isInternetConnected() == true && (!mainViewModel.isPremiumUser() and !purchaseHelper.isUserPurchased()) and isPremiumTimeElapsed()){
                    openSubscriptionScreen();
                    return
                }
                moveToHome()
                return
            }

            Log.e(logTag, "timeToMove: 352223 3 ")

            // Launched in lifecycleScope, so destroying the activity cancels the two-second wait
            // along with the ad display.
            lifecycleScope.launch {
                setLoadingVisible(true)
                delay(2000)
                if (!isPaused()) {
                    showSplashAd()
                }
                setLoadingVisible(false)
            }
        }
       else {
            Log.e(logTag, "timeToMove: 352223 5 ")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Called from several consent callbacks. setWaitTime receives the 11,000 ms value before the
     * SDK starts, and when AdManager finishes initialising, its callback starts the splash ad
     * request.
     */
    fun initMobileAdsSdk() {
        Log.e(logTag, "initializeMobileAdsSdk call")
        // The consent update's callback and the stored-consent check can both get here: start once.
        if (adsSdkStarted) return
        adsSdkStarted = true
        setWaitTime(initFirstTimeSplashTime())
        AdManager.initAds(this.application, true) {
            Log.e(logTag, "onAdsSdkInitializeComplete call")
            startRequestingSplashAds()
        }
    }


    /**
     * Routes after the subscription check. Offline users, and users whose localizedScreen flag is
     * done and who are not premium, go to HomeScreen; everyone else goes to moveToLanguageOrHome.
     * Example: an online, non-premium user with the flag unset reaches moveToLanguageOrHome and
     * from there LanguageScreen, while a premium user with the flag set also reaches
     * moveToLanguageOrHome, which sends premium users home.
     */
    fun moveToHome() {
        Log.e(logTag, "moveToHome call")
        val isDone = SharedHelper.getSharred(this@SplashScreenNew, "localizedScreen")
        Log.e(logTag, "timeToMove: 56655665  3  ")
        if(activityContext?.isInternetConnected() == true && (!mainViewModel.isPremiumUser() and !purchaseHelper.isUserPurchased()) and isPremiumTimeElapsed()){
            openSubscriptionScreen();
            return
        }
        else if (activityContext?.isInternetConnected() == false || (isDone == "done" && !mainViewModel.isPremiumUser())) {
            startActivity(Intent(this, HomeScreen::class.java))
            finish()
        } else {
            moveToLanguageOrHome()
        }
    }

    /**
     * Entry point after a splash ad closes or its show callback runs. After the same subscription
     * test as timeToMove, a finished language setup goes through moveToHome, which repeats that
     * test, and an unfinished one goes through moveToLanguageOrHome.
     */
    fun moveNextAfterAds() {
        Log.d("APP_OPEN_ADS", "onAdsDismissOrFailMoveNext: 1 " + AdConfigManager.APP_LEVEL_OPEN_AD)
        val isDone = SharedHelper.getSharred(this@SplashScreenNew, "localizedScreen")
        Log.e(logTag, "timeToMove: onAdsDismissOrFailMoveNext  ")
        if(activityContext?.isInternetConnected() == true && (!mainViewModel.isPremiumUser() and !purchaseHelper.isUserPurchased()) and isPremiumTimeElapsed()){
            openSubscriptionScreen();
            return
        }
        else if (isDone == "done") {
            moveToHome()
        } else {
            moveToLanguageOrHome()
        }
    }

    /**
     * Acts only for users who have not finished the language screen: it requests an interstitial
     * at the language placement after the splash ad failed. Its callbacks only log, so the outcome
     * does not change navigation from this activity.
     */
    fun onSplashAdFailLoadLanguageInt() {
        val isDone = SharedHelper.getSharred(this@SplashScreenNew, "localizedScreen")
        Log.e(logTag, "timeToMove: onSplashAdFailLoadLanguageInt  ")
        if (isDone != "done") {
            Log.e(logTag, "timeToMove: onSplashAdFailLoadLanguageInt request send  ")
            AdManager.loadInterstitialAd(
                context = this@SplashScreenNew,
                adPlacement = AdConfigManager.SPLASH_AD_FAIL_SHOW_INTER_ON_LANGUAGE,
                onAdLoaded = {
                    Log.i(logTag, "TAG Language: onAdLoaded")
                },
                onAdFailed = {
                    Log.i(logTag, "TAG Language: onAdFailed")
                },
                onAdRequestDenied = {
                    Log.i(logTag, "TAG Language: onAdRequestDenied")
                }
            )
        }
    }

    /**
     * Clears the ads-request flag and waits two seconds inside launchWhenResumed, which suspends
     * the block while the activity is not resumed. moveNextAfterAds then runs only if isPaused is
     * false.
     */
    fun onSplashAdFailed() {
        Log.e(logTag, "onSplashAdFailed: call  ")
        if (SharedHelper.getSharred(this@SplashScreenNew, "getStarted") != "true") {
            splashLayout?.visibility = View.VISIBLE
            splashAnimation?.visibility = View.GONE
        }
        setAdsRequestTriggered(false)
        lifecycleScope.launchWhenResumed {
            delay(2000)
            if (!isPaused()) {
                Log.e(logTag, "timeToMove: 56655665  2 ")
               moveNextAfterAds()
            }
        }
    }

    /**
     * Returns early while paused, leaving the ads-request flag as it was. Otherwise it clears the
     * flag and hands over to timeToMove, which finds the ad ready and shows it after its
     * two-second delay.
     */
    fun onSplashAdLoaded() {

        Log.i(logTag, "Splash Ads loaded")
        if (SharedHelper.getSharred(this@SplashScreenNew, "getStarted") != "true") {
            splashLayout?.visibility = View.VISIBLE
            splashAnimation?.visibility = View.GONE
        }
        if (isPaused()) {
            return
        }
        setAdsRequestTriggered(false)
        Log.e(logTag, "onSplashAdLoaded: timeToMove  ")
        timeToMove()
    }

    /**
     * Returns 11,000 ms on both branches. The first call, when the firsttimesplashtime key reads
     * as an empty string, also stores done under it, so later launches take the else branch.
     */
    fun initFirstTimeSplashTime(): Long {
        return if (SharedHelper.getSharred(this@SplashScreenNew, "firsttimesplashtime") == "") {
            SharedHelper.setSharred(this@SplashScreenNew, "firsttimesplashtime", "done")
            11000L
        } else {
            11000L
        }
    }

    /**
     * Does nothing once the activity is finishing. On the first run it fetches consent info and
     * can start the SDK from three places: the update success callback when ads may be requested,
     * the update failure callback unconditionally, and the check right after the request. If
     * consent is still needed, the privacy options form opens after three seconds. Later runs
     * reopen that form directly.
     */
    fun checkConsentAndShowForm() {
        if (!isFinishing) {
            try {
                Log.e(
                    logTag,
                    "onCreate: consentInformation  $consentInformation  "
                )
                if (consentInformation == null) {
                    val debugSettings = ConsentDebugSettings.Builder(this).setDebugGeography(
                        ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                    ).build()

                    // Set tag for underage of consent. False means users are not underage.
                    val params = ConsentRequestParameters
                        .Builder()
                        .setAdMobAppId("ca-app-pub-0000000000000000~0000000000").setTagForUnderAgeOfConsent(false).build()

                    consentInformation = UserMessagingPlatform.getConsentInformation(this)
                    if (!isFinishing) {
                        consentInformation?.requestConsentInfoUpdate(
                            this,
                            params,
                            {
                                if (consentInformation?.canRequestAds()!!) {
                                    SharedHelper.setSharred(this, "consentuser", "yes")
                                    Log.e(consentLogTag, "showGDPRScreen: 1")
                                    initMobileAdsSdk()
                                } else {
                                    // Waits three seconds on the main looper, then rechecks
                                    // isFinishing because the activity may have closed in the
                                    // meantime. The SDK starts only if canRequestAds is true once
                                    // the form is dismissed.
                                    Handler(Looper.getMainLooper())
                                        .postDelayed({
                                            Log.e("abc", "abc-5 ")

                                            if (!isFinishing) {
                                                UserMessagingPlatform.showPrivacyOptionsForm(
                                                    this,
                                                    ConsentForm.OnConsentFormDismissedListener {
                                                        Log.e(consentLogTag, "showGDPRScreen: msg ${it?.message}")
                                                        if (consentInformation?.canRequestAds()!!) {
                                                            SharedHelper.setSharred(
                                                                this,
                                                                "consentuser",
                                                                "yes"
                                                            )
                                                            Log.e(consentLogTag, "showGDPRScreen: 2")
                                                            initMobileAdsSdk()
                                                        }

                                                    })
                                            }
                                        }, 3000)
                                }

                            },
                            {
                                // A failed consent update still starts the ads SDK, so the splash
                                // ad request still runs.
                                Log.e(consentLogTag, "showGDPRScreen: 3")
                                Log.e("abc", "abc-2 ${it?.message}")
                                initMobileAdsSdk()
                            }
                        )
                    }
                    // Runs synchronously right after the update request is queued, using the
                    // consent state the SDK already holds, so a user whose consent is stored can
                    // start ads without waiting for the callback; the adsSdkStarted guard absorbs
                    // the later callback.
                    if (consentInformation?.canRequestAds()!!) {
                        Log.e(consentLogTag, "showGDPRScreen: 345343434  ")
                            SharedHelper.setSharred(this, "consentuser", "yes")
                            Log.e(consentLogTag, "showGDPRScreen: 4")
                            initMobileAdsSdk()
                    }
                } else {
                    Log.e(consentLogTag, "showGDPRScreen: 43343343443  ")
                    if (!isFinishing) {
                        // On later runs the form's dismiss callback starts the SDK only when it
                        // receives a non-null error. The canRequestAds check below starts it
                        // separately.
                        UserMessagingPlatform.showPrivacyOptionsForm(
                            this,
                            ConsentForm.OnConsentFormDismissedListener {
                                if (it != null) {
                                    SharedHelper.setSharred(this, "consentuser", "yes")
                                    Log.e("abc", "abc-3 ${it.message}")
                                    Log.e(consentLogTag, "showGDPRScreen: 5")
                                    initMobileAdsSdk()
                                }
                            })
                    }
                    if (consentInformation?.canRequestAds()!!) {
                        SharedHelper.setSharred(this, "consentuser", "yes")
                        Log.e(consentLogTag, "showGDPRScreen: 6")
                        initMobileAdsSdk()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Handles only request code 1230 from the update flows. A successful FLEXIBLE flow clears
     * updateInProgress and retries timeToMove, and a successful IMMEDIATE flow changes nothing
     * here. A cancelled or failed IMMEDIATE flow finishes the activity, while a cancelled FLEXIBLE
     * one clears the flag and continues to timeToMove.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(logTag, "onActivityResult: 65655656 655656 ")
        if (requestCode == 1230) {
            Log.e(logTag, "onActivityResult: 65655656 655656  1 ")
            if (resultCode == RESULT_OK) {
                if (updateType == AppUpdateType.FLEXIBLE) {
                    Log.e(logTag, "onActivityResult: 65655656 655656 5 ")
                    updateInProgress = false
                    timeToMove()
                }
            } else {
                Log.e(logTag, "onActivityResult: 65655656 655656 2 ")
                if (updateType == AppUpdateType.IMMEDIATE) {
                    Log.e(logTag, "onActivityResult: 65655656 655656 3 ")
                    finish()
                } else {
                    Log.e(logTag, "onActivityResult: 65655656 655656 4")
                    updateInProgress = false

                    timeToMove()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adsViewModel.resetAdStates()
        setOpenAdEnabled(false)
        AnalyticsLogger.setDebugEnabled(false)
        AnalyticsLogger.setEnabled(true)
        Log.e(logTag, "onCreate")

        AnalyticsLogger.logEvent(
            this@SplashScreenNew,
            "Splash_screen_shown", "Splash_screen_shown", mainViewModel.getAnalyticsTag()
        )
        setTransparentStatusNavBar()
        mainViewModel.isPremiumUser()
        Log.d(logTag, "onCreate: ${mainViewModel.isPremiumUser()}")

        adsViewModel.initialize(this@SplashScreenNew)
        // Must be created before the remote config observer below runs an update check, since
        // checkAppUpdate reads it through a safe call and would skip the check while it is null.
        appUpdateManager = AppUpdateManagerFactory.create(this@SplashScreenNew)
        // Each config emission picks the update type and starts a fresh check, so every later
        // emission runs another check.
        mainViewModel.remoteConfigDataLiveData.observe(this) { remotescreenController ->
            remotescreenController?.let { remotescreenController ->
                val item = remotescreenController.inAppUpdateConfig
                Log.e(logTag, "onCreate:5454554554  ${item.show}")
                if (item.show) {
                    Log.e(logTag, "onCreate:5454554554 567  ${item.show}")
                    updateType = AppUpdateType.IMMEDIATE
                    startUpdateCheck()
                } else {
                    Log.e(logTag, "onCreate:5454554554 234  ${item.show}")
                    updateType = AppUpdateType.FLEXIBLE
                    startUpdateCheck()
                }
            }
        }

        Common.whereComingFrom = false
        val previousTime = SharedHelper.getSharredUsingLong(this@SplashScreenNew, "fornextdaytodaydatespecialoffer")
        val currentTime = System.currentTimeMillis()
        val diffrence = currentTime - previousTime!!
        // Clears crosstodaydatespecialoffer once more than 86,400,000 ms have passed since
        // fornextdaytodaydatespecialoffer. The comparison is strict, so exactly one day leaves it
        // set, unlike the inclusive test in isOneDayPassed.
        if (diffrence > 24 * 60 * 60 * 1000) {
            SharedHelper.setSharred(this@SplashScreenNew, "crosstodaydatespecialoffer", "")
        }
        SharedHelper.getSharredUsingLong(this@SplashScreenNew, "todaydatespecialoffer")
        // The billing connection is started in a coroutine whose Deferred result is not kept; the
        // premium checks below read purchaseHelper without awaiting it.
        lifecycleScope.async {
            purchaseHelper.startBillingConnection()
        }
        // Copies the current purchase state into AdUtils in both branches.
        if (purchaseHelper.isUserPurchased()) {
            Log.e("CheckPremiumLog", "splash  "+purchaseHelper.isUserPurchased())
            AdUtils.setPremium(this, true)
        } else {
            Log.e("CheckPremiumLog", "splash  "+purchaseHelper.isUserPurchased())
            AdUtils.setPremium(this, false)
        }
        // Consent and ads run only for online users who are neither premium nor purchased. Anyone
        // else waits two seconds and goes through moveToHome, skipping consent, the SDK and splash
        // ads.
        if (activityContext?.isInternetConnected() == true && (!mainViewModel.isPremiumUser() and !purchaseHelper.isUserPurchased()) && !mainViewModel.isPremiumUser()) {
            checkConsentAndShowForm()
        } else {
          lifecycleScope.launch {
              delay(2000)
              moveToHome()
          }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("SplashScreenLog", "onPause new: ")

        // Sets the flag that onSplashAdLoaded and the delayed blocks in timeToMove and
        // onSplashAdFailed read through isPaused.
        setPaused(true)
    }

    /**
     * Clears the paused flag, resumes any stalled update flow, and resets ad state again when a
     * purchase has been made.
     */
    override fun onResume() {
        super.onResume()
        setPaused(false)
        lifecycleScope.launchWhenResumed {
            if (AdManager.isAdReady(adPlacement) || AdManager.isOpenAdReady(adPlacement) && isPaused()) {
                Log.e(logTag, "onSplashAdLoaded: onResume  ")
            }
        }
        checkUpdateStalled()

        if (purchaseHelper.isUserPurchased()) {
            adsViewModel.resetAdStates()
        }
    }

    /**
     * Sends the user to HomeScreen when the language setup is done, the device is not confirmed
     * online (including a null activityContext), or the user is premium. Only an online,
     * non-premium user without the done flag sees LanguageScreen. Both paths finish the splash; an
     * exception is swallowed and leaves the activity open.
     */
    fun moveToLanguageOrHome() {
        try {
            Log.e(logTag, "Langfun: call  $isFinishing")
            val isDone = SharedHelper.getSharred(this@SplashScreenNew, "localizedScreen")
            Log.e(logTag, "Langfun: call  $isDone ")
            if (isDone == "done" || activityContext?.isInternetConnected() != true ||
                mainViewModel.isPremiumUser()
            ) {
                startActivity(Intent(this, HomeScreen::class.java))
                finish()
            } else {
                startActivity(Intent(this, LanguageScreen::class.java))
                finish()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Touches the progress bar only while the device is online, so offline calls change nothing
     * and the bar keeps its current visibility.
     */
    fun setLoadingVisible(state: Boolean) {

        if (this@SplashScreenNew.isInternetConnected()) {

            if (state) {
                dataBinding!!.loadingLayout.progressBar.visibility = View.VISIBLE
            } else {
                dataBinding!!.loadingLayout.progressBar.visibility = View.GONE
            }

        }
    }

    /**
     * A firstAdType of 3 shows an interstitial and any other value an app open ad, matching what
     * requestSplashAds loaded at the same placement. In both cases the close callback and funBlock
     * reload the placement by config and call moveNextAfterAds, so either callback leads on to
     * navigation.
     */
    fun showSplashAd() {
        Log.i(logTag, "TAG startRequestingSplashAds: splashFirstAdType" + firstAdType)
        if (firstAdType == 3) {
            AdManager.showInterAd(
                context = this,
                adPlacement = adPlacement,
                onAdClose = {
                    AdManager.loadInterAdByConfig(adPlacement)
                    moveNextAfterAds()
                },
                funBlock={
                    AdManager.loadInterAdByConfig(adPlacement)
                    moveNextAfterAds()
                }
            )

        } else {
            setOpenAdEnabled(false)

            AdManager.showAppOpenAd(
                context = this,
                adPlacement = adPlacement,
                onAdClose = {
                    Log.i(logTag, "showAppOpenAd: onAdClose")
                    AdManager.loadAppOpenAdByConfig(adPlacement)
                    moveNextAfterAds()
                },
                onAdClicked={
                    Log.i(logTag, "showAppOpenAd: onAdClicked")
                },
                funBlock={
                    AdManager.loadAppOpenAdByConfig(adPlacement)
                    Log.i(logTag, "showAppOpenAd: funBlock")
                    moveNextAfterAds()
                }
            )

        }
    }

    fun startRequestingSplashAds() {
        requestSplashAds()
        Log.e(logTag, " startRequestingSplashAds: call")
    }

    /**
     * Chooses the splash ad by the localizedScreen flag: returning users read
     * SPLASH_RETURNING_HANDLER and first-run users read SPLASH_FIRST_HANDLER, each falling back to
     * adType 3 when the config list or entry is missing. Example: a first-run adType of 1 selects
     * SPLASH_FIRST_APP_OPEN_AD and loadAppOpenAd. Loaded callbacks go to onSplashAdLoaded,
     * failures go to onSplashAdFailed, and denied callbacks only log.
     */
    fun requestSplashAds() {
        val isDone = SharedHelper.getSharred(this@SplashScreenNew, "localizedScreen")
        if (isDone == "done") {
            firstAdType = AdConfig.getAdConfigList()
                ?.find { it.adName == "SPLASH_RETURNING_HANDLER" }?.adType ?: 3
            Log.i(logTag, "TAG startRequestingSplashAds: splashFirstAdType" + firstAdType)
            // The placement must follow firstAdType because showSplashAd later picks the
            // interstitial or app open API from the same value.
            adPlacement = if (firstAdType == 3) {
                AdConfigManager.SPLASH_RETURNING_INTER_AD
            } else {
                AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD
            }
            if (firstAdType == 3) {
                Log.i(logTag, " loadInterAd: ")
                AdManager.loadInterstitialAd(
                    context = this@SplashScreenNew,
                    adPlacement = adPlacement,
                    onAdLoaded = {
                        onSplashAdLoaded()
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdLoaded")
                    },
                    onAdFailed = {
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdFailed")
                        onSplashAdFailed()
                    },
                    onAdRequestDenied = {
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdRequestDenied")

                    }
                )

            } else {

                AdManager.loadAppOpenAd(
                    context = this@SplashScreenNew,
                    adPlacement = adPlacement,
                    onAdLoaded = {
                        onSplashAdLoaded()
                        Log.i(
                            logTag,
                            "TAG loadAppOpenAd: onAdLoaded $adPlacement"
                        )
                    },
                    onAdFailed = {
                        onSplashAdFailed()
                        Log.i(logTag, "TAG loadAppOpenAd: onAdFailed $it")
                    },
                    onAdRequestDenied = {
                        Log.i(logTag, "TAG loadAppOpenAd: onAdRequestDenied ")

                    }
                )

            }
        } else {
            // First-run users also request the language screen's native ad; the view model flag is
            // set true whether it loads or fails.
            AdManager.loadNativeAd(
                context = this@SplashScreenNew,
                adPlacement = AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD,
                onAdLoaded = {
                    mainViewModel.setvalueLanguageOnBoardingAd(true)
                    Log.i(logTag, "TAG loadNativeAd: onAdLoaded")
                },
                onAdFailed = {
                    mainViewModel.setvalueLanguageOnBoardingAd(true)
                    Log.i(logTag, "TAG loadNativeAd: onAdFailed")
                },
                 onAdImpression ={
                     Log.i(logTag, "TAG loadNativeAd: onAdImpression")

            }
                    )
            firstAdType = AdConfig.getAdConfigList()
                ?.find { it.adName == "SPLASH_FIRST_HANDLER" }?.adType ?: 3
            adPlacement = if (firstAdType == 3) {
                AdConfigManager.SPLASH_FIRST_INTER_AD
            } else {
                AdConfigManager.SPLASH_FIRST_APP_OPEN_AD
            }
            if (firstAdType == 3) {
                Log.i(logTag, " loadInterAd: ")
                // Unlike the returning branch, a failure here also calls
                // onSplashAdFailLoadLanguageInt after onSplashAdFailed has scheduled navigation.
                AdManager.loadInterstitialAd(
                    context = this@SplashScreenNew,
                    adPlacement = adPlacement,
                    onAdLoaded = {
                        onSplashAdLoaded()
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdLoaded")
                    },
                    onAdFailed = {
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdFailed")
                        onSplashAdFailed()
                        onSplashAdFailLoadLanguageInt()
                    },
                    onAdRequestDenied = {
                        Log.i(logTag, "TAG startRequestingSplashAds: onAdRequestDenied")
                    }
                )
            } else {

                AdManager.loadAppOpenAd(
                    context = this@SplashScreenNew,
                    adPlacement = adPlacement,
                    onAdLoaded = {
                        onSplashAdLoaded()
                        Log.i(logTag, "TAG loadAppOpenAd: onAdLoaded $adPlacement")
                    },
                    onAdFailed = {
                        onSplashAdFailed()
                        onSplashAdFailLoadLanguageInt()
                        Log.i(logTag, "TAG loadAppOpenAd: onAdFailed $it")
                    },
                    onAdRequestDenied = {
                        Log.i(logTag, "TAG loadAppOpenAd: onAdRequestDenied ")
                    }
                )

            }
        }
    }
}
