package wifi.analyzer.whousesmywifi.utilss

import android.app.Activity

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** The ads consent (User Messaging Platform) for one activity: gather it, ask whether ads may load, reopen the form. */
class ConsentManager(private val activity: Activity) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)

    /** Updates the consent state and shows the consent form if it is required; then reports (null: no error). */
    fun gatherConsent(onConsentGathered: (FormError?) -> Unit) {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    onConsentGathered(formError)
                }
            },
            { requestError -> onConsentGathered(requestError) }
        )
    }

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    fun showPrivacyOptionsForm(activity: Activity, onDismissed: (FormError?) -> Unit) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentForm.OnConsentFormDismissedListener { onDismissed(it) })
    }
}
