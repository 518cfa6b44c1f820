/*
 * Holds the first-run screen: before handing off to SplashScreen, the user must tick a terms
 * checkbox, and the screen runs a Google UMP consent check. A persisted "getStarted" value of
 * "true" sends returning users straight on, both through the layout choice and through an early
 * return in onCreate. Otherwise onCreate shows the get-started panel with a loading animation and
 * calls requestConsent. The consent paths that allow ads, and the update-failure path, call
 * initializeMobileAdsSdk, which swaps the animation for the button. Tapping the button with the
 * box ticked saves the value and then shows an ad through adController or navigates.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdController
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.v_2
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import core.AppLogTag
import core.ViewModelType
import app.util4.setDebouncedClickListener as setSafeOnClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import offer.OfferState
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ToastUtil as ToastUtils
import app.media.MediaHelper as AppUtils
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import wifi.analyzer.whousesmywifi.utilss.ConsentManager

/**
 * First-run screen. It asks for ad consent, shows the terms checkbox and moves on to SplashScreen.
 * Once the "getStarted" value is "true", it swaps in the splash layout and moves on to SplashScreen.
 */
class GetStartedScreen : BaseActivity(), CoroutineScope by MainScope(), v_2 {


    /**
     * Read by the button click: when this is non-null and the ads loader is not loading,
     * showAd(false) runs instead of navigateToSplash.
     */
    var adController: AdController? = null
    /**
     * Set to true only by navigateToSplash, before it schedules the SplashScreen start.
     */
    var navigating = false

    var interstitialAd: InterstitialAd? = null
    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Cancelled in onDestroy if it was set.
     */
    var job: Job? = null

    private var adsLogTag = "AdsLog"

    lateinit var consentManager: ConsentManager

    var layout: ConstraintLayout? = null
    var animationView: LottieAnimationView? = null

    private val viewModel: ViewModelType by viewModel()

    /**
     * Null until requestConsent first runs, which uses null versus non-null to choose between
     * fetching consent info and showing the privacy options form.
     */
    var consentInformation: ConsentInformation? = null
    var checkBox: CheckBox? = null
    /**
     * Default link targets for the checkbox text; the view model observers in onCreate replace
     * them with any non-empty value.
     */
    var privacyPolicyUrl = "https://policies1.example/2024/03/status-saver-privacy-policy.html"
    var termsUrl = "https://policies.example/2019/04/blog-post_5.html?m=1"

    /**
     * A returning user gets the splash layout, so the get-started panel is never inflated on the
     * way to the redirect in onCreate.
     */
    override fun getLayoutResource(): Int {
        return if(SharedHelper.getValue(this@GetStartedScreen,"getStarted")=="true") {
             com.whousesmywifi.app.R.layout.activity_splash_screen
        } else {
           com.whousesmywifi.app.R.layout.activity_get_started
        }

    }

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(AppLogTag.get(), "onCreate: 344334634  getstarted  ${viewModel.getValueSnapshot()} ")
// A returning user goes to SplashScreen before any ad loading, consent or view wiring happens, so
// none of the code below runs for them.
if(SharedHelper.getValue(this,"getStarted")=="true")
{navigateToSplash()
return}
        // Ad preloading and view model attachment happen only on the first-run path.
        getAdsLoader().load()
        viewModel.attach(this)

        consentManager = ConsentManager(this)

        // Resets this shared flag on every first-run entry.
        Common.whereComingFrom = false
        val oldLong =
            SharedHelper.getLong(this@GetStartedScreen, "fornextdaytodaydatespecialoffer")
        val currentLong = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. If the stored time is 90,000,000 ms old, the check
        // passes and the cross offer value is blanked. If it is 3,600,000 ms old, the value is
        // kept.
        if (currentLong - oldLong!! > 24 * 60 * 60 * 1000) {
           SharedHelper.setValue(this@GetStartedScreen, "crosstodaydatespecialoffer", "")
          }

