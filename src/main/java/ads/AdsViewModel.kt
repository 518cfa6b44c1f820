/*
 * Forwards each call to the AdsRepository it is built with. The getters return the repository's
 * own LiveData, so observers see every update a fetch makes. initialize has to run with an
 * activity before any links load.
 */
package ads

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel

class AdsViewModel(private val adsRepository: AdsRepository): ViewModel() {
    init {
        Log.e("TAG", " AdsViewModel  544554555454: ")


    }

    fun initialize(activity: Activity) {
        Log.e("TAG", "startFun: 9099")
        adsRepository.startFun(activity)
    }

    fun getFeedbackEmail() = adsRepository.feedbackEmail

    fun getBannerState() = adsRepository.bannerState

    fun getPrivacyPolicy() = adsRepository.privacyPolicy

    /**
     * Empties the banner and interstitial LiveData through the repository.
     */
    fun resetAdStates() {
        adsRepository.resetAdStates()
    }



    fun isAdsAllowed() = adsRepository.adsAllowed

    fun setAdsAllowed(allowed: Boolean) {
        adsRepository.adsAllowed = allowed
    }

    fun setInterstitialAllowed(allowed: Boolean) {
        adsRepository.interstitialAllowed = allowed
    }

    /**
     * A new language or theme recreates the running activities: the interstitial and banner they held are
     * dropped with them.
     */
    fun onLanguageSaved() = resetAdStates()

    fun onThemeApplied() = resetAdStates()
}
