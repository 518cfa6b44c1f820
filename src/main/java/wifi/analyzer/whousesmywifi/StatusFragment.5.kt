package wifi.analyzer.whousesmywifi

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.H_2
import androidx.fragment.app.M_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import adconfig.AdConfigManager
import ads.AdsUtils
import ads.AdsViewModel
import app.billing.BillingViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.hm.admanagerx.AdConfig
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.databinding.MainActivityBinding2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import launcher.AppLauncher
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.status.viewmodel.StatusViewModel
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import wifi.analyzer.whousesmywifi.utilss.ConsentManager

class StatusFragment : Fragment(), ViewPager.j_2 {

    /**
     * fragmentList and fragmentTitleList are parallel lists; index i holds the page and the title
     * for position i.
     */
    inner class TabPagerAdapter(manager: H_2) : M_2(manager) {
        val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()
        val fragmentTitleList: MutableList<String> = ArrayList<String>()

        /**
         * return fragment
         * @param position Int
         * @return Fragment
         */
        override fun a(position: Int): Fragment {
            // Position must be below getCount(), otherwise the list access throws
            // IndexOutOfBoundsException.
            return fragmentList[position]
        }

        /**
         * @see This Method Return Just Page Title
         * @param position Int
         * @return CharSequence?
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitleList[position]
        }

        /**
         * @see This Method Add Fragment To List
         * @param fragment Fragment
         * @param title String
         */
        fun addFragment(fragment: Fragment, title: String) {
            // Both lists are appended together so a page and its title always share the same
            // index.
            fragmentList.add(fragment)
            fragmentTitleList.add(title)
        }

        /**
         * @return Int Number Of Fragments
         */
        override fun getCount(): Int {
            return try {
                fragmentList.size
            } catch (e: Exception) {
                0
            }
        }
    }

