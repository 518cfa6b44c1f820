/*
 * Shows saved statuses in a swipeable pager and lets the user save, share, delete or forward the
 * image on screen, with native and interstitial ads around those actions. onCreate reads the
 * status list and the tapped status from settingsViewModel and fills a StatusMediaAdapter. It then
 * registers a page callback that keeps currentStatus and the saved or download icon in step with
 * scrolling, and the save, share, delete and forward buttons act on that currentStatus. Save and
 * share split on SDK level: from R onward they use Common.copyFile or the status document uri, and
 * below R they use a FileProvider uri behind a Dexter storage-permission check. A network callback
 * registered in onCreate reloads the native ad when a network appears; onDestroy unregisters it
 * and cancels the MainScope behind this class's CoroutineScope.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.ads.AdConfigManager
import app.ads.AdManager
import app.adapters.StatusMediaAdapter
import analytics.AnalyticsLogger.getSaveClickCount
import analytics.AnalyticsLogger.getSaveClickLimit
import analytics.AnalyticsLogger.logEvent
import analytics.AnalyticsLogger.setSaveClickCount
import app.databinding.MediaViewerBinding
import media.MediaScanner as MediaScannerHelper
import helpers.StatusPageTransformer
import utils.ToastUtil.shareToPackage as openWhatsApp
import utils.ToastUtil.showMessage
import ads.AdsUtils.getLogTag
import ads.AdsUtils.isInternetConnected
import app.util4.setDebouncedClickListener
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediaviewer.MediaViewerActivity
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.CustomToast
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLConnection
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope, so a launch call without a receiver runs in
 * coroutineContext, which is the MainScope declared below. cancel() in onDestroy therefore stops
 * those jobs, while lifecycleScope jobs end with the lifecycle on their own.
 */
@Suppress("NAME_SHADOWING")
class TapImageStatus : MediaViewerActivity(),CoroutineScope {

    /**
     * Status that the save, share, delete and forward actions act on. onCreate sets it from
     * settingsViewModel.status, then the pager's onPageScrolled replaces it with the item at the
     * scrolled position.
     */
    private var currentStatus: StatusHelper? = null
    /**
     * Built in onCreate only when the loaded list is non-null; otherwise it stays null and the
     * notifyDataSetChanged call in showDeleteDialog does nothing.
     */
    private var pagerAdapter: StatusMediaAdapter? = null
    /**
     * These two fields are set in onCreate before registerNetworkListener runs, because that
     * method force-unwraps networkRequest and registers through connectivityManager.
     */
    private var connectivityManager : ConnectivityManager? = null
    private var networkRequest: NetworkRequest? = null
    /**
     * Kept so that onDestroy unregisters the same callback object that was registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * True between onPause and onResume.
     */
    private var paused : Boolean=false
    /**
     * Dismissed in onDestroy when set.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Backs coroutineContext. cancel() in onDestroy ends it together with every job started
     * through it.
     */
    private val coroutineScope= MainScope()
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { settingsViewModel }

    /**
     * Backing list for the pager, filled once in onCreate. The scroll callbacks index into it by
     * page position, so it must hold the same items, in the same order, as those given to
     * pagerAdapter.setItems.
     */
    private var statusList: ArrayList<StatusHelper?> = ArrayList()

    private var shouldLoad = true
    private var myApplication = MyApplication.getInstance()
    private var adNetwork = "google"


    override fun getLayoutId(): Int = R.layout.activity_tap_image_status

