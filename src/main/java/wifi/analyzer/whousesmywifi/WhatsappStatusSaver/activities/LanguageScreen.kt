/*
 * Lets the user pick an app language from a fixed list of 24 entries, then saves it and restarts
 * the app at HomeScreen in a cleared task. onCreate builds the list and wires the adapter's row
 * click to goBack, which only records the tapped entry in selectedLanguage. It also places a
 * native ad in frameBase or hides that frame. The tick image goes through changeLanguage2, which
 * may show an interstitial first, and each outcome of that ad ends in saveLanguageAndOpenHome.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import ads.AdsUtils
import ads.AdsViewModel
import analytics.AnalyticsLogger
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AdUtils
import app.databinding.RecyclerFrameBinding
import mediaviewer.MediaViewerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen.Language
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen.LocalizationAdapter
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class LanguageScreen : MediaViewerActivity() {
    val languageViewModel: AdsViewModel by viewModel()
    /**
     * Holds the last tapped row; until a row is tapped it stays the default Language(), and the
     * tick click passes its code on.
     */
    private var selectedLanguage: Language = Language();
    private var adapter: LocalizationAdapter? = null
    private val languageCodes = arrayOf(
        "en", "af", "ar", "zh", "cs", "da", "fr", "el", "de", "hi", "in", "it", "ja", "ko", "ms",
        "no", "fa", "pt", "ru", "es", "th", "tr", "ur", "vi"
    )
    private val languages = ArrayList<Language>();


    /**
     * Sets the "localizedScreen" flag, stores the language under "selectedlang" when it is
     * non-empty, tells the view model, then opens HomeScreen.
     */
    fun saveLanguageAndOpenHome(language: String) {
        Log.i("TAG", "changelang433: 6767565 " + language + " ")

        SharedHelper.putString(this, "localizedScreen", "done")
        // With no row chosen the language is empty: the saved one stays.
        if (language.isNotEmpty()) SharedHelper.putString(this, "selectedlang", language)
        languageViewModel.onLanguageSaved()
        // NEW_TASK with CLEAR_TASK starts HomeScreen as the only activity of a fresh task, and
        // finishAffinity then ends this screen and the activities below it in its affinity.
        val intent = Intent(this, HomeScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finishAffinity()
    }

    /**
     * All four checks must hold for the ad path: not premium, network connected, the placement
     * ready, and ads not disabled in settings. For example, a premium user always takes the else
     * branch and navigates at once.
     */
    fun changeLanguage2(language: String) {
        Log.e("LanguageScreenLog", "changelang2 call ")
        // Shows an interstitial before leaving when the splash ad failed and the inter is ready
        val canShowInterAd =
            !adRepository.isPremiumUser() && AdUtils.isNetworkConnected(this) && AdManager.isOpenAdReady(AdConfigManager.SPLASH_AD_FAIL_SHOW_INTER_ON_LANGUAGE) && !settingsViewModel.isAdsDisabled()
        if (canShowInterAd) {
            Log.e("LanguageScreenLog", "changelang2 1 ")
            // Navigation runs from onImpression (no ad shown), onError or onClose.
            AdManager.showInterstitialAd(
                this,
                AdConfigManager.SPLASH_AD_FAIL_SHOW_INTER_ON_LANGUAGE,
                onImpression = {
                    saveLanguageAndOpenHome(language)
                },
                onError = {
                    saveLanguageAndOpenHome(language)
                }, onClose = {
                    saveLanguageAndOpenHome(language)
                })
        } else {
            Log.e("LanguageScreenLog", "changelang2 2 ")
            saveLanguageAndOpenHome(language)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_language_screen

    /**
     * Row-click handler: it only records the choice, and nothing is saved until the tick or back
     * runs changeLanguage2.
     */
    fun goBack(pos: Int, lang: Language) {
        selectedLanguage = lang;
        Log.e("TAG", "goback: 45454554  " + selectedLanguage.code + "  " + selectedLanguage.name)
    }

    /**
     * After the default back handling, this continues as if English were picked, through the same
     * ad-and-save path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        changeLanguage2("en")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(
            this,
            "Language_screen_shown",
            "Language_screen_shown",
            settingsViewModel.getAnalyticsTag()
        )
        // The order of these entries sets the adapter positions, so index 0 is English.
        languages.add(Language("English", "en"))
        languages.add(Language("Afrikaans", "af"))
        languages.add(Language("Arabic", "ar"))
        languages.add(Language("Chinese", "zh"))
        languages.add(Language("Czech", "cs"))
        languages.add(Language("Danish", "da"))
        languages.add(Language("French", "fr"))
        languages.add(Language("Greek", "el"))
        languages.add(Language("German", "de"))
        languages.add(Language("Hindi", "hi"))
        languages.add(Language("Indonesian", "in"))
        languages.add(Language("Italian", "it"))
        languages.add(Language("Japanese", "ja"))
        languages.add(Language("Korean", "ko"))
        languages.add(Language("Malay", "ms"))
        languages.add(Language("Norwegian", "no"))
        languages.add(Language("Persian", "fa"))
        languages.add(Language("Portuguese", "pt"))
        languages.add(Language("Russian", "ru"))
        languages.add(Language("Spanish", "es"))
        languages.add(Language("Thai", "th"))
        languages.add(Language("Turkish", "tr"))
        languages.add(Language("Urdu", "ur"))
        languages.add(Language("Vietnamese", "vi"))

        // The second argument is the starting position 0, the English row; LanguageSettingScreen
        // passes the saved language's index here instead.
        adapter = LocalizationAdapter(languages, 0)
        // adHolder may return null, and the ?. chain then skips the step without failing.
        adHolder<RecyclerFrameBinding>()?.rv?.adapter = adapter;
        adapter?.listenerLanguageClick = { pos, lang ->
            goBack(pos, lang)
        }

        // The native ad is tried only with internet and a non-premium user; otherwise the frame is
        // hidden.
        if (AdsUtils.isInternetConnected(this) && !adRepository.isPremiumUser()) {
            val nativeAdType = AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD
            Log.d("LanguageScreenLog", "onCreate: " + AdManager.isNativeAdLoaded(nativeAdType))
            // A loaded ad is shown at once. Otherwise the screen observes nativeAdLoaded for its
            // lifecycle, showing the ad when true arrives and hiding the frame on false.
            if (AdManager.isNativeAdLoaded(nativeAdType)) {
                AdManager.showNativeAd2(
                    nativeAdType,
                    adHolder<RecyclerFrameBinding>()?.frameBase
                )
            } else {
                settingsViewModel.nativeAdLoaded().observe(this) { isVisible ->
                    if (isVisible) {
                        AdManager.showNativeAd2(
                            nativeAdType,
                            adHolder<RecyclerFrameBinding>()?.frameBase
                        )
                    } else {
                        adHolder<RecyclerFrameBinding>()?.frameBase?.visibility = View.GONE
                    }
                }
            }

        } else {
            adHolder<RecyclerFrameBinding>()?.frameBase?.visibility = View.GONE
        }
        // The flag is written when the screen is created, before any choice is made.
        SharedHelper.putString(this, "localizedScreen", "done")
        // The tick logs the selection event, then hands the recorded code to changeLanguage2.
        adHolder<RecyclerFrameBinding>()?.imageView?.setOnClickListener {
            AnalyticsLogger.logEvent(
                this,
                "Language_screen_selection_done",
                "Language_screen_selection_done",
                settingsViewModel.getAnalyticsTag()
            )
            Log.e("LanguageScreenLog", "tick click  ")
            changeLanguage2(selectedLanguage.code!!)
        }

    }


}