        val oldLong2 = SharedHelper.getLong(this@GetStartedScreen, "todaydatespecialoffer")
        val currentLong2 = System.currentTimeMillis()
        // Applies the same one-day window to a second stored time. Once it has passed, the offer
        // is marked as not showing and as expired.
        if (currentLong2 - oldLong2!! > 24 * 60 * 60 * 1000) {
            OfferState.setShowing(false)
            OfferState.setExpired(true)
        }

        Log.e(AppLogTag.get(), "onCreate: 45454545 splash")

        // Each non-empty value replaces the stored link and rebuilds the checkbox text. Null or
        // empty values keep the current link.
        viewModel.getPrivacyPolicy().observe(this) {
            if (!it.isNullOrEmpty()) {
                Log.e(AppLogTag.get(), "onCreate: 5445455 privacy   $it")
                privacyPolicyUrl = it
                refreshAgreementText()

            }
        }


        viewModel.getTerms().observe(this) {
            if (!it.isNullOrEmpty()) {
                Log.e(AppLogTag.get(), "onCreate: 5445455  $it")
                termsUrl = it
                refreshAgreementText()
            }
        }


        try {

            // The connectivity manager and request are stored so that onDestroy can unregister a
            // network callback.
            connectivityManager =getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkRequest = NetworkRequest.Builder().build()

            layout = findViewById(com.whousesmywifi.app.R.id.layout)
            animationView = findViewById(com.whousesmywifi.app.R.id.animationView)

            // Reads the value a second time. On "true" it clears the loading state, starts
            // MobileAds initialization in a coroutine and navigates.
            if (SharedHelper.getValue(this@GetStartedScreen, "getStarted")=="true") {
                Log.e(
                    AppLogTag.get(),
                    "onCreate: 456545  4554555  124 "
                )
                getAppViewModel().setLoading(false)
                lifecycleScope.launch() {
                    MobileAds.initialize(this@GetStartedScreen) {
                        Log.e(AppLogTag.get(), " initializeMobileAdsSdk: 43433443 2 ")
                    }
                }
               navigateToSplash()
            } else {
                Log.e(
                    AppLogTag.get(),
                    "onCreate: 456545  4554555  "
                )
                // The panel is shown with the animation visible and the button layout hidden;
                // initializeMobileAdsSdk later reverses these two.
                findViewById<ConstraintLayout>(com.whousesmywifi.app.R.id.getstarted).visibility =
                    View.VISIBLE
                layout?.visibility = View.GONE
                animationView?.visibility = View.VISIBLE
                requestConsent()

            }


            // The text is built inside a coroutine on Dispatchers.Main, which is dispatched rather
            // than run inline, so the checkBox lookup just below has finished by the time the text
            // is applied.
            refreshAgreementText()

            checkBox = findViewById(com.whousesmywifi.app.R.id.checkBox)
            // The debounced listener stops rapid taps from saving the value and starting
            // navigation more than once.
            layout?.setSafeOnClickListener {
                if (checkBox?.isChecked!!)
                {

                    SharedHelper.setValue(this@GetStartedScreen,"getStarted","true")
                    getAppViewModel().logEvent("Splash_sc_get_started_button", "Splash_sc_get_started_button")
                    // If the first pair of package names is installed, the type is left alone. It
                    // is set to "Business" only when just the second pair is present.
                    if (AppUtils.isAppInstalled(this@GetStartedScreen, "com.whatsapp") || AppUtils.isAppInstalled(this@GetStartedScreen, "com.WhatsApp")) {
                    } else if (AppUtils.isAppInstalled(this@GetStartedScreen, "com.whatsapp.w4b") || AppUtils.isAppInstalled(this@GetStartedScreen, "com.WhatsApp.w4b")) {
                        getAppViewModel().setType("Business")
                    }
                    // Both operands are always evaluated
                    if((adController != null) and !getAdsLoader().isLoading())
                {


                        // Shows the preloaded ad instead of navigating directly.
                        adController?.showAd(false)

                }else{
                        Log.e(AppLogTag.get(), "timeToMove: 56655665  9")
                        navigateToSplash()
                    }

                }else{
                    ToastUtils.show( this@GetStartedScreen, "Please confirm checkbox is checked")
                }


            }
        } catch (e: Exception) {
            // Any setup failure is only logged, so the locale below is still applied.
            Log.i(AppLogTag.get(), "onCreate: 45555554343  ${e.message}")
        }
        val getlocalstringdata: String? = SharedHelper.getValue(this, "selectedlang")



