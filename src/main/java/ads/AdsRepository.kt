/*
 * Holds the links read from Firebase Remote Config and the ad flags, as LiveData and plain fields
 * for the view model to read. startFun stores the activity, sets a zero minimum fetch interval and
 * starts fetchAndActivate. When that task completes, onConfigFetched parses the release_links JSON
 * and pushes the privacy policy, terms and feedback email into their LiveData. resetAdStates
 * clears the interstitial and banner states.
 */
package ads

import android.app.Activity
import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import json.JsonSerializer
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.AppLinks

class AdsRepository {
    var activity: Activity? = null
    lateinit var remoteConfig: FirebaseRemoteConfig
    var adsAllowed = false
    var interstitialAllowed = false
    var initialized = true
    private var pendingFetch = false
    private var logTag = "TAG"
    var interstitialState = MutableLiveData<Any?>()
    var bannerState = MutableLiveData<Any?>()
    /**
     * The three link LiveData start as empty strings and change only after a successful fetch.
     */
    var privacyPolicy = MutableLiveData("")
    var termsAndConditions = MutableLiveData("")
    var feedbackEmail = MutableLiveData("")

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
    }

    fun fetchRemoteConfig() {
        try {

            remoteConfig?.let {
                // The listener is added without an executor, so it runs on the main thread, where
                // setting LiveData.value directly is allowed.
                it.fetchAndActivate()?.addOnCompleteListener(OnCompleteListener<Boolean> {
                    onConfigFetched(
                        it
                    )
                })
            }
        } catch (_: Exception) {
        }
    }

    private fun onConfigFetched(task: Task<Boolean>) {
        // A failed fetch changes nothing, and if the JSON parses to null the links also keep their
        // current values.
        if (task.isSuccessful) {
            val urlJson = remoteConfig?.getString("release_links")

            val appLinks = JsonSerializer().fromJson(urlJson, AppLinks::class.java)

            appLinks?.let {
                val privacyPolicyLink = it.privacyPolicy
                val termAndCondition = it.termAndCondition
                val feedbackEmailLink = it.feedbackEmail

                Log.e(logTag, "fetchPrivacy: 344363343   ")
                // A null or malformed link fails isValidUrl and is replaced by a fixed default
                // page.
                if (URLUtil.isValidUrl(privacyPolicyLink)) {
                    privacyPolicy.value = privacyPolicyLink!!
                } else {
                    privacyPolicy.value = "https://publisher-one.example/2024/03/status-saver-privacy-policy.html"
                }
                if (URLUtil.isValidUrl(termAndCondition)) {
                    termsAndConditions.value = termAndCondition!!
                } else {
                    termsAndConditions.value = "https://publisher.example/2019/04/blog-post_5.html?m=1"
                }
                // A missing email leaves the previous value, which is initially an empty string.
                if (feedbackEmailLink != null) {
                    feedbackEmail.value = feedbackEmailLink
                }
            }
        }
    }


    fun startFun(activity: Activity) {
        Log.e("TAG", "startFun: 54554")
        this.activity = activity
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        fetchRemoteConfig()
    }


    fun resetAdStates() {
        try {
            pendingFetch = false
            interstitialState?.value = null
            bannerState?.value = null
        } catch (_: Exception) {
        }

    }
}
