package wifi.analyzer.whousesmywifi

import admanager.AdConfigManager
import admanager.AdManagerHolder
import ads.AdsUtils
import analytics.AnalyticsLogger
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import app.databinding.MainActivityBinding2
import app.util4.invokeIfFragmentAlive
import java.util.Locale
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import utils.ToastUtil
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PermissionActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment(),
    ViewPager.OnPageChangeListener {

    var position: Int = 0

    var rewardToOpenStatusDirectly = false

    var selectedTab: TabLayout.Tab? = null

    lateinit var dataBinding: MainActivityBinding2

    var progressDialog: ProgressDialog? = null

    var confirmDialog2: AlertDialog? = null
    var adHelper: StatusPhotoFragment? = null
    var videoAdapter: VideoStatusFragment? = null
    var adapter: SavedStatusFragment? = null

    val folderPath: String
    val businessFolderPath: String
    val savedFolderPath: String
    val folderUri: Uri
    val businessFolderUri: Uri
    val lazySettings: Lazy<*>

    inner class TabPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager) {

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        override fun getItem(position: Int): Fragment = fragments[position]

        // Falls back to 0 pages if reading the size throws.
        override fun getCount(): Int = try {
            fragments.size
        } catch (e: Exception) {
            0
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }


    /**
     * The early return keeps the picker from opening twice when nothing is stored yet. Any
     * exception, such as requireActivity() on a detached fragment, is swallowed, so the call then
     * does nothing.
     */
    private fun ensureFolderAccess() {
        try {
            val uriString = SharedHelper.Companion.getPref(requireActivity(), "FOLDER_URI")

            if (uriString == "") {
                Log.w("LOGTAG", "uri not stored")
                launchFolderPicker()
                return
            }
            if (!isFolderUriGranted()) {
                Log.w("LOGTAG", "uri permission not stored")
                launchFolderPicker()
            }
        } catch (e: Exception) {}
    }

    private fun ensureBusinessAccess() {
        try {
            // This checks the same way as ensureFolderAccess, but reads the "FOLDER_URIbusiness"
            // key and opens openFolderPicker instead of launchFolderPicker.
            val uriString = SharedHelper.Companion.getPref(requireActivity(), "FOLDER_URIbusiness")

            if (uriString == "") {
                Log.w("LOGTAG", "uri not stored")
                openFolderPicker()
                return
            }
            if (!isBusinessFolderUriGranted()) {
                Log.w("LOGTAG", "uri permission not stored")
                openFolderPicker()
            }
        } catch (e: Exception) {}
    }


    private fun setAppLanguage(language: String) {
        Log.i("TAG", "changelang433:  $language ")
        val locale = Locale(language)
        // Locale.setDefault changes the default for the whole process, not only this fragment.
        Locale.setDefault(locale)

        // This throws NullPointerException when the fragment has no activity.
        val resources = activity?.resources!!

        val config = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $language ")
        config.setLocale(locale)

        resources.updateConfiguration(config, resources.displayMetrics)
    }
    var alertDialog : AlertDialog? = null

    fun updateCheckboxes(appName: String, view: View) {
        val cbWhatsApp = view.findViewById<CheckBox>(R.id.cbWhatsApp)
        val cbWhatsAppBusiness = view.findViewById<CheckBox>(R.id.cbWhatsAppBusiness)
        val cbOthers = view.findViewById<CheckBox>(R.id.cbOthers)
        // Any name other than "WhatsApp", including "WhatsApp Business" or anything else, checks
        // the business box. cbOthers is always unchecked.
        when (appName) {
            "WhatsApp" -> {
                cbWhatsApp.isChecked = true
                cbWhatsAppBusiness.isChecked = false
                cbOthers.isChecked = false
            }
            else -> {
                cbWhatsApp.isChecked = false
                cbWhatsAppBusiness.isChecked = true
                cbOthers.isChecked = false
            }
        }
    }

    fun clearSelection() {
        // Each page clears a different stored list: page 0 the third list, page 1 the fifth and
        // page 2 the fourth. Any other page index changes nothing.
        when (dataBinding.viewPager.currentItem) {
            0 -> {
                try {
                    // Page 0 resets the shared HomeScreen.statuses objects in place and hands them
                    // to the photo fragment, rather than going through an adapter.
                    val songData = java.util.ArrayList<StatusHelper>()

                    HomeScreen.statuses.forEach { imageItem ->
                        imageItem.isSelected = false
                        songData.add(imageItem)
                    }

                    getSettings().saveThirdList(ArrayList<StatusHelper>())

                    // If adHelper is null, the exception is swallowed after the stored list has
                    // already been emptied, so the counter, checkbox and bottom bar keep their old
                    // state.
                    adHelper!!.showStatusList(songData, false)
                    dataBinding.counterText.text = ""
                    dataBinding.checkBox.isChecked = false
                    dataBinding.bottomBar?.isVisible = false
                } catch (e: Exception) {

                }
            }

            1 -> {
                try {
                    val songData = java.util.ArrayList<StatusHelper>()
                    // A null item throws from the `!!` inside the loop, and the rest of this
                    // page's reset is skipped by the empty catch.
                    videoAdapter!!.adapter?.let { adapter ->
                        adapter.items.forEach { imageItem ->
                            imageItem?.isSelected = false
                            songData.add(imageItem!!)
                        }
                        // songData is filled before clear() because it holds the same item objects
                        // with selection turned off, which are then added back.
                        adapter.items.clear()
                        adapter.items.addAll(songData)
                        adapter.notifyDataSetChanged()
                        adapter.setLoading(false)
                    }

                    getSettings().saveFifthList(ArrayList<StatusHelper>())

                    dataBinding.counterText.text = ""
                    dataBinding.checkBox.isChecked = false
                    dataBinding.bottomBar?.isVisible = false
                } catch (e: Exception) {
                }
            }

            2 -> {
                try {
                    val songData = java.util.ArrayList<StatusHelper>()
                    adapter!!.adapter?.let { adapter ->
                        adapter.items.forEach { imageItem ->
                            imageItem?.isSelected = false
                            songData.add(imageItem!!)
                        }
                        adapter.items.clear()
                        adapter.items.addAll(songData)
                        adapter.notifyDataSetChanged()
                        adapter.setLoading(false)
                    }

                    getSettings().saveFourthList(ArrayList<StatusHelper>())

                    dataBinding.counterText.text = ""
                    dataBinding.checkBox.isChecked = false
                    dataBinding.bottomBar?.isVisible = false
                } catch (e: Exception) {
                }
            }
        }
    }

    fun checkIfDownloaded() {
        try {
            // invokeIfFragmentAlive passes the activity into the block. Errors are logged, not
            // rethrown.
            if (this.activity != null) {
                invokeIfFragmentAlive { activity ->
                    openDownloadedStatuses(this, activity)
                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "checkifdownloaded: ${e.message}")
        }
    }


    companion object {

        fun onPermissionDialogClick2(fragment: StatusFragment, selectedApp: String?, view: View) {
            // Both paths set gbPermissionFlag to the chosen app before the picker and
            // PermissionActivity are started. A null or unrecognised selectedApp takes the
            // business path.
            fragment.alertDialog!!.dismiss()
            if (selectedApp == "WhatsApp") {
                if (!fragment.isFolderUriGranted()) {
                    Log.e(AdsUtils.getLogTag(), "whatsapppermission: 2325253  ")
                    fragment.gbPermissionFlag = selectedApp
                    fragment.ensureFolderAccess()
                    fragment.startActivity(Intent(fragment.requireActivity(), PermissionActivity::class.java))
                } else {
                    fragment.activity?.let { ToastUtil.show(it, "Whatsapp Permission Already Granted") }
                }
            } else if (!fragment.isBusinessFolderUriGranted()) {
                fragment.gbPermissionFlag = selectedApp
                fragment.ensureBusinessAccess()
                fragment.startActivity(Intent(fragment.requireActivity(), PermissionActivity::class.java))
            } else {
                fragment.activity?.let { ToastUtil.show(it, "Business Permission Already Granted") }
            }
            fragment.alertDialog!!.dismiss()
        }

        fun loadNativeAd(
            context: StatusFragment
        ) {
            val adManager = AdManagerHolder.adManager
            // getNativeAd is called twice here. nativeAd keeps the first result even when it is
            // null, and only a non-null second result is posted to the settings.
            context.nativeAd = adManager.getNativeAd(AdConfigManager.MEDIA_LIST_NATIVE_AD)
            val ad = adManager.getNativeAd(AdConfigManager.MEDIA_LIST_NATIVE_AD)
            if (ad != null) {
                context.getSettings().postNativeAd(ad)
            }

            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
        }

        fun onNativeAdFailed(error: String) {

            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
        }

        fun onNativeAdImpression2() {
            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
        }

        fun initialize(fragment: StatusFragment, context: Activity) {
            if (fragment.getSettings().canShowPremiumFunctionalityOnTaskBar()) {
                fragment.dataBinding.adCallLayout.isVisible = true
            } else {
                fragment.dataBinding.adCallLayout.isVisible = false
            }
            AnalyticsLogger.logEvent(
                fragment.requireActivity(),
                "Status_Tab",
                "Status_Tab",
                fragment.getSettings().getFirebaseAnalytics()
            )

            // The dialog can't be dismissed with back, so whoever shows it must dismiss it.
            fragment.progressDialog = ProgressDialog(fragment.requireActivity())
            fragment.progressDialog?.setMessage(fragment.resources.getString(R.string.wait))
            fragment.progressDialog?.setCancelable(false)
            try {
                // If this fails, connectivityManager and networkRequest stay null when
                // observeNetwork runs next.
                fragment.connectivityManager =
                    fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                fragment.networkRequest =
                    NetworkRequest.Builder().build()
            } catch (e: java.lang.Exception) {

            }
            fragment.observeNetwork()
            // observeNetwork2 runs only when there is a connection at startup. observeNetwork
            // always runs.
            if (AdsUtils.isInternetConnected(context)) {
                Log.e(AdsUtils.getLogTag(), "AppOpenLogs: isAlive  isInternetConnected")
                fragment.observeNetwork2()
            }
            // Folders are loaded before click listeners and observers are attached.
            fragment.loadStatusFolders()
            fragment.setClickListeners()
            fragment.setupViewModelObservers()
        }

    }


    fun updateAdVisibility(isShow: Boolean) {

        // The activity given by invokeIfFragmentAlive is passed on to applyAdVisibility.
        invokeIfFragmentAlive { activity ->
            applyAdVisibility(isShow, this, activity)
        }
    }

    var nativeAd: NativeAd? = null

    var connectivityManager: ConnectivityManager? = null
    var networkRequest: NetworkRequest? = null

    lateinit var pagerAdapter: TabPagerAdapter

    fun setClickListeners() {
        dataBinding.navLayout.setOnClickListener { onRetryClick(this, it) }

        dataBinding.menuIcon.setOnClickListener { onNetworkCheckClick(this, it) }

        dataBinding.helpIcon.setOnClickListener { openWhatsAppApp(this, it) }

    }

    var returnFlag: String? = null

    var gbPermissionFlag: String? = null

}