    /**
     * Exposes the MainScope's context, so unqualified launch calls below start on the main
     * dispatcher unless they name another one, as the share methods do with Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Logs one view event per creation, tagged with settingsViewModel's analytics tag.
        logEvent(
            this@TapImageStatus,
            "Photo_View",
            "Photo_View",
            settingsViewModel.getAnalyticsTag()
            )
        // adHolder gives the layout binding or null. Many later calls use !!, so a missing binding
        // throws there and the catch around the setup ends onCreate quietly.
        val  binding2= adHolder<MediaViewerBinding>()
            // The content is shown before the ad decision, so the viewer is visible whether or not
            // an ad loads.
            binding2?.contentView?.visibility=View.VISIBLE

        // Ads are requested only when online and not premium; otherwise the native ad frame is set
        // to GONE so it takes no space.
        if (isInternetConnected(this@TapImageStatus) && !adRepository.isPremium()) {

                loadNativeAd()

                showBackInterstitial()

        } else {

            binding2?.nativeAdFrame?.visibility=View.GONE

        }


        HomeScreen.completedwacall=false
        try {

            // Delete starts hidden, and both initial-state branches below keep it hidden whatever
            // the saved state.
            binding2?.deleteButton?.visibility=View.GONE
            Common.isinitalized = false

            binding2?.backButton?.setOnClickListener { handleCloseClick(it) }

            // Both the icon and the label end in openInWhatsAppApp; the icon path logs first. Both
            // use debounced listeners, while the back button uses a plain one.
            binding2?.whatsappButton?.setDebouncedClickListener { openInWhatsAppWithLog(it) }

            binding2?.whatsappText?.setDebouncedClickListener { openInWhatsApp(it) }

            // A stored code of ar, fa or ur picks the right-to-left back arrow, and any other
            // non-empty code picks the standard one. Either way that code is passed to
            // changeLanguage; with no stored code the screen falls back to en.
            val selectedLang = SharedHelper.getValue(this, "selectedlang")
            if (selectedLang != null && selectedLang.isNotEmpty()) {
                val str=selectedLang
                val isRtl: Boolean
                isRtl = str == "ar" || str == "fa" || str == "ur"
                if (isRtl) {

                    adHolder<MediaViewerBinding>()!!.backButton.setImageResource(R.drawable.back_rtl)
                } else {

                    binding2?.backButton?.setImageResource(R.drawable.backbutton)
                }
                changeLanguage(selectedLang)
            }
            else{
                changeLanguage("en")
            }


                // Connectivity setup has its own catch, so a failure here is only logged and the
                // rest of onCreate still runs. The request uses the builder's default
                // capabilities.
                try {
                    connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    networkRequest=android.net.NetworkRequest.Builder().build()
                } catch (ex: Exception) {
                    Log.i("TAG", "onCreate:")
                }

            // Registered on every create, online or not, so onAvailable can load the native ad
            // later once a network appears.
            registerNetworkListener()

            binding2?.titleText?.text=getString(R.string.no_status)

            // The status the user tapped. When it is null the pager is still filled, but no page
            // callback, button listener or initial icon is set up.
            currentStatus= settingsViewModel.status.value as StatusHelper?

            val statusesData:LiveData<*>? = settingsViewModel.statuses
            val loadedList=statusesData?.value as ArrayList<StatusHelper?>?
            if (loadedList != null) {
            // A list with no null entry is used as is and the pager opens at
            // Common.selectedpositionsaved. A list containing null goes to the else branch, which
            // drops the first item and shifts the start index down by one to match.
            if (!loadedList.contains(null)){
            statusList.addAll(loadedList)

            // The PagerHost given to the adapter is an empty object, so this screen overrides none
            // of its members.
            pagerAdapter = StatusMediaAdapter(
                adHolder<MediaViewerBinding>()!!.pager,
                object : StatusMediaAdapter.PagerHost {})

                binding2?.pager?.adapter = pagerAdapter
                // Three pages on each side stay built off-screen here, against one in the branch
                // that drops the placeholder.
                binding2?.pager?.offscreenPageLimit = 3
                // The cast to a non-null element type relies on the contains(null) check above.
                pagerAdapter?.setItems(statusList as ArrayList<StatusHelper>)

                if (currentStatus!=null ) {

                    try {

                        val  callback1: OnPageChangeCallback = object :
                            OnPageChangeCallback() {
                            // ViewPager2 calls this many times during a swipe, not once per page.
                            // Each call makes the page at positionsaved current, stores that index
                            // in Common.positionsaved and sets the download icon and label to
                            // saved when a same-named file exists in APP_DIR2.
                            override fun onPageScrolled(positionsaved: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                super.onPageScrolled(positionsaved, positionOffset, positionOffsetPixels)

                                try {

                                    Log.e(getLogTag(), "onPageScrolled:554545454  " )
                                    // An index error or any other exception here is swallowed by
                                    // the empty catch, leaving the previous current status and
                                    // icon in place.
                                    setCurrentStatus(statusList2()[positionsaved])

                                    Common.positionsaved = positionsaved

                                    // Saved state depends only on a file with the status title
                                    // existing in APP_DIR2. A null title is turned into the text
                                    // null in the path, which normally does not exist, so the
                                    // download icon shows.
                                    val mPath =
                                        File(Common.APP_DIR2 + "/" + getCurrentStatus()?.title)
                                    if (mPath.exists()) {

                                        val  binding2= adHolder<MediaViewerBinding>()!!
                                        binding2.downloadButton.setImageResource(R.drawable.saved)

                                        adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))


                                    } else {
                                        val  binding2= adHolder<MediaViewerBinding>()!!
                                        binding2.downloadButton.setImageResource(R.drawable.status_download)

                                        adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_download))

                                    }

                                }catch (ex:Exception)
                                {
                                }
                            }

                            // Selection only logs; the current status and icon are driven by
                            // onPageScrolled.
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)

                                Log.e("TAG", "onPageSelected:1121  $position")

                            }
                        }

                        // The callback is registered before the jump to
                        // Common.selectedpositionsaved. Passing false moves the pager straight to
                        // that page without a scroll animation.
                        adHolder<MediaViewerBinding>()!!.pager.registerOnPageChangeCallback(callback1)

                        adHolder<MediaViewerBinding>()!!.pager.setCurrentItem(
                            Common.selectedpositionsaved,
                            false
                        )
                    }
                    catch (ex:Exception)
                    {
                        Log.i("TAG", "onCreate: ${ex.message}")
                    }


                    adHolder<MediaViewerBinding>()!!.pager.setPageTransformer(StatusPageTransformer())

                    // In this branch the download button and label both end in downloadStatus (the
                    // label through downloadOnTap), while the placeholder branch uses
                    // downloadToFolder.
                    adHolder<MediaViewerBinding>()!!.downloadButton.setOnClickListener {
                        downloadStatus()
                    }

                    adHolder<MediaViewerBinding>()!!.downloadText.setOnClickListener { downloadOnTap(it) }

                    // currentStatus is read at tap time, so the dialog targets whichever page the
                    // scroll callback last made current.
                    adHolder<MediaViewerBinding>()!!.deleteButton.setOnClickListener { showDeleteDialog(currentStatus!!) }


                    // Only a launch with extras sets the initial icon from the tapped status's
                    // file in APP_DIR2; without extras the icon waits for the first scroll
                    // callback.
                    if (intent != null && intent.extras != null) {

                        // Builds APP_DIR2, a slash and the title. For example, a title of a.jpg
                        // gives APP_DIR2 followed by /a.jpg.
                        val pathBuilder = StringBuilder()
                        pathBuilder.append(Common.APP_DIR2)
                        pathBuilder.append("/")
                        pathBuilder.append(currentStatus?.title)
                        val statusPath = pathBuilder.toString()

                        val mPath = File(statusPath)


                        if (mPath.exists()) {

                            adHolder<MediaViewerBinding>()!!.deleteButton.visibility = View.GONE
                            adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)
                            adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))

                        } else {

                            adHolder<MediaViewerBinding>()!!.deleteButton.visibility = View.GONE
                            adHolder<MediaViewerBinding>()!!.downloadButton.visibility = View.VISIBLE
                            adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.status_download)
                            adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_download))
                        }


                    }


                    // Here the share button and label take two separate routes,
                    // shareStatusImmediately and shareStatusOnButton, while the placeholder branch
                    // sends both to shareCurrentFile.
                    adHolder<MediaViewerBinding>()!!.shareButton.setOnClickListener {
                        shareStatusImmediately(it)

                    }

                    adHolder<MediaViewerBinding>()!!.shareText.setOnClickListener {

                        shareStatusOnButton(it)
                    }
                }





            } else {

                statusList.addAll(loadedList)


                // The list carries a placeholder entry; drop the first item
                val list = statusList
                // Worked example: a loaded list of null, a, b, c becomes a, b, c, and each real
                // item moves down one index; the start position below is shifted to match.
                list.removeAt(0)


                pagerAdapter = StatusMediaAdapter(
                    adHolder<MediaViewerBinding>()!!.pager,
                    object : StatusMediaAdapter.PagerHost {})

                adHolder<MediaViewerBinding>()!!.pager.adapter = pagerAdapter
                // One off-screen page on each side in this branch.
                adHolder<MediaViewerBinding>()!!.pager.offscreenPageLimit = 1
                // The cast relies on the removed first entry being the only null in the list.
                pagerAdapter?.setItems(statusList as ArrayList<StatusHelper>)

                adHolder<MediaViewerBinding>()!!.pager.setPageTransformer(StatusPageTransformer())

                if (currentStatus!=null) {

                    try {

                        val callback: OnPageChangeCallback = object : OnPageChangeCallback() {

                            override fun onPageScrolled(positionsaved: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                super.onPageScrolled(positionsaved, positionOffset, positionOffsetPixels)




                                try {

                                    // Same logic as the other branch's callback: make the page at
                                    // positionsaved current, store the index and pick the saved or
                                    // download icon from APP_DIR2.
                                    Log.e(getLogTag(), "onPageScrolled: ${statusList2().size}   $positionsaved" )

                                    setCurrentStatus(statusList2()[positionsaved])
                                    Common.positionsaved = positionsaved

                                    val mPath =
                                        File(Common.APP_DIR2 + "/"+ getCurrentStatus()?.title)
                                    if (mPath.exists()) {


                                        adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(
                                            R.drawable.saved
                                                                           )

                                        adHolder<MediaViewerBinding>()?.downloadText?.setText(
                                            resources.getString(
                                                R.string.status_saved
                                                                   )
                                                               )

                                    } else {


                                        adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.status_download)

                                        adHolder<MediaViewerBinding>()?.downloadText?.setText(
                                            resources.getString(
                                                R.string.status_download
                                                                   )
                                                               )

                                    }

                                }catch (ex:Exception)
                                {
                                }
                            }

                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                Log.e("TAG", "onPageSelected:1121  $position")

                            }
                        }
                        adHolder<MediaViewerBinding>()!!.pager.registerOnPageChangeCallback(callback)

                        // The pager index is one less than the stored position because the
                        // placeholder was removed. For example, a stored position of 2 opens item
                        // b in a, b, c, while a stored 0 stays at 0 rather than going to -1.
                        if (Common.selectedpositionsaved>0) {

                            adHolder<MediaViewerBinding>()!!.pager.setCurrentItem(
                                Common.selectedpositionsaved - 1,
                                false
                                                     )
                        }else{

                            adHolder<MediaViewerBinding>()!!.pager.setCurrentItem(
                                Common.selectedpositionsaved,
                                false
                                                     )
                        }
                    }
                    catch (ex:Exception)
                    {
                        Log.i("TAG", "onCreate: ")
                    }


                    // Both the button and the debounced label call downloadToFolder in this
                    // branch.
                    adHolder<MediaViewerBinding>()!!.downloadButton.setOnClickListener {
                        downloadToFolder()
                    }

                    adHolder<MediaViewerBinding>()?.downloadText?.setDebouncedClickListener { downloadToFolder() }

                    adHolder<MediaViewerBinding>()!!.deleteButton.setOnClickListener { showDeleteDialog(currentStatus!!) }

                    // Same initial icon setup as the branch above, driven by the tapped status's
                    // file in APP_DIR2.
                    if (intent != null && intent.extras != null) {

                        val pathBuilder = StringBuilder()
                        pathBuilder.append(Common.APP_DIR2)
                        pathBuilder.append("/")
                        pathBuilder.append(currentStatus?.title)
                        val statusPath = pathBuilder.toString()

                        val mPath = File(statusPath)


                        if (mPath.exists()) {

                            adHolder<MediaViewerBinding>()!!.deleteButton.visibility = View.GONE
                            adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)

                            adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))

                        } else {

                            adHolder<MediaViewerBinding>()!!.deleteButton.visibility = View.GONE
                            adHolder<MediaViewerBinding>()!!.downloadButton.visibility = View.VISIBLE
                            adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.status_download)

                            adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_download))
                        }


                    }


                    // Button and label log different markers and then take the same share route.
                    adHolder<MediaViewerBinding>()!!.shareButton.setOnClickListener {
                        Log.e(getLogTag(), "onCreate: 54545445   1 ")
                        shareCurrentFile()


                    }

                    adHolder<MediaViewerBinding>()!!.shareText.setOnClickListener {

                        Log.e(getLogTag(), "onCreate: 54545445   2 ")
                        shareCurrentFile()
                    }

                }
            }
            }


        }


        catch (e:Exception)
        {

        }

    }

    /**
     * Returns the list object the pager was filled from, not a copy.
     */
    private fun statusList2(): ArrayList<StatusHelper?> {
        return statusList
    }