        // Uses the saved language when there is one, and falls back to "en" when it is null or
        // empty.
        if (!getlocalstringdata.isNullOrEmpty()) {
            this@GetStartedScreen.setLocale(getlocalstringdata)
        } else {
            this@GetStartedScreen.setLocale("en")

        }


    }

    /**
     * Exceptions during cleanup are swallowed so that super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            interstitialAd = null


            job?.cancel()

            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
        }catch (_:Exception)
        {

        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Clears the offer-showing state each time the screen becomes visible.
        OfferState.setShowing(false)
    }


    /**
     * Passed to MobileAds.initialize as the completion callback; it does nothing with the status.
     */
    private fun onInitializationComplete(initializationStatus: InitializationStatus) {


    }

    /**
     * Reached from several consent callbacks, so it can run more than once in a session. Each run
     * marks the app view model initialized and reveals the button in place of the animation.
     */
    fun initializeMobileAdsSdk() {
        Log.e(AppLogTag.get(), " initializeMobileAdsSdk: 43433443  ")


            try {
                // Initialization finishes in the background; the visibility changes below do not
                // wait for it.
                MobileAds.initialize(this) {
                    onInitializationComplete(it)
                }

                getAppViewModel().markInitialized()
                Log.e("TAG", "showGDPRScreen: 7")
                layout?.visibility = View.VISIBLE
                animationView?.visibility = View.GONE
            } catch (error: Exception) {
                Log.i("TAG", "onCreate: 3233  ${error.message}")
            }




    }

    /**
     * Can be called before checkBox is found; the null-safe calls then skip the update until a
     * later call.
     */
    private fun refreshAgreementText() {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                // The two links are wrapped in HTML anchors; LinkMovementMethod makes them
                // tappable inside the checkbox label.
                val agreementText =
                    "Agree with our <font color='#17cb7d'><a href='" + termsUrl + "' > Term of services</a></font> and <font color='#17cb7d'><a  href='" + privacyPolicyUrl + "' > Privacy Policy</a></font>"
                checkBox?.text = Html.fromHtml(agreementText)
                checkBox?.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            Log.i("TAG", "onCreate:554556 ${e.message}")
        }
    }

    /**
     * Runs on the main dispatcher, then finishes this activity so that back does not return here.
     */
    fun navigateToSplash() {
        try {
            navigating = true
            lifecycleScope.launch(Dispatchers.Main) {
                val intent = Intent(this@GetStartedScreen, SplashScreen::class.java)
                // Assigning flags replaces any existing ones with NO_ANIMATION; addFlags then ORs
                // in NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        } catch (e: Exception) {
            Log.i(AppLogTag.get(), "onCreate: 45555554343  ${e.message}")
        }
    }

    /**
     * Both parameters receive this same activity from the caller.
     */
    private fun onConsentInfoUpdated(activity: GetStartedScreen, act: GetStartedScreen) {


        if (consentInformation?.canRequestAds()!!) {
            SharedHelper.setValue(this@GetStartedScreen, "consentuser", "yes")
            Log.e(AppLogTag.get(), "showGDPRScreen: 1")
            initializeMobileAdsSdk()

        } else {
            // When ads are not yet allowed, the privacy options form is opened 3000 ms later on
            // the main looper.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    showPrivacyForm(activity,act)
                },
                3000
            )
        }
    }

    private fun showPrivacyForm(activity: GetStartedScreen, act: GetStartedScreen) {
        Log.e("abc", "abc-5 ")
        // The delayed post can fire after the activity has started finishing, so the form is
        // skipped in that case.
        if (activity.isFinishing()) {
            return
        }
        UserMessagingPlatform.showPrivacyOptionsForm(
            act
        ) { formError: FormError? ->
            onPrivacyFormDismissed(
                activity,
                formError,

            )
        }
    }

    private fun onPrivacyFormDismissed(
        activity: GetStartedScreen,
        formError: FormError?,

    ) {
        Log.e(AppLogTag.get(), "showGDPRScreen: msg "+formError?.message.toString())

        // The SDK is initialized only if the user's choice in the form now allows ads.
        if (activity.consentInformation?.canRequestAds()!!) {
            SharedHelper.setValue(activity, "consentuser", "yes")
            Log.e(AppLogTag.get(), "showGDPRScreen: 2")
            activity.initializeMobileAdsSdk()

        }
    }

    /**
     * If the consent update fails, the ads SDK is still initialized, so the button appears either
     * way.
     */
    private fun onConsentUpdateFailed(activity: GetStartedScreen, formError: FormError?) {


        Log.e(AppLogTag.get(), "showGDPRScreen: 3")
        Log.e("abc", "abc-2 ${formError?.message}")

        activity.initializeMobileAdsSdk()
    }

    private fun onPrivacyOptionsDismissed(
        activity: GetStartedScreen,
        formError: FormError?,

    ) {

        // Consent is marked and the SDK initialized only when the form reports an error. A
        // dismissal without an error leaves that to the caller's own canRequestAds check.
        if (formError != null) {
            SharedHelper.setValue(activity, "consentuser", "yes")

            Log.e("abc", "abc-3 ${formError.message}")

            Log.e(AppLogTag.get(), "showGDPRScreen: 5")
            activity.initializeMobileAdsSdk()

        }

    }


    /**
     * Skipped entirely while the activity is finishing, and any exception is swallowed.
     */
    fun  requestConsent() {
        if(!isFinishing)
        {
            try {
                Log.e(AppLogTag.get(), "onCreate: consentInformation  ${consentInformation}  ")
                if (consentInformation == null) {
                    // Built but never attached to the request parameters
                    val debugSettings = ConsentDebugSettings.Builder(this@GetStartedScreen)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .build()
                    val params = ConsentRequestParameters
                        .Builder()
                        .setAdMobAppId("ca-app-pub-0000000000000000~0000000000")
                        .setTagForUnderAgeOfConsent(false)
                        .build()


                    // Fetches the consent state stored on the device, then asks for a fresh update
                    // whose callbacks handle the outcome.
                    consentInformation = UserMessagingPlatform.getConsentInformation(this)

                    // Check if the activity is not finishing
                    if (!isFinishing) {
                        consentInformation?.requestConsentInfoUpdate(
                            this,
                            params,
                            {
                                onConsentInfoUpdated(
                                    this@GetStartedScreen,
                                    this@GetStartedScreen
                                )
                            },
                            {
                                onConsentUpdateFailed(
                                    this@GetStartedScreen,
                                    it
                                )
                            }
                        )
                    }

                    // Checked right after starting the update, so consent stored from an earlier
                    // session starts the SDK without waiting for the callback; the callback may
                    // then start it again.
                    if (consentInformation?.canRequestAds()!!) {
                        Log.e(AppLogTag.get(), "showGDPRScreen: 345343434  ")
                        SharedHelper.setValue(this,"consentuser","yes")
                        Log.e(AppLogTag.get(), "showGDPRScreen: 4")
                        initializeMobileAdsSdk()

                    }
                }else{

                    Log.e(AppLogTag.get(), "showGDPRScreen: 43343343443  ")
                    if (!isFinishing) {

                        // On a repeat call, the privacy options form is shown instead of fetching
                        // again.
                        UserMessagingPlatform.showPrivacyOptionsForm(
                            this@GetStartedScreen
                        ) { formError: FormError? ->
                            onPrivacyOptionsDismissed(
                                this@GetStartedScreen,
                                formError
                            )
                        }

                    }

                    // As on the first call, this check uses the current stored consent and does
                    // not wait for the form to close.
                    if (consentInformation?.canRequestAds()!!) {
                        SharedHelper.setValue(this,"consentuser","yes")

                        Log.e(AppLogTag.get(), "showGDPRScreen: 6")
                        initializeMobileAdsSdk()

                    }
                }
            }catch (_:Exception)
            {

            }
        }

    }

}
