/*
 * Shows a list of saved statuses in a swipeable full-screen pager and lets the user save, share,
 * send to WhatsApp or delete the current one. The current item is kept in the shared
 * Common.statusHelper: page callbacks set it, and the share, delete and back paths read it.
 * statusList is filled from Common.imageslist at creation and backs the adapter. On API 30+
 * deletion launches a MediaStore delete request, and deleteLauncher cleans up the lists after the
 * user confirms; below API 30 a confirmation dialog deletes the file directly. Ads load at
 * creation and again when a debounced connectivity check reports internet, and back navigation may
 * show an interstitial before the viewer closes.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import app.adapters.StatusMediaAdapter
import app.ads.AdConfigManager
import app.ads.AdManager
import analytics.AnalyticsLogger as AnalyticsHelper
import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.media.MediaHelper as PackageUtils
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import app.databinding.ActivityTapImageBinding
import app.util4.setDebouncedClickListener as setSafeOnClickListener
import media.MediaScanner
import helpers.StatusPageTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediaviewer.MediaViewerActivity
import utils.ToastUtil as ShareUtils
import ads.AdsUtils
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

class TapImageSavedStatus : MediaViewerActivity() {


    /**
     * Kept in a field so onPause can dismiss the delete dialog before the window goes away.
     */
    var dialog: AlertDialog? = null
    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null
    private var networkDisposable: Disposable? = null
    override fun getLayoutId(): Int = 2131558447

    var app: MyApplication = MyApplication.getInstance()
    private var paused = false
    /**
     * Receives the result of the system delete request launched by deleteFileByName. It is
     * registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. File and list cleanup run only on RESULT_OK and API 29+. On
     * any other result the viewer closes only if Common.imageslist is already empty. Any exception
     * inside is caught and dropped, and that ends the callback.
     */
    val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // A title that contains "mp4" anywhere marks a video. Videos are tracked in
                    // HomeScreen.imageslist and other media in Common.imageslist. A null title
                    // throws here, and the catch ends the callback.
                    val b = Common.statusHelper?.title?.contains("mp4")!!


                    if (b) {
                        val programmatically =
                            HomeScreen.imageslist.indexOf(Common.statusHelper)
                        // Example: statusList is [A, B, C] and B, at index 1, is deleted. After
                        // removal the list is [A, C], index 1 now holds C, and C becomes current.
                        // If C at index 2 is deleted instead, the list becomes [A, B], and index 2
                        // is out of range.
                        val index = statusList.indexOf(Common.statusHelper)
                        Common.statusHelper.file!!.delete()
                        MediaScanner(activityContext, Common.statusHelper.file!!)
                        // The title is taken out of the shared HomeScreen.deletedFileNames list.
                        // Removing a title that is not there changes nothing.
                        val list = HomeScreen.deletedFileNames
                        list.remove(Common.statusHelper?.title!!)

                        if (index > -1) {
                            statusList.remove(Common.statusHelper)


                            if (statusList.size > 0) {
                                // The next item, now at index, is taken only while that is inside
                                // statusList. Otherwise Common.statusHelper is left as it was.
                                if (index > -1 && index < statusList.size) {
                                    Common.statusHelper = statusList[index]
                                }
                            }
                            Log.e(
                                AdsUtils.getLogTag(),
                                "54455545 " + Common.statusHelper.title + ": "
                            )
                            adapter?.notifyDataSetChanged()
                        }

                        // programmatically was looked up before any removal, so removeAt removes
                        // the deleted item itself. When the video list becomes empty,
                        // backfromimage is set and super.onBackPressed closes the viewer without
                        // this class's interstitial logic.
                        if (programmatically > -1) {
                            HomeScreen.imageslist.removeAt(programmatically)
                            adapter?.notifyDataSetChanged()
                            if (HomeScreen.imageslist.size <= 0) {

                                Common.backfromimage = true
                                super.onBackPressed()
                            }
                        } else {
                            // When the item was not in HomeScreen.imageslist, the close check
                            // falls back to Common.imageslist.
                            if (Common.imageslist.size < 1) {
                                Common.backfromimage = true
                                super.onBackPressed()
                            }
                        }
                    } else {
                        Common.statusHelper.file!!.delete()
                        MediaScanner(activityContext, Common.statusHelper.file!!)
                        val list = HomeScreen.deletedFileNames
                        list.remove(Common.statusHelper?.title!!)
                        // Unlike the video branch, this index is taken after the file is deleted,
                        // from Common.imageslist. That list holds the non-video items.
                        val i = Common.imageslist.indexOf(Common.statusHelper)

                        val index = statusList.indexOf(Common.statusHelper)
                        if (index > -1) {
                            statusList.remove(Common.statusHelper)


                            if (statusList.size > 0) {
                                if (index > -1 && index < statusList.size) {
                                    Common.statusHelper = statusList[index]
                                }
                            }
                            Log.e(
                                AdsUtils.getLogTag(),
                                "54455545667 " + Common.statusHelper.title + ": "
                            )
                            adapter?.notifyDataSetChanged()
                        }
                        if (i > -1) {
                            Common.imageslist.removeAt(i)
                            adapter?.notifyDataSetChanged()
                            if (Common.imageslist.size <= 0) {

                                Common.backfromimage = true
                                super.onBackPressed()
                            }
                        } else {
                            if (Common.imageslist.size < 1) {
                                Common.backfromimage = true
                                super.onBackPressed()
                            }
                        }
                    }
                }

            } else {
                // A cancelled or failed request deletes nothing and leaves the lists and the
                // current item unchanged.
                if (Common.imageslist.size < 1) {
                    Common.backfromimage = true
                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Does nothing once the activity is finishing, so no ad is attached to a closing window.
     */
    private fun loadNativeAd() {
        if (isFinishing.not())
        {
            Log.i("TapImageSavedStatusLog", "callNativeAds call")
            SharedHelper.readPreference(this, "todaydatespecialoffer")
            // No native ad is requested while ads are disabled in settings. The container then
            // keeps whatever visibility it already had.
            if (settingsViewModel.isAdsDisabled().not()) {
                if (adType == 2) {
                    // Both branches make the same request. On failure the native container is
                    // hidden so that no empty slot stays on screen.
                    AdManager.loadNativeAd(
                        this, mediaAdType, adHolder<ActivityTapImageBinding>()?.nativeAdContainer,
                        onAdLoaded = {
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
                        },
                        onAdFailed = {
                            adHolder<ActivityTapImageBinding>()?.nativeAdContainer?.visibility = View.GONE
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                        },
                        onAdImpression = {
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
                        },
                    )
                } else {
                    AdManager.loadNativeAd(
                        this, mediaAdType, adHolder<ActivityTapImageBinding>()?.nativeAdContainer,
                        onAdLoaded = {
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
                        },
                        onAdFailed = {
                            adHolder<ActivityTapImageBinding>()?.nativeAdContainer?.visibility = View.GONE
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                        },
                        onAdImpression = {
                            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
                        },
                    )
                }

            }
        }
    }


    /**
     * Deletes one status. On API 30+ an existing file is passed straight to deleteFileByName, and
     * deleteLauncher handles the outcome. A missing file does nothing. Below API 30 a confirmation
     * dialog is shown, and its Yes button deletes the file itself.
     */
    private fun deleteStatus(statusHelper: StatusHelper) {
        try {

            // The analytics event is logged before anything else, so it is recorded even when the
            // delete later fails or is cancelled.
            AnalyticsHelper.logEvent(
                this@TapImageSavedStatus, "delete_statuses",
                "delete_statuses", settingsViewModel.getAnalyticsTag()
            )

            // Adapter playback is paused before the file is touched.
            adapter?.pauseAll()
            if (Build.VERSION.SDK_INT >= 30) {
                if (statusHelper.file!!.exists()) {
                    deleteFileByName(
                        this@TapImageSavedStatus,
                        statusHelper.title!!
                    )
                }
            } else {
                dialog =
                    AlertDialog.Builder(
                        this,
                        R.style.AlertDialogTheme
                    )
                        .create()

                val inflate: View =
                    LayoutInflater.from(this).inflate(R.layout.deletedilaog, null)

                // With setCancelable(false) only the Yes or No buttons close the dialog. Back
                // presses and outside taps do not.
                dialog!!.setCancelable(false)

                val delete = inflate.findViewById<View>(R.id.Delete) as TextView
                delete.text = getString(R.string.Delete)
                inflate.findViewById<View>(R.id.Yes_btn)
                    .setOnClickListener { view: View? ->
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (statusHelper.file!!.exists()) {
                                deleteFileByName(
                                    this@TapImageSavedStatus,
                                    statusHelper.title!!
                                )
                            }
                        } else {
                            // The file is removed with File.delete. The item then leaves
                            // statusList and the list that matches its type, as in deleteLauncher,
                            // but the current item is not moved to a neighbour. A file that is
                            // already gone skips all list updates.
                            if (statusHelper.file!!.exists()) {
                                Log.i("TAG", "deletedilaog: if " + statusHelper.file!!.path.toString() + " ")
                                statusHelper.file!!.delete()
                                MediaScanner(
                                    this@TapImageSavedStatus.activityContext,
                                    statusHelper.file!!
                                )
                                val list = HomeScreen.deletedFileNames
                                list.remove(Common.statusHelper?.title!!)
                                if (statusHelper.title?.contains("mp4")!!) {

                                    val indexOf =
                                        HomeScreen.imageslist.indexOf(statusHelper)
                                    val indexOf1 = statusList.indexOf(statusHelper)
                                    Log.i("TAG", "onBindViewHolder: $indexOf")

                                    if (indexOf1 > -1) {
                                        statusList.remove(statusHelper)
                                        adapter?.notifyDataSetChanged()
                                    }

                                    if (indexOf > -1) {
                                        HomeScreen.imageslist.remove(statusHelper)
                                        adapter?.notifyDataSetChanged()
                                    }

                                } else {


                                    val indexOf =
                                        Common.imageslist.indexOf(statusHelper)
                                    val indexOf1 = statusList.indexOf(statusHelper)
                                    Log.i("TAG", "onBindViewHolder: $indexOf")

                                    if (indexOf1 > -1) {
                                        statusList.remove(statusHelper)
                                        adapter?.notifyDataSetChanged()
                                    }

                                    if (indexOf > -1) {
                                        Common.imageslist.remove(statusHelper)
                                        adapter?.notifyDataSetChanged()
                                    }

                                }
                            }
                        }

                        // The dialog closes after either branch. If Common.imageslist is empty,
                        // the viewer closes with backfromimage set.
                        dialog?.dismiss()
                        if (Common.imageslist.size < 1) {
                            Common.backfromimage = true
                            super.onBackPressed()
                        }
                    }

                inflate.findViewById<View>(R.id.No_btn).setOnClickListener { view: View? ->
                    dialog?.dismiss()
                }
                dialog?.setView(inflate)
                val window = dialog?.window
                // A zero colour int is fully transparent, so only the inflated layout's own
                // background shows.
                window?.setBackgroundDrawable(ColorDrawable(0))

                dialog?.show()
            }


        } catch (e: Exception) {
        }


    }


    /**
     * Called on the main thread by the network subscription. Only a true value does anything: it
     * rechecks internet and premium status and then either loads the ads or hides the native
     * container. False does nothing, so an ad that is already shown stays.
     */
    fun onNetworkAvailable(isConnected: Boolean) {
        Log.i("TAG", "onAvailable: 76575676 isConnected  $isConnected  ")

        if (isConnected) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The inner launch runs the ad work on the main thread. The outer IO launch does
                // no other work.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (AdsUtils.isInternetConnected(this@TapImageSavedStatus) && adRepository.isPremium()
                            .not()
                    ) {
                        loadNativeAd()
                        showBackInterstitial()
                    } else {
                        adHolder<ActivityTapImageBinding>()?.nativeAdContainer?.visibility = View.GONE
                    }
                }
            }
        }
    }
    /**
     * Sets up ads, click listeners, language and the pager. The pager, adapter, share and delete
     * listeners are wired only when Common.statusHelper is non-null. Otherwise the screen has no
     * adapter, and every adapter?. call does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.logEvent(
            this@TapImageSavedStatus, "Photo_View",
            "Photo_View", settingsViewModel.getAnalyticsTag()
        )


        adHolder<ActivityTapImageBinding>()?.controlsLayout?.visibility=View.VISIBLE


        Log.i("TapImageSavedStatusLog", "onCreate call")
        // Ads are requested only when the device is online and the user is not premium. Otherwise
        // the native container is hidden at once.
        if (AdsUtils.isInternetConnected(this) && adRepository.isPremium().not()) {
            Log.i("TapImageSavedStatusLog", "isInternetConnected if")
            loadNativeAd()
            showBackInterstitial()

        } else {
            adHolder<ActivityTapImageBinding>()?.nativeAdContainer?.visibility = View.GONE
            Log.i("TapImageSavedStatusLog", "isInternetConnected else")

        }



        adHolder<ActivityTapImageBinding>()?.textView75?.text=this@TapImageSavedStatus.resources.getString(R.string.go_to_apply)
        adHolder<ActivityTapImageBinding>()?.textView75?.setTextColor(this@TapImageSavedStatus.resources.getColor(R.color.appcolor))

        try {
            // "connectivity" is the standard name of the connectivity service. A failure here is
            // only logged.
            connectivityManager =
                getSystemService("connectivity") as ConnectivityManager
            networkRequest = NetworkRequest.Builder().build()
        } catch (e: Exception) {
            Log.i(
                "TAG",
                "onCreate:" )
        }


        adHolder<ActivityTapImageBinding>()?.whatsappButton?.setSafeOnClickListener { shareToWhatsApp() }
        adHolder<ActivityTapImageBinding>()?.whatsappText?.setSafeOnClickListener { shareToWhatsApp() }

        // Each connectivity change triggers a real internet check. The debounce delivers a result
        // only after 4800 ms with no newer one, so rapid network flapping ends in one
        // onNetworkAvailable call. Errors go to an empty handler, which ends the stream. The
        // subscription is disposed in onDestroy.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(this)
            .flatMapSingle { ReactiveNetwork.checkInternetConnectivity() }
            .subscribeOn(Schedulers.io())
            .debounce(4800L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isConnected -> onNetworkAvailable(isConnected) }, { })

        // When online and not premium, the button goes through onBackPressed, which may show the
        // back interstitial. Otherwise the pager is emptied, its players are released, the shared
        // video list is cleared and the activity finishes.
        adHolder<ActivityTapImageBinding>()!!.backButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                // The infix and evaluates both sides, so isPremium is queried even when there is
                // no internet.
                if (AdsUtils.isInternetConnected(this@TapImageSavedStatus) and adRepository.isPremium().not()) {
                    onBackPressed()
                } else {
                    adapter?.setItems(ArrayList())
                    adapter?.releaseAll()
                    HomeScreen.imageslist.clear()
                    finish()
                }
            }
        }

        // These are the defaults. The page callbacks later show or hide imageView26 for each page
        // according to whether a saved copy exists.
        adHolder<ActivityTapImageBinding>()!!.saveIcon.visibility = View.INVISIBLE
        adHolder<ActivityTapImageBinding>()!!.imageView26.visibility = View.VISIBLE
        val systemLanguageChange: String? =
            SharedHelper.getString(this@TapImageSavedStatus, "selectedlang")
        // A null or empty saved language falls back to "en". The codes ar, fa and ur are
        // right-to-left languages, so they get the mirrored back arrow.
        if (systemLanguageChange != null && systemLanguageChange.isNotEmpty()) {

            when (systemLanguageChange) {
                "ar", "fa", "ur" -> {
                    adHolder<ActivityTapImageBinding>()!!.backButton?.setImageResource(R.drawable.rightarrowblack)
                }

                else -> {
                    adHolder<ActivityTapImageBinding>()!!.backButton.setImageResource(R.drawable.back)
                }
            }
            changeLanguage(systemLanguageChange)
        } else {
            changeLanguage("en")
        }
        adHolder<ActivityTapImageBinding>()!!.saveText.text = getResources().getString(R.string.save).toString()
        if (Common.statusHelper != null) {
            // statusHelper is captured once here. Later paging reassigns Common.statusHelper but
            // does not change which item this save listener copies.
            val statusHelper = Common.statusHelper
            adHolder<ActivityTapImageBinding>()!!.saveButton.setOnClickListener {
                Common.copyFile(statusHelper, this)
                adHolder<ActivityTapImageBinding>()!!.saveButton.text = "Saved"
            }


            // Both delete triggers read Common.statusHelper at tap time, so they act on the page
            // currently shown.
            adHolder<ActivityTapImageBinding>()!!.imageView26.setSafeOnClickListener {
                try {
                    deleteStatus(Common.statusHelper)
                } catch (e: Exception) {
                }
            }
            adHolder<ActivityTapImageBinding>()!!.textView75.setSafeOnClickListener {
                try {
                    deleteStatus(Common.statusHelper)
                } catch (e: Exception) {
                }
            }
            // Without intent extras the existence check is skipped, and imageView26 keeps the
            // visibility set above.
            if (intent == null || intent.extras == null) {
            } else {
                if (!Common.existfile(statusHelper.file)) {
                    adHolder<ActivityTapImageBinding>()!!.imageView26.visibility = View.GONE
                } else {
                    adHolder<ActivityTapImageBinding>()!!.imageView26.visibility = View.VISIBLE
                }
            }
            adHolder<ActivityTapImageBinding>()?.shareLayout?.setOnClickListener { shareMedia() }
            adHolder<ActivityTapImageBinding>()?.shareButton?.setOnClickListener { shareMedia() }
            adapter = StatusMediaAdapter(adHolder<ActivityTapImageBinding>()!!.pager, null)
            adHolder<ActivityTapImageBinding>()!!.pager.adapter = adapter




            // statusList is a separate list that holds the same elements as Common.imageslist.
            // Removals from one must be mirrored in the other, as deleteLauncher and deleteStatus
            // do.
            statusList.addAll(Common.imageslist)
            // The pager opens on the item that was tapped. It is found by equality in the copied
            // list.
            val indexOf: Int = statusList.indexOf(Common.statusHelper)
            adapter?.setItems(statusList)
            adHolder<ActivityTapImageBinding>()!!.pager.setCurrentItem(indexOf, false)

            adHolder<ActivityTapImageBinding>()!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    positionsaved: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(positionsaved, positionOffset, positionOffsetPixels)
                    try {
                        Log.i("TAG", "onPageSelected:11214454   $positionsaved")
                        // onPageScrolled fires many times during a swipe with the first visible
                        // page's position, so Common.statusHelper can change before the swipe
                        // settles. An empty list finishes the activity.
                        if (getStatusList().size > 0) {
                            Common.statusHelper = getStatusList()[positionsaved]
                            Common.positionsaved = positionsaved
                        } else {
                            finish()
                        }


                        // A page counts as saved when a file with its title exists under
                        // Common.APP_DIR2. That check switches the delete icon on and the save
                        // icon to a tick, or the reverse.
                        if (java.io.File(Common.APP_DIR2 + "/" + Common.statusHelper.title)
                                .exists()
                        ) {
                            adHolder<ActivityTapImageBinding>()!!.imageView26.visibility = View.VISIBLE
                            adHolder<ActivityTapImageBinding>()!!.saveIcon.setImageResource(R.drawable.ic_tick)
                        } else {
                            adHolder<ActivityTapImageBinding>()!!.imageView26.visibility = View.GONE
                            adHolder<ActivityTapImageBinding>()!!.saveIcon.setImageResource(R.drawable.ic_download_add)
                        }

                    } catch (e: Exception) {
                    }


                }

                override fun onPageSelected(positionsaved: Int) {
                    super.onPageSelected(positionsaved)


                    Log.i("TAG", "onPageSelected:1121 ")

                    // A position outside the list finishes the viewer instead of selecting an
                    // item.
                    if (positionsaved != -1 && positionsaved < getStatusList().size) {
                        if (getStatusList().size > 0) {
                            Common.statusHelper = getStatusList()[positionsaved]
                            Common.positionsaved = positionsaved
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }




                    // The first child of ViewPager2 is cast to its RecyclerView, and the cached
                    // page views are dropped so the next pages bind fresh views.
                    adHolder<ActivityTapImageBinding>()?.pager?.getChildAt(0).let {
                        (it as RecyclerView).recycledViewPool.clear()
                    }


                }
            })


            // The page transformer is set last, after the adapter and callbacks are in place.
            adHolder<ActivityTapImageBinding>()!!.pager.setPageTransformer(StatusPageTransformer())
        }


    }

    /**
     * Any switch into light or dark mode stores a normalized theme preference and closes the
     * viewer.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                Log.i(
                    "TAG",
                    "onConfigurationChanged:23456789876543124567890-= 567676767676  "
                )
                // Light mode keeps "system" and "true". Anything else, including null, is stored
                // as "false". For example, an unset preference becomes "false".
                val `as` =
                    SharedHelper.getString(this@TapImageSavedStatus, "darktheme")
                if (`as` == "system") {
                    SharedHelper.putString(
                        this@TapImageSavedStatus,
                        "darktheme",
                        "system"
                    )
                } else {
                    if (`as` == "true") {
                        SharedHelper.putString(
                            this@TapImageSavedStatus,
                            "darktheme",
                            "true"
                        )
                    } else {
                        SharedHelper.putString(
                            this@TapImageSavedStatus,
                            "darktheme",
                            "false"
                        )
                    }
                }

                // HomeScreen.toternameno is set to "yes" before finishing. The same happens in the
                // dark branch.
                HomeScreen.toternameno = "yes"
                finish()
            }

        }



        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                // Dark mode keeps "system" and "false". Anything else, including null, is stored
                // as "true".
                val `as` =
                    SharedHelper.getString(this@TapImageSavedStatus, "darktheme")
                if (`as` == "system") {
                    SharedHelper.putString(
                        this@TapImageSavedStatus,
                        "darktheme",
                        "system"
                    )
                } else {
                    if (`as` == "false") {
                        SharedHelper.putString(
                            this@TapImageSavedStatus,
                            "darktheme",
                            "false"
                        )
                    } else {
                        SharedHelper.putString(
                            this@TapImageSavedStatus,
                            "darktheme",
                            "true"
                        )
                    }
                }

                HomeScreen.toternameno = "yes"
                finish()
            }


            Configuration.UI_MODE_NIGHT_NO -> {}
        }

    }

    /**
     * Pausing stops playback, dismisses any open delete dialog and records the paused state for
     * onBackPressed.
     */
    override fun onPause() {
        super.onPause()
        setPagerInputEnabled(false)
        // onBackPressed reads this through isPaused and skips the interstitial path while it is
        // true.
        paused = true
        adapter?.pauseAll()
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        Log.d("isPremium", adRepository.isPremium().toString())
        paused = false
    }

    /**
     * The native and interstitial ads for mediaAdType are released, and the network subscription
     * is disposed so onNetworkAvailable is not called after destruction.
     */
    override fun onDestroy() {
        AdManager.destroyNativeAd(mediaAdType)
        AdManager.removeInterstitialAd(mediaAdType)
        networkDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Videos go through openInWhatsApp. Images are shared to a package chosen by the setting: the
     * choice "WhatsApp" targets com.whatsapp and any other choice targets com.whatsapp.w4b. A null
     * title, path or URI throws, and the exception is swallowed.
     */
    private fun shareToWhatsApp() {
        try {
            if (Common.statusHelper.title?.contains("mp4")!!) {
                openInWhatsApp()
            } else {


                if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                    ShareUtils.shareToApp(
                        this, ShareUtils.getUriFromPath(this, Common.statusHelper?.file?.path!!)!!,
                        "com.whatsapp"
                    )
                } else {
                    ShareUtils.shareToApp(
                        this, ShareUtils.getUriFromPath(this, Common.statusHelper?.file?.path!!)!!,
                        "com.whatsapp.w4b"
                    )
                }
            }
        } catch (e: Exception) {
        }


    }

    /**
     * Shares the current item through the system chooser, only if its file exists. Videos are
     * copied into MediaStore first. Images are re-inserted through
     * MediaStore.Images.Media.insertImage under the title "Design". Any failure is only logged.
     */
    private fun shareMedia() {
        try {
            if (Common.statusHelper.file!!.exists()) {
                if (Common.statusHelper.title?.contains("mp4")!!) {


                    // The video is read from a "Status Saver" folder in public Downloads, under
                    // the current item's title, not from Common.statusHelper.file. The folder is
                    // created if it is missing.
                    val myFile = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), "Status Saver"
                    )
                    if (!myFile.exists()) {
                        myFile.mkdirs()
                    }
                    val statusHelper =
                        copyToMediaStore(File(myFile, Common.statusHelper?.title))

                    val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
                    intent.type = "video/*"
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, statusHelper)
                    intent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://downloads.example/app"
                    )
                    startActivity(android.content.Intent.createChooser(intent, this.getString(R.string.share)))


                } else {


                    val bitmap: android.graphics.Bitmap? =
                        android.graphics.BitmapFactory.decodeFile(
                            Common.statusHelper.file?.path
                        )
                    // insertImage returns the new row's content URI as a string, and that string
                    // is parsed into the shared stream URI.
                    val path = MediaStore.Images.Media.insertImage(
                        this.contentResolver,
                        bitmap, "Design", null
                    )
                    val uri: Uri = Uri.parse(path)
                    Log.i("TAG", "onCreate:2222 $uri")
                    val sharingIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
                    sharingIntent.type = "image/*"
                    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri)
                    sharingIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://downloads.example/app"
                    )
                    startActivity(android.content.Intent.createChooser(sharingIntent, getString(wifi.analyzer.whousesmywifi.R.string.share)))

                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "onCreate:3322 ")
        }
    }

    /**
     * Does nothing while offline. Otherwise the loading container is shown for true and hidden for
     * false. onPause and closeViewer both pass false.
     */
    fun setPagerInputEnabled(isEnabled: Boolean) {
        if (AdsUtils.isInternetConnected(this@TapImageSavedStatus)) {
            adHolder<ActivityTapImageBinding>()?.pager?.isUserInputEnabled = isEnabled.not()
            if (isEnabled) {
                adHolder<ActivityTapImageBinding>()!!.loadingLayout.container.visibility = View.VISIBLE
            } else {
                adHolder<ActivityTapImageBinding>()!!.loadingLayout.container.visibility = View.GONE
            }
        }

    }

    /**
     * Sends the current item's path to the chosen app, or shows a toast when that app is not
     * installed. On API 30+ only two targets exist: "WhatsApp" or com.whatsapp.w4b. Below that, a
     * third choice string maps to its own package.
     */
    private fun openInWhatsApp() {
        if (Build.VERSION.SDK_INT >= 30) {
            if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                if (PackageUtils.isAppInstalled(this, "com.whatsapp")) {
                    ShareUtils.shareToApp(
                        this,
                        Common.statusHelper?.path!!,
                        "com.whatsapp"
                    )
                } else {
                    ShareUtils.showToast(this, "Please install Whatsapp")
                }
            } else {
                if (PackageUtils.isAppInstalled(this, "com.whatsapp.w4b")) {
                    ShareUtils.shareToApp(
                        this,
                        Common.statusHelper?.path!!,
                        "com.whatsapp.w4b"
                    )
                } else {
                    ShareUtils.showToast(this, "Please install Whatsapp Business")
                }
            }


        } else {
            // Below API 30 a null item or path skips sharing silently. The API 30+ branch instead
            // throws on a null path.
            if (Common.statusHelper != null && Common.statusHelper.path != null) {
                if (settingsViewModel.getSelectedChoice() == "WhatsApp") {
                    if (PackageUtils.isAppInstalled(this, "com.whatsapp")) {
                        ShareUtils.shareToApp(
                            this,
                            Common.statusHelper?.path!!,
                            "com.whatsapp"
                        )
                    } else {
                        ShareUtils.showToast(this, "Please install Whatsapp")
                    }
                } else {
                    if (settingsViewModel.getSelectedChoice() == "GBWhatsApp") {
                        if (PackageUtils.isAppInstalled(this, "com.gbwhatsapp")) {
                            ShareUtils.shareToApp(
                                this,
                                Common.statusHelper?.path!!,
                                "com.gbwhatsapp"
                            )
                        } else {
                            ShareUtils.showToast(this, "Please install GBWhatsapp")
                        }
                    } else {
                        if (PackageUtils.isAppInstalled(this, "com.whatsapp.w4b")) {
                            ShareUtils.shareToApp(
                                this,
                                Common.statusHelper?.path!!,
                                "com.whatsapp.w4b"
                            )
                        } else {
                            ShareUtils.showToast(this, "Please install Whatsapp Business")
                        }
                    }
                }
            }
        }

    }

    /**
     * Closes the viewer after the interstitial. It sets backrewardedshow, clears the selected
     * status and the shared video list, and then finishes. Exceptions are swallowed.
     */
    fun closeViewer() {
        try {
            Common.backrewardedshow = true
            HomeScreen.selectedStatus = null
            setPagerInputEnabled(false)
            HomeScreen.imageslist.clear()
            finish()
        } catch (e: Exception) {
        }


    }

    /**
     * Asks the system to delete the MediaStore row for a file in the "Status Saver" Downloads
     * folder. The user's answer arrives in deleteLauncher, so the returned false carries no result
     * on any path.
     */
    fun deleteFileByName(
        context: Context,
        displayName: String
    ): Boolean {
        val filePath =
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).toString(), "Status Saver/$displayName"
            ).absolutePath
        // The id comes from a DATA-path lookup. A path with no row gives id 0, and the URI ends in
        // /0.
        val id: Long = getMediaIdByPath(filePath, context)
        var uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.getContentUri("external"),
            id
        )
        // Names containing "mp4" use the Video collection with the same id. All other names use
        // Images.
        if (displayName.contains("mp4")) {
            uri = ContentUris
                .withAppendedId(
                    MediaStore.Video.Media.getContentUri("external"),
                    id
                )

        }
        Log.i("TAG", "deleteFileUsingDisplayName:  " + uri + " ")
        if (uri != null) {
            var ops: IntentSender? = null
            // createDeleteRequest exists only from API 30 (R). Below that no request is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ops = MediaStore.createDeleteRequest(contentResolver, listOf(uri))
                    .intentSender
            }
            if (ops != null) {
                try {
                    deleteLauncher.launch(
                        IntentSenderRequest.Builder(ops).build()
                    )
                } catch (e: Exception) {
                }
            }
        }
        return false
    }

    /**
     * Finds a MediaStore Files row whose DATA column equals the given path exactly. If several
     * rows match, the last one's _ID wins. A null cursor or no match returns 0.
     */
    fun getMediaIdByPath(songPath: String, context: Context): Long {
        var songId: Long = 0
        val contentResolver = context.contentResolver
        val uri = MediaStore.Files.getContentUri("external")
        val selection =
            MediaStore.Files.FileColumns.DATA + "=?"
        val selectionArgs = arrayOf(songPath)
        val cursor = contentResolver.query(
            uri,
            arrayOf(MediaStore.Files.FileColumns._ID),
            selection,
            selectionArgs,
            null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songId = cursor.getString(
                    cursor.getColumnIndex(
                        MediaStore.Files.FileColumns._ID
                    )
                ).toLong()
            }
            cursor.close()
        }
        return songId
    }

    /**
     * adapter and statusList are exposed through getters so callers outside this class can read
     * the same instances.
     */
    private var adapter: StatusMediaAdapter? = null
    private var statusList = ArrayList<StatusHelper>()
    fun getStatusList() = statusList
    fun getAdapter() = adapter

    /**
     * Copies a file into a new MediaStore video row and returns its URI, or null if insert fails.
     * FileInputStream throws FileNotFoundException when the source file does not exist.
     */
    @Throws(FileNotFoundException::class)
    fun copyToMediaStore(file: File): Uri? {
        val resolver = contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, file.name.toString())
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name.toString())
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // MediaStore expects DATE_ADDED in seconds and DATE_TAKEN in milliseconds, hence the
            // division by 1000 only on the first.
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            // On API 29+ the row is placed under Movies/MyApp and marked pending, so other apps do
            // not see it while bytes are written.
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/MyApp")
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }

        val uri = resolver.insert(
            if (Build.VERSION.SDK_INT >= 29) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

        uri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                FileInputStream(file).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Clearing IS_PENDING after the copy makes the row visible. It is cleared even when
            // openOutputStream returned null and nothing was copied.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.clear()
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                resolver.update(it, contentValues, null, null)
            }
        }
        return uri
    }


    fun isPaused() = paused

    /**
     * The interstitial path needs internet, no premium, a ready MEDIA_VIEWER_PLAYER_BACK_INTER_AD
     * ad and ads not disabled in settings. If any of these fails, the viewer is cleared and closed
     * at once.
     */
    override fun onBackPressed() {

        if ((AdsUtils.isInternetConnected(this) and adRepository.isPremium().not()) && AdManager.isOpenAdReady(
                AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD
            ) && settingsViewModel.isAdsDisabled().not()) {
            lifecycleScope.launch {


                try {
                    // While the activity is paused, this path does nothing and the viewer stays
                    // open.
                    if (!isPaused()) {
                        // The pager is emptied and released before the interstitial so playback
                        // stops behind it. The viewer closes from either onClose or onImpression (no
                        // ad shown), and also from onError.
                        getAdapter()?.setItems(ArrayList())
                        getAdapter()?.releaseAll()


                        AdManager.showInterstitialAd(
                            activity = this@TapImageSavedStatus,
                            adConfigManager = AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                            onClose = {
                                closeViewer()
                            },
                            onError = {
                                closeViewer()
                            },
                            onImpression = {
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "showAppOpenAd: funBlock"
                                )
                                closeViewer()
                            },
                        )
                    }
                } catch (e: Exception) {
                }


            }


        } else {


            // Playback is emptied and released before closing, and backrewardedshow is set as
            // closeViewer does.
            adapter?.setItems(ArrayList())
            adapter?.releaseAll()
            Common.backrewardedshow = true
            HomeScreen.imageslist.clear()

            // super.onBackPressed already closes the activity, so the finish call after it does
            // not change the outcome.
            super.onBackPressed()
            finish()

        }


    }

}