    /**
     * Online users without premium go through onBackPressed, so its back interstitial can run;
     * everyone else just finishes. Any exception leaves the screen open.
     */
    private fun handleCloseClick(it: View) {
        try {
            if (isInternetConnected(this) and !adRepository.isPremium()) {
                onBackPressed()
                return
            }
            finish()
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the save interstitial when it is ready, the user is not premium and ads are enabled.
     * Otherwise it falls back to showSaveButtonInterstitial, but only when a save click limit is
     * set. A limit of 0 leaves the click counter untouched on both paths.
     */
    private fun showSaveInterstitialAd() {


        if (AdManager.isOpenAdReady(AdConfigManager.SAVE_BUTTON_INTER_AD)
            && !adRepository.isPremium() && !settingsViewModel.isAdsDisabled()
        ) {

            // Example: with a limit of 3 and a stored count of 1, the count becomes 2 before the
            // ad is shown.
            if (getSaveClickLimit() != 0) {
                setSaveClickCount(getSaveClickCount() + 1)
            }


            // A failed show hands the ad slot back to AdManager.loadInterAdByConfig. Dismissal does
            // nothing here.
            AdManager.showInterstitialAd(
                activity = this,
                adConfigManager = AdConfigManager.SAVE_BUTTON_INTER_AD,
                onClose = { },
                onError = { AdManager.loadInterAdByConfig(AdConfigManager.SAVE_BUTTON_INTER_AD) },
                onImpression = {
                    Log.i(getLogTag(), "showAppOpenAd: funBlock")
                },
            )


        } else {

            // The fallback also raises the count before calling showSaveButtonInterstitial, and
            // does nothing at all when the limit is 0.
            if (getSaveClickLimit() != 0) {
                setSaveClickCount(getSaveClickCount() + 1)
                showSaveButtonInterstitial()
            }

        }
    }


    /**
     * When online, not premium, ads enabled and the back interstitial ready, the press is used up
     * by launching the ad. finishWithReward is wired to both onClose and onImpression, so
     * whichever fires first finishes the activity. In any other case the flag is set and normal
     * back handling runs. Exceptions are ignored.
     */
    override fun onBackPressed() {

        try {
            if ((isInternetConnected(this) and !adRepository.isPremium()) && AdManager
                    .isOpenAdReady(AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD) && !settingsViewModel.isAdsDisabled()){

                lifecycleScope.launch {

                    try {

                        AdManager.showInterstitialAd(
                            activity = this@TapImageStatus,
                            adConfigManager = AdConfigManager.MEDIA_VIEWER_PLAYER_BACK_INTER_AD,
                            onClose = { finishWithReward() },
                            onImpression = {
                                Log.i(
                                    getLogTag(),
                                    "showAppOpenAd: funBlock"
                                )
                                finishWithReward()
                            })


                    } catch (e: Exception) {


                    }
                }

            }
            else{
            // The flag is set before super.onBackPressed, so it is already true when the activity
            // closes.
            Common.backrewardedshow=true
            super.onBackPressed()

            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Closing step after the back interstitial. It clears the loading overlay, sets
     * Common.backrewardedshow, clears HomeScreen.pendingAction and finishes; any exception is
     * ignored.
     */
    private fun finishWithReward(){

        try {
            setLoadingVisible(false)
            Common.backrewardedshow=true
            HomeScreen.pendingAction = null
            finish()
        }
        catch (e:Exception){}


    }

    /**
     * A switch to night or day uiMode rewrites the stored darktheme value, sets
     * HomeScreen.themeChanged to yes and finishes the screen. In night mode system and false are
     * kept and any other value becomes true. In day mode system and true are kept and any other
     * value becomes false; a null value becomes false. A uiMode that is neither changes nothing.
     */
    @SuppressLint("LogNotTimber")
    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {

                // Example: a stored null or unknown value in night mode is written back as true.
                val mode= SharedHelper.getValue(this,"darktheme")
                if (mode=="system"){
                    SharedHelper.setValue(this,"darktheme","system")
                }else if (mode=="false")
                {
                    SharedHelper.setValue(this,"darktheme","false")
                }
                else{
                    SharedHelper.setValue(this,"darktheme","true")
                }

                HomeScreen.themeChanged = "yes"
                finish()

            }

            Configuration.UI_MODE_NIGHT_NO -> {

                Log.i(
                    "TAG", "onConfigurationChanged:23456789876543124567890-= 567676767676  "
                                 )
                val mode= SharedHelper.getValue(this,"darktheme")

                if (mode=="system"){

                    SharedHelper.setValue(this,"darktheme","system")
                }
                else if (mode=="true"){
                    SharedHelper.setValue(this,"darktheme","true")
                }
                else{
                    SharedHelper.setValue(this,"darktheme","false")
                }

                HomeScreen.themeChanged = "yes"
                finish()

            }
        }
    }




    /**
     * Each onAvailable reloads the native ad on the main thread, and onLost only logs. Android
     * also calls onAvailable for networks that already match when the callback is registered, so a
     * load can follow right after onCreate. networkRequest must already be set, since it is
     * force-unwrapped here.
     */
    private fun registerNetworkListener() {

        Log.i("TAG", "onAvailable: 76575676 64554656545 ")
        networkCallback=object : ConnectivityManager.NetworkCallback()

        {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)



                Log.i("TAG", "onAvailable: 76575676  ")

                // NetworkCallback methods run on a ConnectivityManager thread, not the main
                // thread, so the view work in loadNativeAd is switched to Main.
                lifecycleScope.launch(Dispatchers.IO) {

                    withContext(Dispatchers.Main) {
                        loadNativeAd()
                    }
                }

            }
            override fun onLost(network: Network) {
                super.onLost(network)

                Log.i("Tag", "loss connection")

            }
        }

        val connectivityManager = connectivityManager
        connectivityManager?.registerNetworkCallback(
            networkRequest!!,
            networkCallback!!
        )

    }

    /**
     * Opens this app's system details page so that permanently denied permissions can be granted
     * there by hand. Any failure is ignored.
     */
    private fun openAppSettings() {
        try {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
                               )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, 100)
        } catch (ignored: Exception) {

        }
    }

 /**
  * Shown after a permanent denial: OK opens the app settings page, and No just closes the dialog.
  */
 private fun showConfirmDialog() {
        try {
            val builder = AlertDialog.Builder(this)

            builder.setMessage(getString(R.string.permissionrequired))

             builder.setPositiveButton(getString(R.string.ok)) { _: DialogInterface, _: Int ->
                 openAppSettings()

             }
            builder.setNegativeButton(getString(R.string.no)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            builder.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; saveStatusFile calls this only below R.
     */
    private fun hasStoragePermission(): Boolean {
        val res =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return res == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Does nothing while the activity is finishing. Yes deletes the status file when present, asks
     * MediaScannerHelper to rescan that path and removes the status from Common.imageslist. It
     * then refreshes the pager and dismisses the dialog. When imageslist is empty afterwards, the
     * screen closes through the base onBackPressed, which skips this class's back-ad path.
     */
    private fun showDeleteDialog(status: StatusHelper) {
        if (!isFinishing) {
            val dialog = AlertDialog.Builder(this, R.style.CustomAlertDialog).create()
            val view = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null)
            // Not cancelable, so only the Yes and No buttons close it.
            dialog.setCancelable(false)
            (view.findViewById<View>(R.id.dialog_title) as TextView).text = getString(R.string.delete_status)

            view.findViewById<View>(R.id.btn_yes).setOnClickListener {
                if (status.file!!.exists()) {
                    status.file!!.delete()
                    MediaScannerHelper(activityContext!!, status.file!!)
                }
                val indexOf = Common.imageslist.indexOf(status)
                Log.i("TAG", "onBindViewHolder: $indexOf")
                if (indexOf > -1) {
                    Common.imageslist.remove(status)
                }
                pagerAdapter?.notifyDataSetChanged()
                dialog.dismiss()
                if (Common.imageslist.size < 1) {
                    super.onBackPressed()
                }
            }
            view.findViewById<View>(R.id.btn_no).setOnClickListener { dialog.dismiss() }

            dialog.setView(view)
            // A transparent window background lets the inflated layout's own shape show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.show()
        }
    }


    /**
     * Asks for read and write storage through Dexter. When both are granted it stores storageper
     * as true, copies the status, clears the loading overlay and marks the download icon and label
     * saved. A permanent denial of either permission opens showConfirmDialog. Any exception is
     * ignored.
     */
    @SuppressLint("SuspiciousIndentation")
    fun requestStoragePermissions(status: StatusHelper, context: Context) {
        try {

            val dialogMultiplePermissions: MultiplePermissionsListener =
                object : MultiplePermissionsListener {

                    @SuppressLint("SetTextI18n")
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                            // Both permissions must be granted; a single denial skips the copy and
                            // leaves the icon unchanged.
                            if (report.areAllPermissionsGranted()) {
                                SharedHelper.setValue(this@TapImageStatus, "storageper", "true")



                                Common.copyFile(
                                    status,
                                    context
                                )
                                Common.downloadclick = "2"

                                setLoadingVisible(false)

                                Common.copyFile(
                                    status,
                                    this@TapImageStatus
                                )
                                adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)
                                adHolder<MediaViewerBinding>()?.downloadText?.setText(
                                    resources.getString(
                                        R.string.status_saved
                                                       )                                                               )

                            }

                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied) {
                                // show alert dialog navigating to Settings
                                showConfirmDialog()

                            }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                                                                   ) {
                        // Continuing at once skips any rationale screen and lets the system prompt
                        // show again.
                        token.continuePermissionRequest()
                    }
                }
            val dialogPermissionListener: MultiplePermissionsListener = CompositeMultiplePermissionsListener(
                dialogMultiplePermissions)

            // onSameThread delivers the result on the calling thread, so the listener can update
            // views directly when the request starts from the main thread.
            Dexter.withContext(this).withPermissions(

                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                              ).withListener(dialogPermissionListener).onSameThread()
                .check()
        } catch (e: java.lang.Exception) {
        }
    }

    // true disables paging and shows the loading overlay, false restores them
    private fun setLoadingVisible(visible: Boolean) {
        // Acts only when online and not premium. Otherwise neither paging nor the overlay is
        // touched, so a call with false changes nothing offline or for premium users.
        if (isInternetConnected(this) and !adRepository.isPremium())
        {
            adHolder<MediaViewerBinding>()?.pager?.isUserInputEnabled = !visible
            adHolder<MediaViewerBinding>()!!.loadingLayout.container.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


    /**
     * Skipped once finishing or when ads are disabled. The ad for mediaAdType goes into
     * nativeAdFrame; a failed load hides the frame, while load and impression only log.
     */
    private fun loadNativeAd() {
        if (!isFinishing && !settingsViewModel.isAdsDisabled()) {
            if (adType == 2) {
                AdManager.loadNativeAd(
                    this,
                    mediaAdType,
                    adHolder<MediaViewerBinding>()?.nativeAdFrame,
                    { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded") },
                    {
                        adHolder<MediaViewerBinding>()?.nativeAdFrame?.visibility = View.GONE
                        Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                    },
                    onAdImpression = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression") }
                )
                return
            }
            AdManager.loadNativeAd(
                this,
                mediaAdType,
                adHolder<MediaViewerBinding>()?.nativeAdFrame,
                { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded") },
                {
                    adHolder<MediaViewerBinding>()?.nativeAdFrame?.visibility = View.GONE
                    Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                },
                onAdImpression = { Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression") }
            )
        }
    }


    /**
     * Logs the click, then copies the status with Common.copyFile. Below R the copy needs write
     * permission, and without it the call goes to requestStoragePermissions instead. After a copy
     * it marks the icon saved, flags the save on settingsViewModel, adds the title to
     * HomeScreen.downloadedList and starts the save-ad path. One catch covers all of it, so a
     * failing copy leaves the icon unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun	saveStatusFile(status: StatusHelper, context: Context) {

        logEvent(this@TapImageStatus,
                       "Download_Button_clicked",
                       "Download_Button_clicked",
                       settingsViewModel.getAnalyticsTag())
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {


                if (hasStoragePermission()) {



                    Common.copyFile(
                        status,
                        context
                    )
                    Common.downloadclick = "2"
                    adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)

                    adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))
                    settingsViewModel.setStatusSaved(true)
                    val statusList = HomeScreen.downloadedList
                    statusList.add(status.title!!)
                    lifecycleScope.launch { showSaveInterstitialAd() }
                } else {

                    // The permission callback copies the file and marks the icon itself, but it
                    // adds no downloadedList entry and starts no save ad.
                    requestStoragePermissions(status,context )
                }
            }else{

                    Common.copyFile(
                        status,
                        context
                    )

                Common.downloadclick = "2"

                Common.copyFile(
                    status,
                        this@TapImageStatus
                )
                settingsViewModel.setStatusSaved(true)
                adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)

                adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))
                val statusList = HomeScreen.downloadedList
                statusList.add(status.title!!)
                // Waits 500 ms before clearing the overlay and offering the save ad.
                lifecycleScope.launch {
                    delay(500L)
                    setLoadingVisible(false)
                    showSaveInterstitialAd()
                }

            }

        }
        catch (e:Exception){}
    }

    private fun setCurrentStatus(status: StatusHelper?) {
        this.currentStatus = status
    }


    /**
     * When exist is false it first copies the content at uri into getStatusFolder() under name. In
     * both cases it then decodes that file, inserts the bitmap into MediaStore images titled
     * Design and shares the returned uri, with a promotional text, through a chooser. Each call
     * adds another MediaStore entry, even when the copy already existed. Exceptions are only
     * logged.
     */
    @SuppressLint("SetTextI18n")
    fun saveAndShareImage(uri: Uri, context: Context, name: String, exist: Boolean) {

        if (!exist) {

            try {
                val file = File(getStatusFolder(), name)

                val inputStream = context.contentResolver.openInputStream(uri)
                try {
                val outputStream: OutputStream = FileOutputStream(file)
                try {
                val buf = ByteArray(1024)
                var len: Int
                // Copies 1 KB at a time until read returns -1. A 2500-byte source, for example, is
                // read as 1024, 1024 and 452 bytes.
                while (inputStream!!.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                }


                Log.i("TAG", "onCreate: 34334 inside: ")
                val bitmap: Bitmap = BitmapFactory.decodeFile(file.path)
                var path: String =
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, "Design", null)

                var uri: Uri? = Uri.parse(path)
                Log.e("TAG", "onCreate:2222 $uri")

                val  shareIntent = Intent(Intent.ACTION_SEND)

                shareIntent.type = "image/*"

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "You can save all WhatsApp status for free and fast.\nDownload it here: :\n https://app.example/download"
                )
                // Launch share menu
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_image)
                    )
                )

                // Both streams are closed after the chooser starts, or when an exception is thrown
                // earlier.
                } finally {
                    outputStream.close()
                }
                } finally {
                    inputStream?.close()
                }

            } catch (e: Exception) {
                Log.i("Exception again ", e.toString())
            }
        }

        else{

            try {
                val file = File(getStatusFolder(), name)


                Log.i("TAG", "onCreate: 34334: ${file.path} ")

                Log.i("TAG", "onCreate: 34334 inside: ${file.path} ")
                // The file already exists in getStatusFolder(), so this path skips the copy and
                // goes straight to decoding and inserting.
                val bitmap: Bitmap = BitmapFactory.decodeFile(file.path)
                val path: String =
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, "Design", null)

                val uri: Uri? = Uri.parse(path)
                Log.e("TAG", "onCreate:2222 55656  $uri")

                val shareIntent = Intent(Intent.ACTION_SEND)

                shareIntent.type = "image/*"

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app.example/download"
                )
                // Launch share menu
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_image)
                    )
                )

            } catch (e:Exception) {
                Log.i("Exception again ", e.toString())
            }

        }
    }

    /**
     * From R it reads currentStatus's title and document uri on IO and hands them to
     * saveAndShareImage, together with whether a copy already exists in getStatusFolder(). Below R
     * it shares the status file directly through this app's fileprovider authority. A missing
     * status, title, uri or file ends the call without sharing, and exceptions are ignored.
     */
    fun shareCurrentFile() {

        Log.e(getLogTag(), "sharefile: 545544554  " )
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                launch(Dispatchers.IO) {
                    async(Dispatchers.IO) {
                        // Any missing value ends the job quietly.
                        val status = currentStatus ?: return@async
                        val name = status.title ?: return@async
                        val uri = status.getdoc()?.uri ?: return@async
                        saveAndShareImage(uri, this@TapImageStatus, name, File(getStatusFolder(), name).exists())
                    }.await()
                }
            } else {


                Log.e(getLogTag(), "sharefile: 554656 45454  " )
                 currentStatus?: return
                currentStatus!!.file

                if (currentStatus!!.file!!.exists()) {
                    val share = Intent(Intent.ACTION_SEND)
                    // The MIME type is guessed from the title's extension; for example, a.jpg
                    // gives image/jpeg, and an unknown extension gives null.
                    share.setDataAndType(
                        FileProvider.getUriForFile(
                            applicationContext,
                            applicationContext.packageName + ".fileprovider",
                            currentStatus!!.file!!
                        ),
                        URLConnection.guessContentTypeFromName(currentStatus!!.title)
                    )
                    // The read grant lets the receiving app open the fileprovider uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    Log.e(getLogTag(), "sharefun: 5656565 ${Uri.parse("file://" + currentStatus!!.file)} " )
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", currentStatus!!.file!!))
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app.example/download"
                    )
                    startActivity(
                        Intent.createChooser(
                            share,
                            getString(R.string.share_image)
                        )
                    )
                }
            }
        } catch (exx: Exception) {
        }
    }




    /**
     * Same two routes as shareCurrentFile, except that from R it uses a single launch on IO
     * without an inner async.
     */
    fun shareStatusImmediately(it: View) {
        Log.e(getLogTag(), "onCreate: 54545445   3 " )
        Log.e("TAG", "initfun:34433245445545656   77767  ")

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                launch(Dispatchers.IO) {
                    // Any missing value ends the job quietly.
                    val status = currentStatus ?: return@launch
                    val name = status.title ?: return@launch
                    val uri = status.getdoc()?.uri ?: return@launch
                    saveAndShareImage(uri, this@TapImageStatus, name, File(getStatusFolder(), name).exists())
                }

            } else {

                currentStatus ?: return
                currentStatus!!.file

                if (currentStatus!!.file!!.exists()) {
                    val share = Intent(Intent.ACTION_SEND)

                    share.setDataAndType(
                        FileProvider.getUriForFile(
                            applicationContext,
                            applicationContext.packageName + ".fileprovider",
                            currentStatus!!.file!!
                                            ),
                        URLConnection.guessContentTypeFromName(currentStatus!!.title)
                                                               )


                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.putExtra(

                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", currentStatus!!.file!!)
                    )
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app.example/download"
                    )

                    startActivity(
                        Intent.createChooser(
                            share,
                            getString(R.string.share_image)
                        )
                    )

                }
            }
        } catch (exx: Exception) {

        }
    }

    /**
     * Same two routes as shareStatusImmediately.
     */
    private fun shareStatusOnButton(it: View) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                launch(Dispatchers.IO) {
                    val status = currentStatus ?: return@launch
                    val name = status.title ?: return@launch
                    val uri = status.getdoc()?.uri ?: return@launch
                    saveAndShareImage(uri, this@TapImageStatus, name, File(getStatusFolder(), name).exists())
                }

            } else {

                currentStatus ?: return
                currentStatus!!.file

                if (currentStatus!!.file!!.exists()) {
                    val share = Intent(Intent.ACTION_SEND)

                    share.setDataAndType(
                        FileProvider.getUriForFile(
                            applicationContext,
                            applicationContext.packageName + ".fileprovider",
                            currentStatus!!.file!!
                                            ),
                        URLConnection.guessContentTypeFromName(currentStatus!!.title)
                                                               )


                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.putExtra(

                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".fileprovider", currentStatus!!.file!!)
                    )
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app.example/download"
                    )

                    startActivity(
                        Intent.createChooser(
                            share,
                            getString(R.string.share_image)
                        )
                    )

                }
            }
        } catch (exx: Exception) {

        }
    }


    /**
     * Clears the loading overlay so that paging is not left disabled when the user comes back, for
     * example from an ad or the share chooser.
     */
    override  fun onPause() {
        super.onPause()

        setLoadingVisible(false)
        paused=true

    }

    override   fun onResume() {
        super.onResume()
        paused=false

    }
    /**
     * Tapping the label does the same thing as the download button.
     */
    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    private fun downloadOnTap(it: View) {

        downloadStatus()
    }



    /**
     * Looks for a file named after the current title in Downloads/Status Saver and shows
     * alreadysaved if it is there. Otherwise, from R it copies with Common.copyFile, marks the
     * icon saved and records the title. It then waits 500 ms, clears the overlay and offers the
     * save ad. Below R it hands off to saveStatusFile, which checks permission first.
     */
    @SuppressLint("SetTextI18n")
    fun downloadToFolder() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


                val myDirectory = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                                      )
                // The folder is created even when the check then finds the file already saved.
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs()
                }
                // With a null title the File constructor throws, and the catch at the end only
                // logs it.
                val chknmedia = File(myDirectory, currentStatus?.title)
                if (chknmedia.exists()) {
                    CustomToast(
                        activityContext!!,
                        getString(R.string.alreadysaved)
                    ).show()

                } else {


                    Common.downloadclick = "2"
                    Common.copyFile(currentStatus!!, this)


                    adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)
                    adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))
                    settingsViewModel.setStatusSaved(true)
                    val statusList = HomeScreen.downloadedList
                    statusList.add(currentStatus?.title!!)

                    val advanceConfig = settingsViewModel.remoteAdSettings

                    val intadConfig = advanceConfig?.ss_Save_IntadConfig

                    intadConfig?.priority

                    lifecycleScope.launch {
                        delay(500L)
                        setLoadingVisible(false)
                        showSaveInterstitialAd()
                    }


                }

            } else {

                val myDirectory = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                                      )
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs()
                }
                val chknmedia = File(myDirectory, currentStatus?.title)
                if (chknmedia.exists()) {
                    CustomToast(
                        activityContext!!,
                        getString(R.string.alreadysaved)
                    ).show()

                } else {
                    saveStatusFile(currentStatus!!, this)
                }
            }

        } catch (e: java.lang.Exception) {

            Log.i("TAG", "onCreate:5665544545  ")

        }

    }




    /**
     * Same checks and copy as downloadToFolder. From R, though, it waits 1000 ms instead of 500
     * before offering the save ad and does not clear the loading overlay first.
     */
    @SuppressLint("SetTextI18n")
    fun downloadStatus() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


                val myDirectory = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                )
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs()
                }
                val chknmedia = File(myDirectory, currentStatus?.title)
                if (chknmedia.exists()) {
                    CustomToast(
                        activityContext!!,
                        getString(R.string.alreadysaved)
                    ).show()

                } else {


                    Common.downloadclick = "2"

                    Common.copyFile(
                        currentStatus!!,
                        this
                    )




                    adHolder<MediaViewerBinding>()!!.downloadButton.setImageResource(R.drawable.saved)

                    adHolder<MediaViewerBinding>()?.downloadText?.setText(resources.getString(R.string.status_saved))

                    settingsViewModel.setStatusSaved(true)

                    val statusList = HomeScreen.downloadedList

                    statusList.add(currentStatus?.title!!)

                    val advanceConfig = settingsViewModel.remoteAdSettings
                    val intadConfig = advanceConfig?.ss_Save_IntadConfig
                    intadConfig?.priority





                    lifecycleScope.launch {
                        delay(1000L)
                        showSaveInterstitialAd()
                    }

                }

            } else {

                val myDirectory = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Status Saver"
                                      )
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs()
                }
                val chknmedia = File(myDirectory, currentStatus?.title)
                if (chknmedia.exists()) {
                    CustomToast(
                        activityContext!!,
                        getString(R.string.alreadysaved)
                    ).show()

                } else {
                    saveStatusFile(currentStatus!!, this)

                }
            }

        } catch (e: java.lang.Exception) {

            Log.i("TAG", "onCreate:5665544545  ")

        }

    }

    override   fun onDestroy() {

        super.onDestroy()

        // The native ad for mediaAdType is destroyed and a fresh load of the same type is started.
        AdManager.destroyNativeAd(mediaAdType)
        AdManager.loadNativeAdByType(mediaAdType)

        alertDialog?.dismiss()


        // networkCallback is force-unwrapped, which relies on registerNetworkListener having run
        // in onCreate.
        connectivityManager?.unregisterNetworkCallback(networkCallback!!)

        // Cancels the MainScope behind this activity's coroutineContext.
        cancel()

    }


    fun getCurrentStatus(): StatusHelper? {
        return currentStatus
    }


    /**
     * Returns Downloads/StatusSaver2, creating it when missing; both SDK branches build that same
     * path. Only if that throws does it log and return the fixed relative fallback below, which is
     * not created.
     */
    fun getStatusFolder(): File {


        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val  dirr = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ),
                    "StatusSaver2"
                                )
                if (!dirr.exists()) {
                    dirr.mkdirs()
                    dirr
                } else {
                    dirr

                }

            } else {
                val  dirr = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ),
                    "StatusSaver2"
                                )
                if (!dirr.exists()) {
                    dirr.mkdirs()
                }
                dirr

            }
        } catch (ex: Exception) {
            Log.i(getLogTag(), "getStatusFolderFromDownloadsharelocal: 3334  ${ex.message}")

        }

        return File("WhatsApp Status" )


    }


    private fun openInWhatsAppWithLog(it: View) {
        Log.i(getLogTag(), "onCreate: 4553465565565")
        openInWhatsAppApp()
    }
    private fun openInWhatsApp(it: View) {

        openInWhatsAppApp()
    }

    /**
     * The exact choice string on the next lines selects com.whatsapp; any other value, null
     * included, selects com.whatsapp.w4b. From R it forwards the status's document uri, and below
     * R a uri parsed from the raw file path. Both routes need currentStatus.file to be non-null,
     * or nothing is sent. Errors are ignored.
     */
    fun openInWhatsAppApp() {

        var fileUri: Uri? = null
        try {
            val whatsappPackge: String
            val packge: String? =
                settingsViewModel.getSelectedChoice()

            whatsappPackge =
                if (packge==("WhatsApp")) "com.whatsapp" else "com.whatsapp.w4b"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                if (currentStatus?.file != null &&
                    currentStatus?.file?.path != null) {
                    fileUri = currentStatus?.getdoc()?.uri!!
                    openWhatsApp(
                        this@TapImageStatus,
                        fileUri,
                        whatsappPackge
                    )


                }

            } else {
                val mPath: String

                if (currentStatus?.file != null &&
                    currentStatus?.file?.path != null
                   ) {
                    mPath = currentStatus?.file?.path!!
                    // Parsing a plain path gives a uri with no scheme; for example, /storage/a.jpg
                    // parses to a path-only uri.
                    fileUri = Uri.parse(mPath)
                    openWhatsApp(
                        this@TapImageStatus,
                        fileUri,
                        whatsappPackge
                                          )
                }
            }
        } catch (ex: Exception) {
        }


    }



}
