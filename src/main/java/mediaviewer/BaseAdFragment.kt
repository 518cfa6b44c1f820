/*
 * Abstract base for fragments that inflate a data-binding layout chosen by the subclass and share
 * ad, dialog and store helpers. onCreateView inflates [binding], picks the home-screen ad
 * placement from remote ad config, then hands off to the subclass through bindViews. onViewCreated
 * creates the progress, loading and background dialogs, and onDestroy dismisses most of them. The
 * error, message and rating dialogs all store their instance in the single alertDialog field.
 * Interstitial requests pass a chain of checks: attached activity, no subscription, ad not ready,
 * billing not ready, and for the save button a call counter kept in AnalyticsLogger.
 */
package mediaviewer

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import app.ads.AdConfigManager
import app.ads.AdManager
import app.billing.BillingViewModel
import app.status.viewmodel.StatusViewModel
import app.util4.invokeIfFragmentAlive

import com.hm.admanagerx.AdConfig

import dialogs.LoadingDialog

import analytics.AnalyticsLogger

import ads.AdsUtils

import recovery.RecoveryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.DragRatingView
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * DB is the generated binding class for the layout returned by getLayoutId; the three view models
 * come from Koin's sharedViewModel, so they are resolved on first access and shared with the host
 * activity.
 */
abstract class BaseAdFragment<DB : ViewDataBinding> : Fragment(), LifecycleOwner {
    /**
     * Set from activity in onCreateView, so it is null before then or if the fragment is not
     * attached.
     */
    var hostActivity: Context? = null
    /**
     * Created in onViewCreated with a transparent, non-cancelable window for subclasses to show.
     */
    var backgroundDialog: Dialog? = null

    val adViewModel: StatusViewModel by sharedViewModel()
    val secondViewModel: RecoveryRepository by sharedViewModel()
    val adRepository: BillingViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DB

    /**
     * progressDialog carries a "please wait" message, while blockingDialog has none; neither can
     * be cancelled by the user.
     */
    var progressDialog: ProgressDialog? = null
    var blockingDialog: ProgressDialog? = null
    /**
     * The one slot used by showErrorDialog, showMessageDialog and showRatingDialog, so the guards
     * in the first two also see a rating dialog.
     */
    var alertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        hostActivity = activity
        // Reads the config entry named HOME_SCREEN_ADS_TYPE when the view is created; a null
        // config list or a missing entry falls back to 2.
        adType =
            AdConfig.getAdConfigs()?.firstOrNull { it.adName == "HOME_SCREEN_ADS_TYPE" }?.adType
                ?: 2
        // Example: adType 2 gives the native placement, and adType 1 or any other value gives the
        // banner placement.
        adPlacement =
            if (adType == 2) AdConfigManager.HOME_SCREEN_NATIVE_ADS else AdConfigManager.HOME_SCREEN_BANNER_ADS

        // Runs after binding and adPlacement are set, so subclasses can use both in bindViews.
        bindViews(inflater, savedInstanceState)
        // Copies the configured show count into AnalyticsLogger; showSaveButtonInterstitial
        // compares its call counter against this value.
        AnalyticsLogger.setSaveAdShowCount(AdConfigManager.SAVE_BUTTON_INTER_AD_COUNT.getConfig().adShowCount)

