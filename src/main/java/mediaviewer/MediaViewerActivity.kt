/*
 * Base activity that concrete screens extend. It inflates the subclass's layout through data
 * binding, builds several dialogs, and handles permission results, interstitial ad loading, reward
 * and session bookkeeping, the rating dialog and styled snackbars. onCreate must run before the
 * other helpers, because it sets activityContext and the dialogs, and several methods dereference
 * activityContext with !!. Ad decisions combine subscription state from settingsViewModel, billing
 * readiness from adRepository, and counters kept in AnalyticsLogger and SharedHelper.
 */
package mediaviewer

import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AdUtils
import ads.AdsUtils
import analytics.AnalyticsLogger
import app.billing.BillingViewModel
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dialogs.LoadingDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import media.MediaViewModel
import recovery.RecoveryRepository
import app.status.viewmodel.StatusViewModel
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.DragRatingView
import wifi.analyzer.whousesmywifi.helper.SharedHelper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.os.StrictMode
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.hm.admanagerx.AdConfig

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses only have to supply getLayoutId(); binding, dialogs, ads and feedback helpers are
 * inherited.
 */
abstract class MediaViewerActivity:AppCompatActivity() {

    /**
     * Assigned in onCreate from DataBindingUtil.setContentView. It stays null before that, or if
     * onCreate's try block throws before the binding step.
     */
    var adHolder:ViewDataBinding?=null
    /**
     * The Koin viewModel() delegates are lazy, so each view model is resolved on first access
     * rather than at construction.
     */
    val settingsViewModel:StatusViewModel by viewModel()
    val mediaViewModel: MediaViewModel by viewModel<MediaViewModel>()
    val storageViewModel:RecoveryRepository by viewModel()
    val adRepository: BillingViewModel by viewModel()
    private var loadingDialog: LoadingDialog? = null
    private val thumbnailSize = 4 * 36
    var activityContext: Context? = null
    private var titleDialog: Dialog? = null
    private var imageUri: Uri? = null
    /**
     * Request codes for the runtime permission requests. The activities launched after a grant
     * pass their own codes to startActivityForResult: 1 for contact and image picking, 0 for the
     * camera.
     */
    private var pickContactRequestCode = 15
    private var writeStorageRequestCode = 12
    private var fileRequestCode = 13
    private var pickImageRequestCode = 1
    private var progressDialog: ProgressDialog? = null
    private var waitDialog: ProgressDialog? = null
    private var ratingDialog: AlertDialog? = null

    private var language = ""
    var mediaAdType:AdConfigManager=AdConfigManager.MEDIA_VIEWER_PLAYER_NATIVE_AD
    /**
     * Read at construction from the remote ad config list by entry name. It falls back to 2 when
     * the list is null or has no such entry, and onCreate reads it again.
     */
    var adType = AdConfig.getAdConfigList()?.firstOrNull { it.adName == "MEDIA_VIEWER_ADS_TYPE" }?.adType ?: 2

    /**
     * Layout ID for the Activity
     *
     * @return layout id
     */
    abstract fun getLayoutId(): Int

