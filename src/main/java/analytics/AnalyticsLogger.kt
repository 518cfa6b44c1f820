package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events plus the process-wide counters and flags the screens share (kept in memory for the
 * process; callers that keep a value across starts store it themselves, as the session count in
 * "sessionApp"). Each value has one member; the other names callers use forward to it.
 */
object AnalyticsLogger {
    private var enabled = true
    private var languageChanged = false
    private var changedLanguage = ""
    private var saveAdShowCount = 0
    private var adsCallCount = 0
    private var sessionCount = 0
    private var rewardDue = false
    private var interstitialLoaded = false
    private var nativeLoaded = false

    /** Sends the event with the name as its item, while analytics is enabled. */
    fun logEvent(
        @Suppress("UNUSED_PARAMETER") context: Context,
        eventName: String,
        itemName: String,
        firebaseAnalytics: FirebaseAnalytics
    ) {
        if (!enabled) return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /** Sends a screen view for the named screen. */
    fun logScreen(
        @Suppress("UNUSED_PARAMETER") context: Context,
        screenName: String,
        screenClass: String,
        firebaseAnalytics: FirebaseAnalytics
    ) {
        if (!enabled) return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /** Pads the view by the system bars' insets, for edge-to-edge screens. */
    fun setupInsets(@Suppress("UNUSED_PARAMETER") activity: Activity, view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    // A language picked in the settings screen, applied by the home pages on their next resume.
    fun isLanguageChanged(): Boolean = languageChanged

    fun setLanguageChanged(value: Boolean) {
        languageChanged = value
    }

    fun getLanguage(): String = changedLanguage

    fun setChangedLanguage(language: String) {
        changedLanguage = language
    }

    fun isLanguageChangePending(): Boolean = isLanguageChanged()
    fun setLanguageChangePending(value: Boolean) = setLanguageChanged(value)
    fun getPendingLanguage(): String = getLanguage()
    fun setPendingLanguage(language: String) = setChangedLanguage(language)

    // StatusFragment's changeLanguage clears the pending change under these names (RecoveryFragment's clears
    // the same two values): without it the home screen would restart on every resume.
    fun setCollectionEnabled(value: Boolean) = setLanguageChanged(value)
    fun setUserId(language: String) = setChangedLanguage(language)

    // Save-button interstitial: saves counted since the last load, and how many saves a load waits for (0: no cap).
    fun getSaveAdShowCount(): Int = saveAdShowCount

    fun setSaveAdShowCount(count: Int) {
        saveAdShowCount = count
    }

    fun getAdsCallCount(): Int = adsCallCount

    fun setAdsCallCount(count: Int) {
        adsCallCount = count
    }

    fun getAdCallLimit(): Int = getSaveAdShowCount()
    fun getSaveClickLimit(): Int = getSaveAdShowCount()
    fun adFrequency(): Int = getSaveAdShowCount()
    fun getAdCallCount(): Int = getAdsCallCount()
    fun getSaveClickCount(): Int = getAdsCallCount()
    fun actionCount(): Int = getAdsCallCount()
    fun setAdCallCount(count: Int) = setAdsCallCount(count)
    fun setSaveClickCount(count: Int) = setAdsCallCount(count)
    fun setActionCount(count: Int) = setAdsCallCount(count)

    // App sessions towards the rewarded offer, and whether it is due this session.
    fun getSessionCount(): Int = sessionCount

    fun setSessionCount(count: Int) {
        sessionCount = count
    }

    fun isRewardDue(): Boolean = rewardDue

    fun setSessionRewardDue(value: Boolean) {
        rewardDue = value
    }

    // The media-view interstitial is loaded: the player's back interstitial then waits.
    fun setInterstitialLoaded(value: Boolean) {
        interstitialLoaded = value
    }

    fun isCooldownActive(): Boolean = interstitialLoaded

    // A cached native ad was taken for showing (the recovery pages clear it; the splash resets it).
    fun setNativeLoaded(value: Boolean) {
        nativeLoaded = value
    }

    fun setDebug(value: Boolean) = setNativeLoaded(value)
    fun setDebugEnabled(value: Boolean) = setNativeLoaded(value)
}
