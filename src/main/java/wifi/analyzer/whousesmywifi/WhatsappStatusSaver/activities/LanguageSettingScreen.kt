/*
 * Lets the user change the app language from settings. The list opens on the row saved under
 * "selectedlang", a row tap records the choice in selectedLanguage, and the tick saves it and
 * closes the screen. Unlike LanguageScreen, it neither shows an interstitial nor restarts at home:
 * it reports the change to AnalyticsLogger and finishes. A native ad for
 * LANGUAGE_SETTING_NATIVE_AD loads into frameBase unless the user is offline, premium or
 * subscribed, and onDestroy asks for another load of that type if it was visible.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import ads.AdsUtils
import ads.AdsViewModel
import analytics.AnalyticsLogger
import app.ads.AdConfigManager
import app.ads.AdManager
import app.databinding.RecyclerFrameBinding
import mediaviewer.MediaViewerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen.Language
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen.LocalizationAdapter
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class LanguageSettingScreen : MediaViewerActivity() {
    private val languageViewModel: AdsViewModel by viewModel()
    private var selectedLanguage: Language = Language();
    private var adapter: LocalizationAdapter? = null
    private val languageCodes = arrayOf(
        "en", "af", "ar", "zh", "cs", "da", "fr", "el", "de", "hi", "in", "it", "ja", "ko", "ms",
        "no", "fa", "pt", "ru", "es", "th", "tr", "ur", "vi"
    )
    private val languages = ArrayList<Language>();

    /**
     * Any one of the three conditions hides the ad frame and skips loading. Otherwise the ad loads
     * into frameBase, a failure hides the frame, and the other callbacks only log.
     */
    private fun loadNativeAd() {
        if (!AdsUtils.isInternetConnected(this) || adRepository.isPremiumUser() || settingsViewModel.isSubscribed()) {
            adHolder<RecyclerFrameBinding>()?.frameBase?.visibility = View.GONE
            return
        }

        val nativeAdType = AdConfigManager.LANGUAGE_SETTING_NATIVE_AD

        AdManager.loadNativeAd(
            context = this,
            adPlacement = nativeAdType,
            layout = adHolder<RecyclerFrameBinding>()?.frameBase,
            onAdLoaded = {
                Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
            },
            onAdFailed = {
                adHolder<RecyclerFrameBinding>()?.frameBase?.visibility = View.GONE
                Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
            },
            onAdImpression = {
                Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
            }
        )
    }


    /**
     * Stores the code with no emptiness check, records the change and the new code in
     * AnalyticsLogger, then finish() returns to the calling screen.
     */
    fun saveLanguageAndFinish(language: String) {
        SharedHelper.putString(this, "selectedlang", language)
        AnalyticsLogger.setLanguageChanged(true)
        AnalyticsLogger.setChangedLanguage(language)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_language_screen

    /**
     * Row-click handler: it only updates selectedLanguage, and saving waits for the tick.
     */
    fun goBack(pos: Int, lang: Language) {
        selectedLanguage = lang;
        Log.e("TAG", "goback: 45454554  " + selectedLanguage.code + "  " + selectedLanguage.name)
    }

    /**
     * Back runs only the default handling, so the stored language stays unchanged.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent(
            this,
            "Language_screen_shown",
            "Language_screen_shown",
            settingsViewModel.getFirebaseAnalytics()
        )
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


        // The result can be null when no language has been stored yet.
        val selectedlang: String? = SharedHelper.getString(this, "selectedlang")

        Log.d(
            "LanguageSettingScreenLog",
            "onCreate: selectedlang " + selectedlang
        )

        // indexOfFirst gives -1 when no entry matches, such as a null or an unlisted code. A saved
        // "de" gives 8, the German row.
        var index = languages.indexOfFirst { it.code == selectedlang }

        Log.d(
            "LanguageSettingScreenLog",
            "onCreate: selectedlang " + index
        )
        // The fallback to 0 (English) keeps languages[index] in range on the next line.
        if (index == -1) index = 0
        selectedLanguage = languages[index]

        // The adapter starts at the saved language's row, so the highlighted row matches
        // selectedLanguage.
        adapter = LocalizationAdapter(languages, index)
        adHolder<RecyclerFrameBinding>()?.rv?.adapter = adapter;
        adapter?.listenerLanguageClick = { pos, lang ->
            goBack(pos, lang)
        }

        // The ad loads only after the list and its adapter are in place.
        loadNativeAd()

        // The flag is written on creation, whether or not the tick is pressed.
        SharedHelper.putString(this, "localizedScreen", "done")
        adHolder<RecyclerFrameBinding>()?.imageView?.setOnClickListener {
            AnalyticsLogger.logEvent(
                this,
                "Language_screen_selection_done",
                "Language_screen_selection_done",
                settingsViewModel.getFirebaseAnalytics()
            )
            Log.e("LanguageScreenLog", "tick click  ")
            // selectedLanguage starts at the highlighted (saved) row and changes in goBack after a
            // row tap, so a tick with no tap keeps the saved language.
            saveLanguageAndFinish(selectedLanguage.code!!)
        }

    }

    /**
     * If this placement's ad is visible when the screen is destroyed, another load of the same
     * type is requested before super.onDestroy runs.
     */
    override fun onDestroy() {
        Log.i("LanguageNativeLog", "TAG onDestroy: call")

        if (AdManager.isNativeAdVisible(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD))
            AdManager.loadNativeAdByType(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD)
        super.onDestroy()
    }


}