    /** The screen's binding as its own binding class. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> adHolder(): T? = adHolder as T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {

            // Reloaded here so the choice reflects the config as it stands when the screen is
            // created. For example, adType 2 selects the native ad, and any other value, such as
            // 1, selects the banner ad.
            adType = AdConfig.getAdConfigList()?.firstOrNull { it.adName == "MEDIA_VIEWER_ADS_TYPE" }?.adType ?: 2
            mediaAdType=if (adType==2) AdConfigManager.MEDIA_VIEWER_PLAYER_NATIVE_AD else AdConfigManager.MEDIA_VIEWER_PLAYER_BANNER_AD
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            // A thread policy that permits everything stops StrictMode from flagging disk or
            // network work done on this thread.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)

            // One call both sets the content view and returns the generated binding, which
            // subclasses read back through adHolder().
            adHolder = DataBindingUtil.setContentView(this, getLayoutId())

            // The dialogs are only created and configured here. Other methods show and dismiss
            // them, and all of them are non-cancelable.
            progressDialog = ProgressDialog(this)
            progressDialog?.setMessage(getResources().getString(R.string.s_loading))
            progressDialog?.setCancelable(false)
            waitDialog = ProgressDialog(this)
            waitDialog?.setCancelable(false)
            activityContext = this

            loadingDialog = LoadingDialog(this)
            loadingDialog?.setCancelable(false)

            // activityContext was assigned just above, so the !! cannot fail at this point.
            titleDialog = Dialog(activityContext!!)
            val resourcesTemp = resources
            titleDialog?.setTitle(resourcesTemp.getString(R.string.s_loading))
            titleDialog?.setCancelable(false)
            titleDialog?.setCanceledOnTouchOutside(false)
            titleDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Edge-to-edge drawing is turned on only from API 35. Insets are then applied to the
            // binding root so content is not drawn under the system bars.
            if (Build.VERSION.SDK_INT >= 35){
                enableEdgeToEdge()
                adHolder?.root?.let {
                    AnalyticsLogger.setupInsets(this, it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The dialogs are dismissed before super.onDestroy so no dialog window is still attached when
     * the activity goes away.
     */
    override fun onDestroy() {
        dismissProgress()
        ratingDialog?.dismiss()
        loadingDialog?.dismiss()
        waitDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The progress dialog is dismissed on both pause and resume, so it never survives the activity
     * leaving or returning to the foreground.
     */
    override fun onPause() {
        super.onPause()
        dismissProgress()

    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
    }

    /**
     * Routes the result by request code, and each branch looks only at grantResults[0]. An empty
     * result array, for example from an interrupted request, shows a snackbar instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.size > 0) {
            // The codes are distinct, so at most one of these independent if blocks matches.
            if (requestCode == pickContactRequestCode) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val pickContactIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(pickContactIntent, 1)
                }

            }
            if (requestCode == pickImageRequestCode) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val pickImageIntent = Intent()
                    pickImageIntent.setType("image/*")
                    pickImageIntent.setAction(Intent.ACTION_PICK)
                    val chooserIntent = Intent.createChooser(pickImageIntent, "Select Picture")
                    startActivityForResult(chooserIntent, 1)
                }

            }
            // Even after a grant, the write permission is checked again. If it is still missing,
            // it is requested once more and the method returns before any capture starts.
            if (requestCode == writeStorageRequestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activityContext!! as Activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            writeStorageRequestCode
                        )
                        return
                    }


                    // The image name is built from the current date and time in the device
                    // locale's default format.
                    val currentDateTimeString =
                        DateFormat.getDateTimeInstance().format(Calendar.getInstance().time)
                    val imagename = "Photo_" + currentDateTimeString.split(Pattern.quote(" "))
                        .toTypedArray()[0] + ".jpeg"
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.TITLE, "Image File name")
                    // Inserts an empty image row in MediaStore. The returned Uri becomes the
                    // camera's output target, and the result comes back with request code 0.
                    imageUri = contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val file = File(
                        Environment.getExternalStorageDirectory(),
                        imagename
                    )
                    // Passes orientation value 1 to the camera app together with the output Uri.
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 1)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    startActivityForResult(intent, 0)

                }
            }
        } else {
            showSnackbar("Unable to fetch result")
        }
    }

    override fun onResume() {
        super.onResume()
        dismissProgress()
   }

    /**
     * Returns early while the activity is finishing, the user is subscribed, or the ad cooldown is
     * active. It only loads the back interstitial when one is not already ready, and the callbacks
     * just log.
     */
    fun showBackInterstitial(){
        Log.d("MediaViewerPlayerBack", "callBackPressInterstitial: call")
        if (this.isFinishing || settingsViewModel.isSubscribed()) return
        if (AnalyticsLogger.isCooldownActive()) return
        val adManager=AdManager
        val adType=AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD
        if (!adManager.isOpenAdReady(adType)){
            adManager.loadInterstitialAd(this, adType, onAdLoaded={ onInterstitialLoaded() },
                onAdFailed={ error -> onInterstitialFailed(error) },
                onAdRequestDenied ={ onInterstitialDenied() })
        }
    }

    /**
     * Requests the save-button interstitial only when no ad is ready and billing is not ready. The
     * AnalyticsLogger counters then gate the load. With limit 3, a count of 1 skips the load,
     * while a count of 3 loads and resets the count to 0. A limit or count of 0 always loads, and
     * this method never increments the count itself.
     */
    fun showSaveButtonInterstitial(){
        Log.d("SAVE_BUTTON_INTER_AD", "callSaveButtonInterstitial: call ${AnalyticsLogger.getAdCallLimit()} adsCallCount ${AnalyticsLogger.getAdCallCount()}")
        if (settingsViewModel.isSubscribed()) return
        val adManager= AdManager
        val adType=AdConfigManager.SAVE_BUTTON_INTER_AD
        if (!adManager.isOpenAdReady(adType) && !adRepository.isBillingReady()){
            val limit = AnalyticsLogger.getAdCallLimit()
            val count = AnalyticsLogger.getAdCallCount()
            if (limit == 0 || count == 0 || count >= limit){
                adManager.loadInterstitialAd(this, adType, onAdLoaded={ onSaveAdLoaded() },
                    onAdFailed={ error -> onSaveAdFailed(error) },
                    onAdRequestDenied ={ onSaveAdDenied() })
                AnalyticsLogger.setAdCallCount(0)
            }
        }
    }

    /**
     * The interstitial callbacks only log; the error text passed to the failure callbacks is not
     * used.
     */
    private fun onInterstitialLoaded(){
        Log.i(AdsUtils.logTag,"TAG Language: onAdLoaded")
    }

    private fun onInterstitialFailed(it:String){
        Log.i(AdsUtils.logTag,"TAG Language: onAdFailed")
    }

    private fun onInterstitialDenied(){
        Log.i(AdsUtils.logTag,"TAG Language: onAdRequestDenied")
    }

    private fun onSaveAdLoaded(){
        Log.i(AdsUtils.logTag,"TAG Language: onAdLoaded")
    }

    private fun onSaveAdFailed(it:String){
        Log.i(AdsUtils.logTag,"TAG Language: onAdFailed")
    }

    private fun onSaveAdDenied(){
        Log.i(AdsUtils.logTag,"TAG Language: onAdRequestDenied")
    }

    /**
     * Sets the JVM default locale and updates the resource configuration of activityContext, so it
     * needs onCreate to have run first. Views that are already inflated keep their current text
     * until they are reloaded.
     */
    fun changeLanguage(language :String) {
        Log.i("TAG", "changelang433:  $language ")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = activityContext!!.resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $language ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }


    /**
     * Runs only while billing is not ready. First, premium is switched on or off from the stored
     * reward flag. Next, a reward older than 24 hours is expired. Last, the session counter either
     * marks a rewarded ad as due or advances.
     */
    fun checkRewardStatus() {

        if (!adRepository.isBillingReady()) {

            // The stored reward time is dereferenced with !! below, so a null value here throws.
            val previousRewardtime: Long? = SharedHelper.getLong(this, "todaydatespecialoffer")
            val rewardedValue: Boolean? = SharedHelper.getBoolean(this, "usergetrewarded")
            val x: Boolean = rewardedValue == true

            val currentrewardedtime = System.currentTimeMillis()

            if (x) {
                settingsViewModel.setEnabled(true)
                AdUtils.setPremium(this, true)
                Log.i(AdsUtils.logTag, "checkIsUserRewardedOrNot: 11")
            } else {
                settingsViewModel.setEnabled(false)
                AdUtils.setPremium(this, false)
                Log.i(AdsUtils.logTag, "checkIsUserRewardedOrNot: 22")
            }

            // The limit is 86,400,000 ms. For example, a reward stored 25 hours ago gives a
            // difference of 90,000,000, which clears the flag and premium even though they were
            // enabled just above.
            if (currentrewardedtime - previousRewardtime!! > 24 * 60 * 60 * 1000) { //24 hours

                SharedHelper.putBoolean(this, "usergetrewarded", false)
                settingsViewModel.setEnabled(false)
                AdUtils.setPremium(this, false)
                Log.i(AdsUtils.logTag, "checkIsUserRewardedOrNot: 3")

            }
            var sessionCount: Int =
                SharedHelper.getInt(this, "sessionApp")!!
            AnalyticsLogger.setSessionCount(sessionCount)
            val rewardedShowLimit=AdConfigManager.REWARDED_AD_SHOW_SESSION.config

            // With adShowCount 3, a session count of 3 or more marks the reward as due and stores
            // 1. A count of 1 stores 2 instead. In the due branch only the stored value is reset,
            // and AnalyticsLogger keeps the old count.
            if (AnalyticsLogger.getSessionCount() >=rewardedShowLimit.adShowCount && !settingsViewModel.isSubscribed()) {

                AnalyticsLogger.setSessionRewardDue(true);
                sessionCount = 1;
                SharedHelper.putInt(this, "sessionApp", sessionCount)
                Log.i(AdsUtils.logTag, "checkIsUserRewardedOrNot: 1")

            } else {
                AnalyticsLogger.setSessionCount( AnalyticsLogger.getSessionCount() + 1)
                AnalyticsLogger.setSessionRewardDue(false)
                SharedHelper.putInt(this, "sessionApp", AnalyticsLogger.getSessionCount())
                Log.i(AdsUtils.logTag, "checkIsUserRewardedOrNot: 2")
            }
            Log.i(
                "checkIsUserRewardedOrNot",
                ":1 $rewardedValue .2() ${settingsViewModel.isSubscribed()} 3 ${AnalyticsLogger.getSessionCount()} 4 ${AnalyticsLogger.isRewardDue()}  time ${currentrewardedtime - previousRewardtime > 24 * 60 * 60 * 1000} fire ${rewardedShowLimit.adShowCount}"
            )

        }

    }


    /**
     * Skips the dismiss once the activity is destroyed. It only affects progressDialog; the wait
     * and loading dialogs are dismissed in onDestroy.
     */
    fun dismissProgress() {
        if (!this.isDestroyed) {
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
        }
    }


    /**
     * Each call builds a new dialog and replaces the ratingDialog reference. A rating of 0 or less
     * is ignored. A rating above 0 and below 4 opens a feedback email, and 4 or more opens the
     * store listing. For example, 3.5 goes to email with subject rating 3, while 4.0 goes to the
     * store.
     */
    fun showRatingDialog() {
        ratingDialog = AlertDialog.Builder(this, R.style.RShadow).create()
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.c_wvpn_feedback_dialog, null)
        ratingDialog?.setCancelable(true)

        val stars: DragRatingView =
            layout.findViewById<View>(R.id.c_wvpn_dragRatingView1) as DragRatingView
        stars.setCallback(object : DragRatingView.Callback {
            override fun onRatingChanged(previousRating: Float, rating: Float) {
                if (rating <= 0) {
                    return
                }
                if (rating > 0 && rating < 4) {

                    try {

                        // ACTION_SENDTO with a mailto: Uri limits the chooser to email apps. If
                        // none exists, the snackbar is shown and the rating is not recorded.
                        val emailIntent = Intent(Intent.ACTION_SENDTO)
                        emailIntent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf<String>("support@feedback.example")
                        )
                        emailIntent.setData(Uri.parse("mailto:"))
                        // falls back to Unit text when the package info cannot be read
                        val device_info = try {
                            val pInfo =
                                this@MediaViewerActivity.packageManager.getPackageInfo(this@MediaViewerActivity.packageName, 0)
                            "DM: " + Build.MODEL + "\nVC: " + pInfo.versionCode + "\nAPI: " + Build.VERSION.SDK_INT + " \nRAM:" + AdsUtils.formatAvailableMemory(
                                this@MediaViewerActivity
                            )
                        } catch (e: java.lang.Exception) {
                        }

                        emailIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(R.string.app_name) + " =" + rating.toInt() + "\n" + device_info
                        )
                        startActivity(emailIntent)
                    } catch (e: Exception) {
                        showSnackbar("No email app found")
                        return
                    }


                    // If saving the choice throws, the dialog stays open and "ratingdone" is not
                    // written.
                    try {
                        settingsViewModel.saveSelectedChoice("photo")
                        ratingDialog?.dismiss()
                    } catch (e: java.lang.Exception) {
                        return
                    }
                } else {
                    try {
                        val appPackageName = activityContext!!.packageName
                        val marketUri: Uri =
                            Uri.parse("market://details?id=$appPackageName")

                        // The market: scheme is tried first, and the web listing is opened only
                        // when no app handles it. The flags open the store in its own task, kept
                        // out of history.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    marketUri
                                ).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                        ratingDialog?.dismiss()
                    } catch (e: java.lang.Exception) {
                        return
                    }
                }


                // Reached only when neither branch returned early, so a failed email launch or
                // failed dismiss leaves the rating unmarked.
                try {
                    SharedHelper.putString(this@MediaViewerActivity, "ratingdone", "true")
                } catch (e: java.lang.Exception) {
                }
            }

        })

        // The view is attached after the callback is wired, and the transparent window background
        // lets the layout's own shape show.
        ratingDialog?.setView(layout)
        ratingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ratingDialog?.show()
    }

    /**
     * Uses the same mailto-only intent as the rating flow, but a failure here is swallowed without
     * any message to the user.
     */
    fun sendFeedbackEmail(appname: String, feedbackemail: String) {
        Log.i("Send email", "")

        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(feedbackemail))
            emailIntent.setData(Uri.parse("mailto:"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, appname)
            startActivity(emailIntent)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Anchors the snackbar to the content root, so it needs a content view, which onCreate sets.
     * It shows the message for the long duration, as red 15 text on a white background.
     */
    fun showSnackbar(Error: String) {
        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content),
            Error,
            Snackbar.LENGTH_LONG
        )
            .setAction("Action", null)
        snackbar.setActionTextColor(Color.RED)
        val snackBarView: View = snackbar.getView()
        snackBarView.setBackgroundColor(Color.WHITE)
        val textView: TextView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.RED)
        textView.setTextSize(15f)
        snackbar.show()
    }

    companion object
}