        return binding!!.root
    }

    /**
     * Layout resource to inflate; it must be a data-binding layout whose generated class matches
     * DB.
     */
    abstract fun getLayoutId(): Int

    /**
     * Initializes view binding. Called from [onCreateView] after [binding] is assigned.
     *
     * @param inflater           inflater passed into [onCreateView]
     * @param savedInstanceState saved instance state bundle from [onCreateView]
     */
    abstract fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?)

    // 2 selects native ads on the home screen, any other value banner ads
    private var adType =
        AdConfig.getAdConfigs()?.firstOrNull { it.adName == "HOME_SCREEN_ADS_TYPE" }?.adType ?: 2

    /**
     * Holds the native placement until onCreateView replaces it from adType.
     */
    var adPlacement = AdConfigManager.HOME_SCREEN_NATIVE_ADS

    /**
     * Dismissing here keeps a dialog that is still showing from outliving the fragment.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        blockingDialog?.dismiss()
        loadingDialog?.dismiss()
        alertDialog?.dismiss()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation builds new dialog instances and replaces any earlier ones.
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage(getString(R.string.please_wait))
        progressDialog?.setCancelable(false)
        blockingDialog = ProgressDialog(activity)
        blockingDialog!!.setCancelable(false)

        // requireActivity and requireContext are valid here because onViewCreated only runs while
        // the fragment is attached.
        loadingDialog = LoadingDialog(requireActivity())
        backgroundDialog = Dialog(requireContext())
        // A Dialog has a window once it is constructed, so this sets a transparent background on
        // an existing window.
        backgroundDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        backgroundDialog!!.setCancelable(false)
    }

    protected var loadingDialog: LoadingDialog? = null
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Skips the dismissal if the activity is already destroyed, because its window is gone by
     * then.
     */
    fun dismissWhenReady() {
        invokeIfFragmentAlive {
            if (requireActivity().isDestroyed) return@invokeIfFragmentAlive
            blockingDialog?.dismiss()
        }
    }


    fun showErrorDialog(reason: String) {
        // Only one alert dialog is shown at a time; a call made while one is visible is dropped,
        // not queued.
        if (alertDialog != null && alertDialog!!.isShowing) return
        // Any exception while building or showing the dialog is swallowed, and no dialog appears.
        try {
            alertDialog =
                AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom).create()
            val converview =
                LayoutInflater.from(requireContext()).inflate(R.layout.error_layout, null)
            alertDialog?.setCancelable(false)
            val errorText = converview.findViewById<TextView>(R.id.errorTxt)
            val nextBtn = converview.findViewById<View>(R.id.premiumBtn)
            val noBtn = converview.findViewById<View>(R.id.noBtn)
            errorText.text = reason
            // The primary button passes the same reason text to onOpenAppClick, which uses it to
            // choose a store page.
            nextBtn.setOnClickListener { p0: View? -> this.onOpenAppClick(reason, p0) }
            noBtn.setOnClickListener { p0: View? ->
                this.dismissAlertDialog(p0)
            }
            alertDialog?.setView(converview)
            alertDialog?.window
                ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog?.show()
        } catch (e: java.lang.Exception) {
        }
    }

    private fun dismissAlertDialog(p0: View?) {
        alertDialog?.dismiss()
    }

    private fun onOpenAppClick(reason: String, p0: View?) {
        alertDialog?.dismiss()
        // The reason text selects the action. Example: "Business app not installed" opens the w4b
        // package page; a reason containing "created" only dismisses the dialog.
        if (!reason.contains("created")) {
            if (reason.contains("Business")) openStore("com.whatsapp.w4b")
            else openStore("com.whatsapp")
        }
    }

    /**
     * Builds the same dialog as showErrorDialog but from message_dialog and without a try/catch,
     * so failures reach the caller.
     */
    fun showMessageDialog(reason: String) {
        if (alertDialog != null && alertDialog!!.isShowing) return
        alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom).create()
        val converview =
            LayoutInflater.from(requireContext()).inflate(R.layout.message_dialog, null)
        // The primary button is relabelled only when the reason lacks "created", which matches
        // when onOpenWhatsAppClick opens a store page.
        if (!reason.contains("created")) {
            val nextBtn = converview.findViewById<TextView>(R.id.premiumBtn)
            nextBtn.text = resources.getString(R.string.open_whatsapp)
        }
        alertDialog?.setCancelable(false)
        val errorText = converview.findViewById<TextView>(R.id.errorTxt)
        val nextBtn = converview.findViewById<View>(R.id.premiumBtn)
        val noBtn = converview.findViewById<View>(R.id.noBtn)
        errorText.text = reason
        nextBtn.setOnClickListener { p0: View? -> this.onOpenWhatsAppClick(reason, p0) }
        noBtn.setOnClickListener { p0: View? -> this.onDismissClick(p0) }
        alertDialog?.setView(converview)
        alertDialog?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.show()
    }

    private fun onDismissClick(p0: View?) {
        alertDialog?.dismiss()
    }

    private fun onOpenWhatsAppClick(reason: String, p0: View?) {
        alertDialog?.dismiss()
        // Same rule as onOpenAppClick, except that a reason without "Business" but containing
        // "GBWhatsApp" only dismisses the dialog.
        if (!reason.contains("created")) {
            if (reason.contains("Business")) openStore("com.whatsapp.w4b")
            else if (!reason.contains("GBWhatsApp")) openStore("com.whatsapp")
        }
    }

    /**
     * Tries the http details page first and uses the market URI with extra flags only when no
     * activity handles the http intent; all other exceptions are dropped.
     */
    fun openStore(appPackageName: String) {
        // The coroutine scope is not tied to the fragment lifecycle. A detached fragment makes
        // startActivity throw, and that exception is swallowed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val marketUri: Uri =
                    Uri.parse("market://details?id=$appPackageName")
                val browserIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        marketUri
                    )
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                try {
                    this@BaseAdFragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$appPackageName".toUri()
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    this@BaseAdFragment.startActivity(browserIntent)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A load is requested only when an activity is attached, the user is not subscribed, this ad
     * is not already ready and billing is not ready. The callbacks record in AnalyticsLogger
     * whether it loaded.
     */
    fun showMediaViewInterstitial() {
        if (activity != null) {
            Log.d("MEDIA_VIEWER_INTER_AD", "callBackPressInterstitial: call")
            if (!adViewModel.isSubscribed()) {
                if (!AdManager.isOpenAdReady(AdConfigManager.MEDIA_VIEW_INTER_AD) && !adRepository.isBillingReady()) {
                    if (!adViewModel.isSubscribed()) {
                        AdManager.loadInterstitialAd(
                            this@BaseAdFragment,
                            AdConfigManager.MEDIA_VIEW_INTER_AD,
                            {
                                onInterstitialLoaded()
                            }, { b ->
                                onInterstitialFailed(b)
                            },
                            {
                                onInterstitialDenied()
                            })


                    }
                }
            }
        }
    }

    private fun onInterstitialDenied() {
        Log.i(AdsUtils.logTag, "TAG Language: onAdRequestDenied")
    }

    private fun onInterstitialFailed(b: String) {
        AnalyticsLogger.setInterstitialLoaded(false)
        Log.i(AdsUtils.logTag, "TAG Language: onAdFailed")
    }

    private fun onInterstitialLoaded() {
        AnalyticsLogger.setInterstitialLoaded(true)
        Log.i(AdsUtils.logTag, "TAG Language: onAdLoaded")
    }


    fun showSaveButtonInterstitial() {
        if (activity != null) {
            Log.d(
                "SAVE_BUTTON_INTER_AD",
                "callSaveButtonInterstitial: call " + AnalyticsLogger.getSaveAdShowCount() + " adsCallCount " + AnalyticsLogger.getAdsCallCount()
            )
            if (!adViewModel.isSubscribed()) {
                if (!AdManager.isOpenAdReady(AdConfigManager.SAVE_BUTTON_INTER_AD) && !adRepository.isBillingReady()) {
                    // The check passes when either count is zero or the call count has reached the
                    // show count. Example: with show count 3, a call count of 2 skips the load and
                    // a call count of 3 requests it.
                    if (AnalyticsLogger.getSaveAdShowCount() == 0 || AnalyticsLogger.getAdsCallCount() == 0 || AnalyticsLogger.getAdsCallCount() >= AnalyticsLogger.getSaveAdShowCount()) {
                        AdManager.loadInterstitialAd(
                            this@BaseAdFragment,
                            AdConfigManager.SAVE_BUTTON_INTER_AD,
                            {
                                onSaveAdLoaded()
                            }, { b ->
                                onSaveAdFailed(b)
                            },
                            {
                                onSaveAdDenied()
                            })
                        // The counter resets as soon as the request is issued, whatever the later
                        // load outcome.
                        AnalyticsLogger.setAdsCallCount(0)
                    }
                }
            }
        }
    }

    private fun onSaveAdDenied() {
        Log.i(AdsUtils.logTag, "TAG Language: onAdRequestDenied")
    }

    private fun onSaveAdFailed(b: String) {
        Log.i(AdsUtils.logTag, "TAG Language: onAdFailed")
    }

    private fun onSaveAdLoaded() {
        Log.i(AdsUtils.logTag, "TAG Language: onAdLoaded")
    }

    /**
     * Each call creates a new cancelable dialog in alertDialog and does not check whether one is
     * already showing.
     */
    fun showRatingDialog() {
        alertDialog =
            AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom).create()
        val converview =
            LayoutInflater.from(requireActivity()).inflate(R.layout.rating_layout, null)
        alertDialog!!.setCancelable(true)

        val ratingView = converview.findViewById<DragRatingView>(R.id.ratingView)

        ratingView.setCallback(object : DragRatingView.RatingCallback {
            // Only y decides the branch. Example: y = 3.5 opens a mail composer, y = 4 opens this
            // app's store page, and y = 0 does nothing.
            override fun onRatingChanged(x: Float, y: Float) {
                if (y <= 0) {
                    return
                } else if (y > 0 && y < 4) {
                    try {
                        val shareIntent = Intent(Intent.ACTION_SENDTO)
                        // ACTION_SENDTO with a "mailto:" data URI limits the handlers to mail
                        // apps. With none installed, the user is told and the rating is not stored.
                        shareIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                        // ACTION_SENDTO needs the mailto data URI for mail apps to match; if none
                        // is installed, startActivity throws and the catch below shows a toast.
                        shareIntent.setData("mailto:".toUri())
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_ads))
                        startActivity(shareIntent)
                    } catch (_: java.lang.Exception) {
                        Toast.makeText(requireActivity(), "No email app found", Toast.LENGTH_SHORT).show()
                        return
                    }
                    try {
                        // Reached only after the mail intent has started; the choice is saved
                        // before the dialog closes.
                        adViewModel.saveSelectedChoice("photo")
                        alertDialog?.dismiss()
                    } catch (_: java.lang.Exception) {
                        // rating is not stored when this step fails
                        return
                    }
                } else {
                    try {
                        // Uses this app's own package, so the store page shown is for this app.
                        val appPackageName = requireContext().packageName

                        val marketUri: Uri =
                            Uri.parse("market://details?id=$appPackageName")
                        val browserIntent =
                            Intent(
                                Intent.ACTION_VIEW,
                                marketUri
                            )
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                        // As in openStore, the http page comes first and the flagged market intent
                        // is used only when no activity handles http.
                        try {
                            this@BaseAdFragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$appPackageName".toUri()
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            this@BaseAdFragment.startActivity(browserIntent)
                        }

                        alertDialog?.dismiss()
                    } catch (_: java.lang.Exception) {
                        // rating is not stored when this step fails
                        return
                    }
                }
                try {
                    // The rating flag is written only when one of the two branches above finishes
                    // without an early return; a failed write is ignored.
                    SharedHelper.putString(requireActivity(), "ratingdone", "true")
                } catch (_: java.lang.Exception) {
                }
            }
        })
        alertDialog?.setView(converview)
        alertDialog?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.show()
    }

    /**
     * On API levels above 33 this returns true without querying. Below that, a non-null MIME type
     * from the content resolver counts as accessible, and a null uri or a resolver exception
     * returns false.
     */
    fun isUriAccessible(context: Context, uri: Uri?): Boolean {
        try {
            // Example: on API 34 any uri, even null, returns true; on API 33 a uri whose provider
            // reports no type returns false.
            if (Build.VERSION.SDK_INT > 33) return true
            val resolver = context.contentResolver
            val type = resolver.getType(uri!!)
            return type != null
        } catch (_: Exception) {
            Log.e("TAG", "exists: 54455445")
        }
        return false
    }

}