    private lateinit var dataBinding: MainActivityBinding2
    private lateinit var pagerAdapter: TabPagerAdapter

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access must happen on the main
     * thread once the fragment is attached.
     */
    val settings: StatusViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(StatusViewModel::class.java)
    }

    private var bindingCreated = false

    val adManager: AdsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(AdsViewModel::class.java)
    }

    private val billingViewModel: BillingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[BillingViewModel::class.java]
    }
    private var permissionDialog: AlertDialog? = null

    var connectivityManager: ConnectivityManager? = null

    private var networkRequest: NetworkRequest? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var consentManager: ConsentManager? = null

    private var allowed : Boolean = false
    private var container: ViewGroup? = null

    lateinit var documentPickerLauncher: h.c_2<Intent>

    var progressDialog: ProgressDialog? = null
    private var storageDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null
    private var confirmDialog2: AlertDialog? = null

    private var adHelper: StatusPhotoFragment? = null
    private var videoAdapter: VideoStatusFragment? = null
    private var adapter: SavedStatusFragment? = null

    var selectedTab: TabLayout.Tab? = null

    var pageIndex = 0
    private var nativeAd: NativeAd? = null
    private var adLoaded = false
    private var adShown = false
    private var deletePending = false

    private var hasPermission = false

    private var alertDialog: AlertDialog? = null
    private var consentDialog: AlertDialog? = null
    private var selectedCount = 0
    private val folderName = "primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses/"
    private val businessDir = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"
    private val statusFolderPath = "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"
    /**
     * Authority of the external storage documents provider; the three "primary:" document IDs
     * above are resolved against it to build the URIs below.
     */
    private val businessFolderPath = "com.android.externalstorage.documents"
    /**
     * Go by the paths: folderUri points at the WhatsApp status folder, businessStatusUri at the
     * WhatsApp Business one and shareUri at the GBWhatsApp one.
     */
    private val folderUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, businessDir)
    private val businessStatusUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, statusFolderPath)
    private val shareUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, folderName)
    private var adLoading = false

    private var adPlacement: AdConfigManager = AdConfigManager.HOME_SCREEN_NATIVE_ADS

    // Ad type configured for the home screen, 2 when no such entry exists
    private var adTypeCode: Int = AdConfig.a()
        ?.find { it.adName == "HOME_SCREEN_ADS_TYPE" }?.adType ?: 2
    private var currentPosition: Int = 1
    private var firstTitle: String? = "https://app.example/privacy-policy.html"
    private var businessKey: String? = ""

    private var firstLaunch = true
    private var imageFilter: String? = "false"
    private var gbPermissionFlag: String? = "false"
    private var whatsAppPermissionFlag: String? = "false"
    private var items: ArrayList<Any> = ArrayList()
    private var selectedItems: ArrayList<Any> = ArrayList()
    private var tabIndex: Int = 0
    private var adNetwork: String? = "google"
    var appName = "WhatsApp"

    /**
     * Registering in a property initializer happens at construction, which keeps within the rule
     * that launchers are registered before the fragment reaches STARTED.
     */
    val imagePickerLauncher = registerForActivityResult(i.c_2()) { result ->
        onImagePicked(result)
    }

    val adLoaderLauncher = registerForActivityResult(i.d_2()) { result ->
        onAdLoaderResult(this, result)
    }

    /**
     * Check if the app has storage permission.
     *
     * @return True if storage permission is granted, false otherwise.
     */
    private fun hasStoragePermission(): Boolean {
        // Only WRITE_EXTERNAL_STORAGE is checked, although READ_EXTERNAL_STORAGE is requested
        // alongside it.
        return I.b_2.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Applies the stored view type and starts observing the URLs and the folder picker result.
     */
    private fun setupObservers() {
        val viewAs = SharedHelper.getString(requireActivity(), "ViewAs")
        // An empty stored "ViewAs" keeps the current viewType; a non-empty value must parse as an
        // Int.
        if (viewAs?.isNotEmpty()!!) {
            val viewType = SharedHelper.getString(requireActivity(), "ViewAs")?.toInt()!!
            settings.viewType = viewType
        }
        // The activity is the lifecycle owner here, so these observers stay registered as long as
        // the activity, even after this fragment's view is gone.
        adManager.privacyPolicyUrl.observe(requireActivity()) { url ->
            onPrivacyUrlChanged(this, url)
        }
        adManager.businessKey.observe(requireActivity()) { key ->
            onBusinessKeyChanged(this, key)
        }
        // registerForActivityResult may only be called while the fragment is no further than
        // CREATED, so setupObservers must run during creation; calling it later throws
        // IllegalStateException.
        documentPickerLauncher = registerForActivityResult(i.c_2()) { result ->
            onDocumentPicked(this, result)
        }
    }

    /**
     * Request storage permissions and determine the status directory based on the selected app choice.
     */
    private fun requestStoragePermissions() {
        // Any exception thrown while building or checking the request is dropped, so a failed
        // request leaves no saved flag and no dialog.
        try {
            // Create a MultiplePermissionsListener
            val permissionListener1: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Handle permission results
                        if (report.areAllPermissionsGranted()) {
                            // All permissions are granted
                            Log.e(AdsUtils.logTag, "onPermissionsChecked: 6565665  ")
                            // "storageper" is written only when every requested permission is
                            // granted; a denial never clears it.
                            SharedHelper.saveString(requireActivity(), "storageper", true.toString())

                            // Determine the status directory based on the Android version
                            if (Build.VERSION.SDK_INT < 30) {
                                val dir =
                                    File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                                val dir2 =
                                    File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                                val dir3 =
                                    File(Environment.getExternalStorageDirectory().toString() + "/GBWhatsApp/Media/.Statuses")
                                Log.i("TAG", "onPermissionsChecked: " + dir.getPath())
                                // If any of the three legacy folders exists, "WhatsApp" selects
                                // Common.STATUS_DIRECTORY and every other choice, GBWhatsApp
                                // included, selects Common.BusinessSTATUS_DIRECTORY.
                                if (dir.exists() || dir2.exists() || dir3.exists()) {
                                    if (settings != null && settings.selectedChoice == "WhatsApp") {
                                        settings.setOutputFile(Common.STATUS_DIRECTORY)
                                        val btnNoAd = SharedHelper.getString(
                                            requireActivity(),
                                            "howtousedone"
                                        )
                                        // closeAd runs until "howtousedone" holds "true", which
                                        // only onHowToUseDoneClick stores.
                                        if (btnNoAd != "true") {
                                            closeAd()
                                        }
                                        if (settings.selectedChoice == "WhatsApp") {
                                            settings.logMessage("WhatsApp Running")
                                        } else {
                                            settings.logMessage("WhatsApp Business Running")
                                        }
                                    } else {
                                        settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
                                        val btnNoAd = SharedHelper.getString(
                                            requireActivity(),
                                            "howtousedone"
                                        )
                                        if (btnNoAd != "true") {
                                            closeAd()
                                        }
                                        if (settings.selectedChoice == "WhatsApp") {
                                            settings.logMessage("WhatsApp Running")
                                        } else {
                                            settings.logMessage("WhatsApp Business Running")
                                        }
                                    }
                                } else {
                                    if (settings != null && settings.selectedChoice == "WhatsApp") {
                                        // showLanguageDialog is reached only when the permission
                                        // is missing and the matching status URI passes uriExists;
                                        // otherwise nothing is shown.
                                        if (!hasStoragePermission()) {
                                            if (requireActivity().let {
                                                    uriExists(
                                                        it,
                                                        HomeScreen.whatsAppUri()
                                                    )
                                                }) {
                                                showLanguageDialog(settings.selectedChoice)
                                            }
                                        } else {
                                            // sortOrder and retryCount are always set to the same
                                            // value: 0 for WhatsApp and 1 for any other choice.
                                            settings.sortOrder = 0
                                            settings.retryCount = 0
                                            val btnNoAd = SharedHelper.getString(
                                                requireActivity(),
                                                "howtousedone"
                                            )
                                            if (btnNoAd != "true") {
                                                closeAd()
                                            }
                                        }
                                    } else if (settings != null) {
                                        if (!hasAllFilesPermission()) {
                                            if (requireActivity().let {
                                                    uriExists(
                                                        it,
                                                        HomeScreen.businessUri()
                                                    )
                                                }) {
                                                showLanguageDialog(settings.selectedChoice)
                                            }
                                        } else {
                                            settings.sortOrder = 1
                                            settings.retryCount = 1
                                            val btnNoAd = SharedHelper.getString(
                                                requireActivity(),
                                                "howtousedone"
                                            )
                                            if (btnNoAd != "true") {
                                                closeAd()
                                            }
                                        }
                                    }
                                }
                            } else if (settings != null && settings.selectedChoice == "WhatsApp") {
                                if (!hasStoragePermission()) {
                                    if (requireActivity().let {
                                            uriExists(
                                                it,
                                                HomeScreen.whatsAppUri()
                                            )
                                        }) {
                                        showLanguageDialog(settings.selectedChoice)
                                    }
                                } else {
                                    val downloaded = settings.downloadLiveData.value
                                    // These values are only reset while downloadLiveData is null
                                    // or empty, so an already loaded list keeps its current
                                    // sortOrder and retryCount.
                                    if (downloaded == null || downloaded.size <= 0) {
                                        if (settings.selectedChoice == "WhatsApp") {
                                            settings.sortOrder = 0
                                            settings.retryCount = 0
                                        } else {
                                            settings.sortOrder = 1
                                            settings.retryCount = 1
                                        }
                                    }
                                }
                            } else if (settings != null) {
                                if (!hasAllFilesPermission()) {
                                    if (requireActivity().let {
                                            uriExists(
                                                it,
                                                HomeScreen.businessUri()
                                            )
                                        }) {
                                        showLanguageDialog(settings.selectedChoice)
                                    }
                                } else {
                                    val downloaded = settings.downloadLiveData.value
                                    if (downloaded == null || downloaded.size <= 0) {
                                        if (settings.selectedChoice == "WhatsApp") {
                                            settings.sortOrder = 0
                                            settings.retryCount = 0
                                        } else {
                                            settings.sortOrder = 1
                                            settings.retryCount = 1
                                        }
                                    }
                                }
                            }
                        }

                        // This is checked separately from the all-granted branch, so a partial
                        // grant with a permanent denial still records the count and shows the
                        // denied dialog.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            setSelectedCount(1)
                            showPermissionDeniedDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continue the request without showing a rationale
                        token.continuePermissionRequest()
                    }
                }
            val compositePermissionListener =
                CompositeMultiplePermissionsListener(permissionListener1)

            // Request the permissions using Dexter
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(compositePermissionListener)
                .onSameThread()
                .check()
        } catch (e: Exception) {
        }
    }

    companion object {

        @JvmStatic
        fun onHowToUseDoneClick(fragment: StatusFragment, dialog: AlertDialog, view: View) {
            // Storing "true" here stops the permission flow from calling closeAd on later runs.
            SharedHelper.saveString(fragment.requireActivity(), "howtousedone", "true")
            dialog.dismiss()
        }

        @JvmStatic
        fun checkActivityFinishing(fragment: StatusFragment, activity: Activity) {
            val currentActivity: Activity? = fragment.requireActivity()
            currentActivity?.isFinishing!!
        }

        @JvmStatic
        fun onPrivacyUrlChanged(fragment: StatusFragment, url: String?) {
            // A null URL is ignored, so firstTitle keeps its default or the last URL received.
            if (url != null) {
                Log.e(AdsUtils.logTag, "onCreate: 5445455 privacy   $url")
                fragment.firstTitle = url
            }
        }

        /**
         * Scans the saved statuses folder once for the tab that is currently shown.
         */
        @JvmStatic
        fun checkSavedStatuses(fragment: StatusFragment, activity: Activity) {
            // Page 0 scans against statusLiveData, page 1 against savedLiveData, and any other
            // page does nothing. This method sets deletePending and never clears it, so only the
            // first call on page 0 or 1 scans.
            val currentItem = fragment.dataBinding.viewpager.currentItem
            if (currentItem != 0) {
                if (currentItem == 1 && !fragment.deletePending) {
                    fragment.deletePending = true
                    val statuses = fragment.settings.savedLiveData.value
                    var savedCount = 0
                    var hasSavedStatuses = false
                    val appDir = File(Common.APP_DIR)
                    if (appDir.exists()) {
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            // listFiles gives null when the folder cannot be listed, which counts
                            // as 0 files. For example, 3 files and a non-empty list make
                            // hasSavedStatuses true, while 0 files make it false whatever the list
                            // holds.
                            savedCount = appDir.listFiles()?.size ?: 0
                            hasSavedStatuses = savedCount > 0 && !statuses.isNullOrEmpty()
                        }
                    }
                }
            } else if (!fragment.deletePending) {
                fragment.deletePending = true
                val statuses = fragment.settings.statusLiveData.value
                var savedCount = 0
                var hasSavedStatuses = false
                val appDir = File(Common.APP_DIR)
                if (appDir.exists()) {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        savedCount = appDir.listFiles()?.size ?: 0
                        hasSavedStatuses = savedCount > 0 && !statuses.isNullOrEmpty()
                    }
                }
            }
        }

        @JvmStatic
        fun onBusinessKeyChanged(fragment: StatusFragment, key: String?) {
            // A null key is ignored, so businessKey keeps its last non-null value.
            if (key != null) {
                Log.e(AdsUtils.logTag, "onCreate: 5445455  $key")
                fragment.businessKey = key
            }
        }

        @JvmStatic
        fun onDocumentPicked(fragment: StatusFragment, result: h.a_2) {
            Log.d(AdsUtils.logTag, "initData: 345678 1")
            // Only an OK result with non-null data reaches initData; a cancelled pick is ignored.
            if (result.b() == Activity.RESULT_OK) {
                val intent = result.a()
                if (intent != null) {
                    Log.e(AdsUtils.logTag, "initData: 2 $intent")
                    fragment.initData(intent)
                }
            }
        }

        @JvmStatic
        fun setAdsVisible(visible: Boolean, fragment: StatusFragment, mActivity: Activity) {
            Log.d("StatusFragmentLog", "setAdsVisible call $visible  ${fragment.settings}.nativeCallBack")
            // The ad container is shown only when all five conditions hold: visible requested,
            // network available, not premium, not hidden and a native ad loaded. Otherwise it is
            // set to GONE, so it takes no space in the layout.
            if (visible && AdsUtils.isNetworkAvailable(mActivity) && !fragment.billingViewModel.isPremium
                && !fragment.settings.isAdHidden && fragment.settings.isNativeAdLoaded
            ) {
                // adLay is nullable in the binding, so layouts without it simply skip the
                // visibility change.
                fragment.dataBinding.adLay?.visibility = View.VISIBLE
                Log.d("StatusFragmentLog", "setAdsVisible call 1")
            } else {
                fragment.dataBinding.adLay?.visibility = View.GONE
                Log.d("StatusFragmentLog", "setAdsVisible call 2")
            }
        }

        @JvmStatic
        fun onChoiceOptionClick(fragment: StatusFragment, view: View) {
            fragment.showChoiceOption()
            fragment.dataBinding.navLayout.isEnabled = true
        }

        @JvmStatic
        fun onStatusListChanged(fragment: StatusFragment, list: List<*>?) {
            // A non-empty list is copied into a new ArrayList on the main dispatcher, so later
            // changes to the source list do not reach statusItems. A null or empty list clears
            // statusItems at once.
            if (list != null && list.size > 0) {
                try {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.settings.statusItems = ArrayList(list)
                    }
                } catch (e: Exception) {
                    Log.i(AdsUtils.logTag, "initobserandclicks: 3233223  " + e.message)
                }
            } else {
                try {
                    fragment.settings.statusItems = ArrayList()
                } catch (e: Exception) {
                    Log.i(AdsUtils.logTag, "initobserandclicks: 32323 " + e.message)
                }
            }
        }

        @JvmStatic
        fun onOpenAppClick(fragment: StatusFragment, view: View) {
            // "WhatsApp" opens WhatsApp, and any other choice, GBWhatsApp included, opens WhatsApp
            // Business. Without an attached activity nothing happens.
            if (fragment.settings.selectedChoice == "WhatsApp") {
                val activity = fragment.activity
                if (activity != null) {
                    AppLauncher.openWhatsApp(activity)
                    return
                }
            } else {
                val activity = fragment.activity
                if (activity != null) {
                    AppLauncher.openWhatsAppBusiness(activity)
                }
            }
        }
    }
}
