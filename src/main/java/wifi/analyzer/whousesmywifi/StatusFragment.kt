package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.DirectChatActivity
import ads.AdsUtils
import ads.AdsViewModel
import analytics.AnalyticsLogger
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.MenuCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.adapters.CustomSpinnerAdapter
import app.ads.AdConfigManager
import app.ads.AdManager
import app.billing.BillingViewModel
import app.databinding.MainActivityBinding2
import app.media.MediaHelper
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.status.viewmodel.StatusViewModel
import app.statussaver.StatusFileUtils
import app.util4.invokeIfFragmentAlive
import app.util4.openPrivacyPolicy
import app.util4.sendFeedbackEmail
import app.util4.setDebouncedClickListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.FormError
import com.hm.admanagerx.AdConfig
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ToastUtil
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeSubscriptionActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.LanguageSettingScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PermissionActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.DragRatingView
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper
import wifi.analyzer.whousesmywifi.utilss.ConsentManager


/**
 * The class registers itself as the pager's OnPageChangeListener in setupTabs, but its three page
 * callbacks do nothing. All page-dependent logic here reads dataBinding.viewPager.currentItem
 * directly at the moment it runs.
 */
class StatusFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Pager adapter backed by two parallel lists, so the fragment at index i is titled by the
     * title at index i; addFragment is what keeps them the same length. FragmentPagerAdapter keeps
     * every created page in the child FragmentManager, so the three pages added by setupViewPager
     * stay alive. Positions 0, 1 and 2 are photos, videos and saved, and every currentItem switch
     * in this class assumes that order.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()
        val fragmentTitleList: MutableList<String> = ArrayList<String>()

        /**
         * return fragment
         * @param position Int
         * @return Fragment
         */
        override fun getItem(position: Int): Fragment {
            // A position outside 0 until count throws IndexOutOfBoundsException; the ViewPager
            // only asks for positions below getCount.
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
    /**
     * Set by setAdapter inside setupTabs and read through getAdapter. Any call to getAdapter
     * before setupTabs, for example from setupViewPager or initData, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Koin's sharedViewModel scopes this StatusViewModel to the host activity, so it outlives this
     * fragment's view and is the same instance for every other caller that asks the activity
     * scope. It carries the selected app choice, the per-page selection lists and all the LiveData
     * observed in loadStatusFolders.
     */
    val settings: StatusViewModel by sharedViewModel()

    /**
     * False until the first onStop. onViewCreated reads it to tell a first view, which runs the
     * full setupStatusTabs, from a return after a stop, which only refreshes ad visibility and the
     * subscription animation.
     */
    private var bindingCreated = false

    /**
     * Koin viewModel scoped to this fragment, unlike settings and billingViewModel. It supplies
     * the privacy-policy and feedback-email LiveData observed in setupObservers, and its ad state
     * is reset on theme change, on billing readiness and after a reward.
     */
    val adManager: AdsViewModel by viewModel()

    /**
     * When isBillingReady() is true, initializeMobileAds, checkPermissions, showSpecialOffer and
     * observeNetwork2 return early. onResume and onViewCreated also use it to hide animationView.
     */
    private val billingViewModel: BillingViewModel by sharedViewModel()

    /**
     * Looked up in initialize. Both observeNetwork's register call and onDestroy's unregister call
     * go through ?., so they do nothing if that lookup threw.
     */
    var connectivityManager: ConnectivityManager? = null
    private var consentManager: ConsentManager? = null
    /**
     * Cached root of the binding. onCreateView inflates only while this is null, so a recreated
     * view gets back the same root and the same dataBinding widgets.
     */
    private var container: ViewGroup? = null

    /**
     * Assigned to imagePickerLauncher in setupObservers and returned by getPrefsHelper; calling
     * getPrefsHelper before setupObservers throws UninitializedPropertyAccessException.
     */
    lateinit var documentPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Created in initialize. Before that, dismissProgressDialog does nothing because of ?., while
     * showProgress throws at its isShowing!! check.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * The SavedStatusFragment shown as page 2, created in loadStatusFolders. Inside lambdas such
     * as clearSelection's `adapter!!.adapter?.let { adapter -> }`, the lambda parameter shadows
     * this field.
     */
    private var adapter: SavedStatusFragment? = null

    var selectedTab: TabLayout.Tab? = null

    private var pageIndex = 0
    private var adLoaded = false
    private var selectedCount = 0
    /**
     * Document ids on the external storage provider's primary volume. Go by the strings, not the
     * names: folderName holds the GB status path, businessDir the com.whatsapp path and
     * statusFolderPath the com.whatsapp.w4b path.
     */
    private val folderName = "primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses/"
    private val businessDir = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"
    private val statusFolderPath = "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"
    private val businessFolderPath = "com.android.externalstorage.documents"
    /**
     * Document URI of the com.whatsapp status folder. getShareUri returns it for the uriExists
     * checks on choice 0, and launchFolderPicker passes it as the picker's initial location.
     */
    private val folderUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, businessDir)
    /**
     * Document URI of the com.whatsapp.w4b status folder. getSaveUri returns it for choice 1, and
     * openFolderPicker passes it as the picker's initial location.
     */
    private val businessStatusUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, statusFolderPath)
    private val shareUri: Uri = DocumentsContract.buildDocumentUri(businessFolderPath, folderName)
    private var adLoading = false

    private var adPlacement: AdConfigManager = AdConfigManager.HOME_SCREEN_NATIVE_ADS

    // Ad type configured for the home screen, 2 when no such entry exists
    private var adTypeCode: Int = AdConfig.getAdConfigs()
        ?.find { it.adName == "HOME_SCREEN_ADS_TYPE" }?.adType ?: 2
    /**
     * Replaced by onPrivacyUrlChanged whenever adManager's privacy-policy LiveData emits a
     * non-null value; a null emission keeps the previous text.
     */
    private var firstTitle: String? = "https://app.example/privacy-policy.html"
    /**
     * Filled by onBusinessKeyChanged from the feedback-email LiveData. shareApp sends a feedback
     * email only when this is non-empty and otherwise shows a toast.
     */
    private var businessKey: String = ""

    private var firstLaunch = true
    /**
     * Per-page select-all state for page 0, one of "false", "false1" or "true"; gbPermissionFlag
     * does the same job for page 1 and savedFlag for page 2. onSelectionCountChanged writes these
     * from the selection count, and onSelectAllClick reads them to decide whether a tap selects or
     * clears.
     */
    private var imageFilter: String? = "false"
    /**
     * onPermissionDialogClick2 also writes the chosen app name here. Until onSelectionCountChanged
     * writes one of the three flag values again, no branch of onSelectAllClick matches for page 1.
     */
    private var gbPermissionFlag: String? = "false"
    private var whatsAppPermissionFlag: String? = "false"
    /**
     * onSelectAllClick clears this on Dispatchers.IO, and getRecyclerItems returns the same
     * instance.
     */
    private var items: ArrayList<Any> = ArrayList()
    /**
     * The list behind getStatusList, shared by every share and download path. downloadAllCoroutine
     * and imageCopyCoroutine clear it before they start, while shareAllImages and shareFiles on
     * API 30+ clear it only after the chooser starts, so URIs from an earlier call remain whenever
     * startActivity throws.
     */
    private var selectedItems: ArrayList<Uri> = ArrayList()
    private var tabIndex: Int = 0
    private var adNetwork: String? = "google"
    /**
     * Set to "WhatsApp" or "Business" by launchFolderPicker and openFolderPicker just before the
     * tree picker opens. initData reads it when the result arrives to pick which exact tree URI to
     * accept and which preference key stores it.
     */
    var appName = "WhatsApp"

    /**
     * Registered as a property initializer because ActivityResult launchers must be registered
     * before the fragment reaches STARTED. Despite its name, openStatusTree launches it with
     * ACTION_OPEN_DOCUMENT_TREE, and its result goes through onImagePicked and onDocumentPicked to
     * initData.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onImagePicked(result)
    }

    /**
     * Receives the answer to the MediaStore delete request that deleteFiles launches on API 30+.
     * On RESULT_OK, onAdLoaderResult drops statusesToDelete from HomeScreen.savedList.
     */
    val adLoaderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        onAdLoaderResult(this, result)
    }

    /**
     * Check if the app has storage permission.
     *
     * @return True if storage permission is granted, false otherwise.
     */
    private fun hasStoragePermission(): Boolean {
        // Checks WRITE_EXTERNAL_STORAGE only, against the host activity; requireActivity throws
        // IllegalStateException when the fragment is detached. hasAccess delegates here, and the
        // "WhatsApp" choice paths use it as their access gate.
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Applies the stored view type and starts observing the URLs and the folder picker result.
     */
    private fun setupObservers() {
        // "ViewAs" is the column count that showViewAsDialog's confirm button stores as text, for
        // example "3", which is parsed to 3 and passed to setGridColumns. A null value fails at
        // the !! before isNotEmpty is known.
        val viewAs = SharedHelper.getString(requireActivity(), "ViewAs")
        if (viewAs?.isNotEmpty()!!) {
            val viewType = SharedHelper.getString(requireActivity(), "ViewAs")?.toInt()!!
            settings.setGridColumns(viewType)
        }
        // The fragment is the lifecycle owner here, so these observers go when it is destroyed.
        adManager.getPrivacyPolicy().observe(this) { url ->
            onPrivacyUrlChanged(this, url)
        }
        // The feedback-email key ends up in businessKey through onBusinessKeyChanged, and shareApp
        // uses it.
        adManager.getFeedbackEmail().observe(this) { key ->
            onBusinessKeyChanged(this, key)
        }
        // documentPickerLauncher and imagePickerLauncher are the same instance, so a launch
        // through getPrefsHelper also delivers its result to onDocumentPicked.
        documentPickerLauncher = imagePickerLauncher
    }

    /**
     * Request storage permissions and determine the status directory based on the selected app choice.
     */
    private fun requestStoragePermissions() {
        // Asks for READ and WRITE external storage through Dexter and, once both are granted,
        // picks the status source for the selected choice. Below API 30 that is a File directory
        // when any legacy .Statuses folder exists, and otherwise the chosen app's tree URI; from
        // API 30 only the tree path is used. Any exception, including requireActivity on a
        // detached fragment, is swallowed. Its caller is requestStoragePermission's grant
        // callback, through onPermissionsChecked.
        try {
            // Create a MultiplePermissionsListener
            val permissionListener1: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Handle permission results
                        if (report.areAllPermissionsGranted()) {
                            // All permissions are granted
                            Log.e(AdsUtils.logTag, "onPermissionsChecked: 6565665  ")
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
                                // Any one of the three folders existing is enough. The output
                                // directory then follows the selected choice, not the folder that
                                // was found, so the "WhatsApp" choice gets Common.STATUS_DIRECTORY
                                // even when only the Business folder exists.
                                if (dir.exists() || dir2.exists() || dir3.exists()) {
                                    if (settings != null && settings.getSelectedChoice() == "WhatsApp") {
                                        settings.setOutputFile(Common.STATUS_DIRECTORY)
                                        val btnNoAd = SharedHelper.getString(
                                            requireActivity(),
                                            "howtousedone"
                                        )
                                        // onHowToUseDoneClick stores "howtousedone" as "true".
                                        // Until then closeAd asks the photo page to show its
                                        // how-to-use dialog.
                                        if (btnNoAd != "true") {
                                            closeAd()
                                        }
                                        if (settings.getSelectedChoice() == "WhatsApp") {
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
                                        if (settings.getSelectedChoice() == "WhatsApp") {
                                            settings.logMessage("WhatsApp Running")
                                        } else {
                                            settings.logMessage("WhatsApp Business Running")
                                        }
                                    }
                                } else {
                                    // No legacy folder exists, so the tree URI is used. When the
                                    // access check fails, the permission prompt
                                    // (showLanguageDialog) is shown only if uriExists accepts the
                                    // default tree URI. uriExists answers true on API 34 and up
                                    // and on any exception.
                                    if (settings != null && settings.getSelectedChoice() == "WhatsApp") {
                                        if (!hasStoragePermission()) {
                                            if (requireActivity().let {
                                                    uriExists(
                                                        it,
                                                        HomeScreen.whatsAppStatusUri()
                                                    )
                                                }) {
                                                showLanguageDialog(settings.getSelectedChoice())
                                            }
                                        } else {
                                            // Index 0 stands for the "WhatsApp" source and 1 for
                                            // the Business one, the same mapping
                                            // refreshAllStatuses uses; every branch here gives
                                            // setSortOrder and setRetryCount the same index.
                                            settings.setSortOrder(0)
                                            settings.setRetryCount(0)
                                            val btnNoAd = SharedHelper.getString(
                                                requireActivity(),
                                                "howtousedone"
                                            )
                                            if (btnNoAd != "true") {
                                                closeAd()
                                            }
                                        }
                                    } else if (settings != null) {
                                        // hasAllFilesPermission is only
                                        // isBusinessFolderUriGranted, a persisted read-and-write
                                        // grant on the stored FOLDER_URIbusiness tree, not the
                                        // all-files-access permission.
                                        if (!hasAllFilesPermission()) {
                                            if (requireActivity().let {
                                                    uriExists(
                                                        it,
                                                        HomeScreen.businessStatusUri()
                                                    )
                                                }) {
                                                showLanguageDialog(settings.getSelectedChoice())
                                            }
                                        } else {
                                            settings.setSortOrder(1)
                                            settings.setRetryCount(1)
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
                            } else if (settings != null && settings.getSelectedChoice() == "WhatsApp") {
                                if (!hasStoragePermission()) {
                                    if (requireActivity().let {
                                            uriExists(
                                                it,
                                                HomeScreen.whatsAppStatusUri()
                                            )
                                        }) {
                                        showLanguageDialog(settings.getSelectedChoice())
                                    }
                                } else {
                                    // On API 30 and up, the source index is written only when
                                    // getDownloadLiveData holds no items; a list that is already
                                    // filled leaves the index as it is.
                                    val downloaded = settings.getDownloadLiveData().value
                                    if (downloaded == null || downloaded.size <= 0) {
                                        if (settings.getSelectedChoice() == "WhatsApp") {
                                            settings.setSortOrder(0)
                                            settings.setRetryCount(0)
                                        } else {
                                            settings.setSortOrder(1)
                                            settings.setRetryCount(1)
                                        }
                                    }
                                }
                            } else if (settings != null) {
                                if (!hasAllFilesPermission()) {
                                    if (requireActivity().let {
                                            uriExists(
                                                it,
                                                HomeScreen.businessStatusUri()
                                            )
                                        }) {
                                        showLanguageDialog(settings.getSelectedChoice())
                                    }
                                } else {
                                    val downloaded = settings.getDownloadLiveData().value
                                    if (downloaded == null || downloaded.size <= 0) {
                                        if (settings.getSelectedChoice() == "WhatsApp") {
                                            settings.setSortOrder(0)
                                            settings.setRetryCount(0)
                                        } else {
                                            settings.setSortOrder(1)
                                            settings.setRetryCount(1)
                                        }
                                    }
                                }
                            }
                        }

                        // Checked after the grant branch and independently of it. A permanently
                        // denied permission can then only be changed in system settings, which is
                        // where showConfirmDialog's positive button leads.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            selectedCount = 1
                            showConfirmDialog()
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

    /**
     * show confirmation dialogue
     */
    private fun showConfirmDialog() {
        // Guarded by isFinishing because showing a dialog on a finishing activity can throw
        // WindowManager.BadTokenException. The message and button texts come from raw resource
        // ids.
        if (!requireActivity().isFinishing) {

            // The two handlers go through handleDialogClick and invokeDialogAction, which only
            // call them. The positive one ends in openAppSettings, which opens this app's details
            // page in system settings; the negative one only dismisses.
            val positiveAction: (DialogInterface, Int) -> Unit = { di, i -> onConfirmDialog(this@StatusFragment, di, i) }
            val negativeAction: (DialogInterface, Int) -> Unit = { di, i -> onDismissDialog(di, i) }
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(2132018431))

            builder.setPositiveButton(getString(2132018458))
            { di: DialogInterface, i: Int ->
                handleDialogClick(
                    positiveAction,
                    di,
                    i
                )
            }
            builder.setNegativeButton(getString(2132017259))
            { di: DialogInterface, i: Int ->
                invokeDialogAction(
                    negativeAction,
                    di,
                    i
                )
            }
            builder.show()
        }
    }
    /**
     * Assigned only in onCreateView. Every access before the first view exists, including from the
     * companion functions that receive this fragment, throws UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: MainActivityBinding2
    /**
     * Shared by showViewAsDialog, showMessageDialog and showThemeDialog. Whichever of them ran
     * last owns the field, and dismissOptionsDialog and applyThemeSelection close that one.
     */
    var alertDialog: AlertDialog? = null
    /**
     * When true, downloadAllStatuses refuses with a toast instead of saving; isAllowed exposes it.
     */
    var allowed = false
    /**
     * True while any page has a non-empty selection. onImageListChanged, onVideoListChanged and
     * updateSelectionUi set it, and onResetRequested clears it.
     */
    var adShown = false
    /**
     * Written together with savedFlag by onSelectionCountChanged for page 2, with the same three
     * values.
     */
    var selectionState: String? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null


    /**
     * Latch for checkSavedStatuses. That method sets it true and nothing in this class sets it
     * back, so each fragment instance scans at most once.
     */
    var deletePending = false



    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
            }

            1 -> {
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    /**
     * Keeps the pager on the tapped tab. Any position other than 0 or 1 also runs
     * clearSelection(), which reads currentItem after it has been set here; tapping the Saved tab
     * at position 2 therefore unselects the saved items.
     */
    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            dataBinding.viewPager.currentItem = tab.position
            when (tab.position) {
                0 -> {
                }

                1 -> {
                }


                else -> clearSelection()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

    }
    private var adapterTab: TabPagerAdapter? = null

    lateinit var filePath: String
    private var permissionGiven = false
    private var savedFlag: String? = "false"
    var choiceDialog: AlertDialog? = null
    var currentPage: Int = 0
    private var statusList: ArrayList<Any>? = null
    var selectedApp: String? = null

    /**
     * Builds the app-choice dialog but shows it only in three cases, keyed on the current page:
     * page 0 when getRecentLiveData is false, page 1 when getArchiveLiveData is false, page 2 when
     * both are false. Page 0 clears the cache, page 1 syncs statuses and page 2 does both before
     * that check, even when no dialog follows. A null value in the LiveData that gets checked
     * throws at its !!, outside the try, which covers only the dialog setup.
     */
    private fun showChoiceOption() {
        if (!activity?.isFinishing!!) {
            val currentItem = dataBinding.viewPager.getCurrentItem()
            val liveData = settings.getRecentLiveData().value as Boolean?
            val liveData2 = settings.getArchiveLiveData().value as Boolean?
            val builder = AlertDialog.Builder(requireActivity(), 2132082984)
            // The saved language picks the layout: "ur" and "ar" get the right-to-left variant,
            // anything else the default one. applyLocale runs in both branches before inflation so
            // the dialog's strings use that locale, and a null selectedlang throws at the !! in
            // the else branch.
            val selectedLang = SharedHelper.getString(requireActivity(), "selectedlang")
            val layoutId: Int
            if (selectedLang == "ur" || selectedLang == "ar") {
                applyLocale(selectedLang!!)
                layoutId = R.layout.choose_option_layout_rtl
            } else {
                applyLocale(selectedLang!!)
                layoutId = R.layout.choose_option_layout
            }
            val inflate = LayoutInflater.from(requireActivity()).inflate(layoutId, null)
            val checkboxOne = inflate.findViewById<CheckBox>(R.id.checkbox_whatsapp)
            val checkboxTwo = inflate.findViewById<CheckBox>(R.id.checkbox_business)
            inflate.findViewById<CheckBox>(R.id.checkbox_gb)
            // Only the value "WhatsApp" checks cbWhatsApp; any other value, including "Business"
            // and "GBWhatsApp", checks cbWhatsAppBusiness.
            updateCheckboxes(settings.getSelectedChoice(), inflate)
            if (currentItem != 0) {
                if (currentItem != 1) {
                    if (currentItem == 2) {
                        settings.clearCache()
                        settings.syncStatuses()
                        if (!liveData!!) {
                            if (!liveData2!!) {
                                try {
                                    // Ref.ObjectRef lets the click lambdas share the GB text view
                                    // and the current choice by reference. A handler writes
                                    // selectedChoice.element, and the coroutine it launches reads
                                    // the value later.
                                    val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                                    ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                                    val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                                    val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                                    // navLayout is disabled while the dialog is up. The switch
                                    // coroutines set it enabled again on success, and
                                    // resetSelection and onChoiceOptionClick also set it enabled
                                    // right after this method returns.
                                    dataBinding.navLayout.setEnabled(false)
                                    val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                                    // This start value is replaced by every handler before it is
                                    // read.
                                    selectedChoice.element = "GBWhatsApp"
                                    builder.setView(inflate)
                                    val create = builder.create()
                                    // Each handler logs its choice, writes selectedChoice, may
                                    // launch the switch coroutine and always dismisses create,
                                    // whether or not a switch happens.
                                    checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        handleWhatsAppClick(
                                            selectedChoice,
                                            ref,
                                            create,
                                            view
                                        )
                                    })
                                    checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        handleWhatsAppBusinessClick(
                                            selectedChoice,
                                            create,
                                            view
                                        )
                                    })
                                    (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        handleGbWhatsAppClick(
                                            selectedChoice,
                                            ref,
                                            create,
                                            view
                                        )
                                    })
                                    tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                        handleWhatsAppBusinessClick(
                                            selectedChoice,
                                            create,
                                            view
                                        )
                                    })
                                    create.show()
                                } catch (e: Exception) {
                                    Log.i("TAG", "showchoiceoption: " + e.message)
                                }
                            }
                        }
                    }
                } else {
                    settings.syncStatuses()
                    if (!liveData2!!) {
                        try {
                            val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                            ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                            val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                            val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                            dataBinding.navLayout.setEnabled(false)
                            val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                            selectedChoice.element = "GBWhatsApp"
                            builder.setView(inflate)
                            val create = builder.create()
                            checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                handleWhatsAppClick(
                                    selectedChoice,
                                    ref,
                                    create,
                                    view
                                )
                            })
                            checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                handleWhatsAppBusinessClick(
                                    selectedChoice,
                                    create,
                                    view
                                )
                            })
                            (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                handleGbWhatsAppClick(
                                    selectedChoice,
                                    ref,
                                    create,
                                    view
                                )
                            })
                            tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                                handleWhatsAppBusinessClick(
                                    selectedChoice,
                                    create,
                                    view
                                )
                            })
                            create.show()
                        } catch (e: Exception) {
                            Log.i("TAG", "showchoiceoption: " + e.message)
                        }
                    }
                }
            } else {
                settings.clearCache()
                if (!liveData!!) {
                    try {
                        val ref: Ref.ObjectRef<View?> = Ref.ObjectRef()
                        ref.element = inflate.findViewById<View>(R.id.tv_gbwhatapp)
                        val tvwhatapp: TextView = inflate.findViewById<TextView>(R.id.tv_whatapp)
                        val tvbusiness: TextView = inflate.findViewById<TextView>(R.id.tv_business)
                        dataBinding.navLayout.setEnabled(false)
                        val selectedChoice: Ref.ObjectRef<String> = Ref.ObjectRef()
                        // On page 0 the start value is read from the GB text view's text instead
                        // of the fixed "GBWhatsApp" used on pages 1 and 2.
                        selectedChoice.element =
                            (ref.element as TextView).getText().toString()
                        builder.setView(inflate)
                        val create = builder.create()
                        checkboxOne.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleWhatsAppClick(
                                selectedChoice,
                                ref,
                                create,
                                view
                            )
                        })
                        checkboxTwo.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleWhatsAppBusinessClick(
                                selectedChoice,
                                create,
                                view
                            )
                        })
                        (ref.element as TextView).setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleGbWhatsAppClick(
                                selectedChoice,
                                ref,
                                create,
                                view
                            )
                        })
                        tvwhatapp.setOnClickListener(View.OnClickListener setOnClickListener@{ view: View? ->
                            handleWhatsAppBusinessClick(
                                selectedChoice,
                                create,
                                view
                            )
                        })
                        create.show()
                    } catch (e: Exception) {
                        Log.i("TAG", "showchoiceoption: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Takes the choice from the GB text view's text in ref, not from the clicked checkbox. Nothing
     * happens when the subtitle already reads "WhatsApp" and the text is "WhatsApp". Otherwise API
     * 30 and up runs selectChoiceCoroutine; below 30 it runs selectChoiceFallbackCoroutine when
     * neither legacy folder exists and applyWhatsAppStatusCoroutine when one does.
     */
    private fun handleWhatsAppClick(
        selectedChoice: Ref.ObjectRef<String>,
        ref: Ref.ObjectRef<View?>,
        dialog: AlertDialog,
        view: View?
    ) {
        AnalyticsLogger.logEvent(requireActivity(), "WhatsApp_Selected", "WhatsApp_Selected", settings.getFirebaseAnalytics())
        val currentApp = dataBinding.subtitleText.getText()
        selectedChoice.element = (ref.element as TextView).getText().toString()
        // Reload only when the choice differs from the one already shown
        if (!(currentApp == "WhatsApp" && selectedChoice.element == "WhatsApp")) {
            // A fresh Ref.IntRef starts at 0, so this handler sends choice 0 to the coroutines,
            // whereas handleWhatsAppBusinessClick sets 1.
            val appIndex = Ref.IntRef()
            if (Build.VERSION.SDK_INT >= 30) {
                lifecycleScope.launch(Dispatchers.Main) { selectChoiceCoroutine(appIndex, this@StatusFragment, selectedChoice) }
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                if (!file.exists() && !file1.exists()) {
                    lifecycleScope.launch(Dispatchers.Main) { selectChoiceFallbackCoroutine(appIndex, this@StatusFragment, selectedChoice) }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) { applyWhatsAppStatusCoroutine(this@StatusFragment, selectedChoice) }
                }
            }
        }
        // launch returns at once, so the dialog closes before the coroutine has checked anything;
        // a failed check shows its own message dialog afterwards.
        dialog.dismiss()
    }

    /**
     * Creates the pager adapter, adds the three pages, ties the tab layout to the pager and styles
     * the first tab. It must run after loadStatusFolders has created adHelper, videoAdapter and
     * adapter; otherwise setupViewPager's !! throws and its catch leaves the pager with no
     * adapter.
     */
    private fun setupTabs(host: Activity) {
        try {
            setAdapter(TabPagerAdapter(childFragmentManager))
            setupViewPager(dataBinding.viewPager)
            val tabLayout = dataBinding.tabLayout
            tabLayout.setupWithViewPager(dataBinding.viewPager)
            dataBinding.viewPager.addOnPageChangeListener(this)
            // A limit of 3 is at least the two neighbours needed to keep all three pages attached,
            // so switching tabs does not destroy and recreate the page views.
            dataBinding.viewPager.setOffscreenPageLimit(3)
            // getTabAt(0) exists only after setupWithViewPager has built tabs from the adapter's
            // titles. With no pages the !! throws and the outer catch ends setup before the tab
            // listener is added.
            selectedTab = dataBinding.tabLayout.getTabAt(0)!!
            try {
                // The icons and tint colour use raw resource ids. A failure in this block is
                // caught on its own, so the listener and the bold title below still run.
                dataBinding.tabLayout.getTabAt(0)!!.setIcon(2131231502)
                dataBinding.tabLayout.getTabAt(1)!!.setIcon(2131231503)
                dataBinding.tabLayout.getTabAt(2)!!.setIcon(2131231504)
                dataBinding.tabLayout.getTabAt(0)!!.getIcon()!!.setColorFilter(
                    ContextCompat.getColor(requireActivity(), 2131099852),
                    PorterDuff.Mode.SRC_IN
                )
            } catch (e: Exception) {
            }
            dataBinding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
            // Bold title of the first tab
            val tabStrip = dataBinding.tabLayout.getChildAt(0) as ViewGroup
            // Reaches into TabLayout's internal views: child 0 is the tab strip, its child 0 the
            // first tab, and that tab's child 1 is taken as the title. Style 1 is Typeface.BOLD. A
            // different internal layout throws ClassCastException, which the outer catch swallows.
            val firstTab = tabStrip.getChildAt(0) as LinearLayout
            (firstTab.getChildAt(1) as TextView).setTypeface(Typeface.create("sans-serif", 1))
        } catch (e: Exception) {
        }
    }

    /**
     * Always sets the choice to "Business" and the index to 1. It uses the same API split as
     * handleWhatsAppClick, but the legacy-folder path runs applyBusinessStatusCoroutine, which
     * points output at Common.BusinessSTATUS_DIRECTORY. Nothing happens when the subtitle already
     * reads "Business".
     */
    private fun handleWhatsAppBusinessClick(
        selectedChoice: Ref.ObjectRef<String>,
        dialog: AlertDialog,
        view: View?
    ) {
        AnalyticsLogger.logEvent(
            requireActivity(),
            "WhatsApp_Business_Selected",
            "WhatsApp_Business_Selected",
            settings.getFirebaseAnalytics()
        )
        val currentApp = dataBinding.subtitleText.getText()
        selectedChoice.element = "Business"
        if (!(currentApp == "Business" && selectedChoice.element == "Business")) {
            val appIndex = Ref.IntRef()
            appIndex.element = 1
            if (Build.VERSION.SDK_INT >= 30) {
                lifecycleScope.launch(Dispatchers.Main) { selectChoiceCoroutine(appIndex, this@StatusFragment, selectedChoice) }
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                if (!file.exists() && !file1.exists()) {
                    lifecycleScope.launch(Dispatchers.Main) { selectChoiceFallbackCoroutine(appIndex, this@StatusFragment, selectedChoice) }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) { applyBusinessStatusCoroutine(this@StatusFragment, selectedChoice) }
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * Creates the ConsentManager and starts gatherConsent, with onConsentGathered as the
     * completion callback. consentManager is set first because that callback dereferences it with
     * !!.
     */
    private fun requestConsent(host: Activity) {
        try {
            if (!activity?.isFinishing!!) {
                consentManager = ConsentManager(requireActivity())
                consentManager!!.gatherConsent { formError -> onConsentGathered(formError) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Skips the ad SDK when billing is ready. Otherwise initAdsCallback runs MobileAds.initialize,
     * and its completion listener loads the native ad through onAdsInitialized and loadNativeAd.
     */
    private fun initializeMobileAds() {
        if (billingViewModel.isBillingReady()) {
            return
        }
        Log.e("TAG", "initializeMobileAdsSdk: 43433443  ")
        try {
         invokeIfFragmentAlive { activity ->
            initAdsCallback(activity)
        }
        }catch (e: Exception) {
            Log.i("TAG", "onCreate: 3233  "+e.message)
        }
    }

    /**
     * Same flow as handleWhatsAppClick without the analytics event: the choice comes from the GB
     * text view's text and the index stays 0, so an accepted choice is handled by the choice-0
     * branch.
     */
    private fun handleGbWhatsAppClick(
        selectedChoice: Ref.ObjectRef<String>,
        ref: Ref.ObjectRef<View?>,
        dialog: AlertDialog,
        view: View?
    ) {
        val currentApp = dataBinding.subtitleText.getText()
        selectedChoice.element = (ref.element as TextView).getText().toString()
        if (!(currentApp == "WhatsApp" && selectedChoice.element == "WhatsApp")) {
            val appIndex = Ref.IntRef()
            if (Build.VERSION.SDK_INT >= 30) {
                lifecycleScope.launch(Dispatchers.Main) { selectChoiceCoroutine(appIndex, this@StatusFragment, selectedChoice) }
            } else {
                val file = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val file1 = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                Log.i("TAG", "onPermissionsChecked: " + file.path)
                if (!file.exists() && !file1.exists()) {
                    lifecycleScope.launch(Dispatchers.Main) { selectChoiceFallbackCoroutine(appIndex, this@StatusFragment, selectedChoice) }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) { applyWhatsAppStatusCoroutine(this@StatusFragment, selectedChoice) }
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * When the consent state allows ad requests, starts the ad SDK and returns. Otherwise it shows
     * the privacy options form on a live activity, and any form error is only logged.
     */
    private fun onConsentGathered(formError: FormError?) {
        Log.e("TAG", "adsDialog: 54546545454  ")
        if (consentManager!!.canRequestAds()) {
            invokeIfFragmentAlive { activity ->
                initAdsCallback(activity)
            }
            return
        }
        if (!requireActivity().isFinishing) {
            consentManager?.showPrivacyOptionsForm(requireActivity()) { error -> logAdsConsentError(error) }
        }
    }

    /**
     * The completion listener of MobileAds.initialize leads to loadNativeAd for this fragment; it
     * uses requireActivity rather than host.
     */
    private fun initAdsCallback(host: Activity) {
        MobileAds.initialize(requireActivity()) { status -> onAdsInitialized(status) }
    }

    var position: Int = 0

    var rewardToOpenStatusDirectly = false

    var confirmDialog2: AlertDialog? = null
    var adHelper: StatusPhotoFragment? = null
    var videoAdapter: VideoStatusFragment? = null



    /**
     * Opens the document-tree picker for the "WhatsApp" folder when FOLDER_URI is empty or no
     * longer has a persisted read-and-write grant. The picked tree returns through
     * imagePickerLauncher to initData, which persists the grant. Exceptions are swallowed.
     */
    private fun ensureFolderAccess() {
        try {
            val uriString = SharedHelper.Companion.getPref(requireActivity(), "FOLDER_URI")

            // Without this return, an empty value would also fail isFolderUriGranted below and
            // open the picker a second time.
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

    /**
     * Same as ensureFolderAccess for the Business tree: the key is FOLDER_URIbusiness, and
     * openFolderPicker sets appName to "Business" before launching.
     */
    private fun ensureBusinessAccess() {
        try {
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


    /**
     * Switches Locale's default and the activity's Resources configuration. updateConfiguration
     * affects only text loaded after the call, so showOverflowMenu calls this before inflating its
     * menu, and views already on screen keep their text. A detached fragment throws at
     * activity?.resources!!.
     */
    private fun setAppLanguage(language: String) {
        Log.i("TAG", "changelang433:  $language ")
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = activity?.resources!!

        val config = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $language ")
        config.setLocale(locale)

        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * The parameter appName shadows the field of the same name. cbOthers is cleared in both
     * branches.
     */
    fun updateCheckboxes(appName: String, view: View) {
        val cbWhatsApp = view.findViewById<CheckBox>(R.id.cbWhatsApp)
        val cbWhatsAppBusiness = view.findViewById<CheckBox>(R.id.cbWhatsAppBusiness)
        val cbOthers = view.findViewById<CheckBox>(R.id.cbOthers)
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

    /**
     * Unselects every item on the page shown now and empties that page's selection list in
     * settings: page 0 uses saveThirdList, page 1 saveFifthList and page 2 saveFourthList, the
     * same mapping onSelectAllClick uses. Each branch swallows exceptions, so a page fragment that
     * is null at its !! leaves the bar and checkbox untouched.
     */
    fun clearSelection() {
        when (dataBinding.viewPager.currentItem) {
            0 -> {
                try {
                    // Page 0 rebuilds from HomeScreen.statuses. isSelected is cleared on the
                    // shared objects themselves, so showStatusList receives the same items, not
                    // copies.
                    val songData = java.util.ArrayList<StatusHelper>()

                    HomeScreen.statuses.forEach { imageItem ->
                        imageItem.isSelected = false
                        songData.add(imageItem)
                    }

                    settings.saveThirdList(ArrayList<StatusHelper>())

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
                    // Pages 1 and 2 refill the adapter's own list in place, clearing it and adding
                    // the same items back, then notify and leave selection mode. A null item
                    // throws at its !! and ends the branch before settings is updated.
                    videoAdapter!!.adapter?.let { adapter ->
                        adapter.allItems.forEach { imageItem ->
                            imageItem?.isSelected = false
                            songData.add(imageItem!!)
                        }
                        adapter.allItems.clear()
                        adapter.allItems.addAll(songData)
                        adapter.notifyDataSetChanged()
                        adapter.setSelectionMode(false)
                    }

                    settings.saveFifthList(ArrayList<StatusHelper>())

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
                        adapter.getItems().forEach { imageItem ->
                            imageItem?.isSelected = false
                            songData.add(imageItem!!)
                        }
                        adapter.getItems().clear()
                        adapter.getItems().addAll(songData)
                        adapter.notifyDataSetChanged()
                        adapter.setSelectionMode(false)
                    }

                    settings.saveFourthList(ArrayList<StatusHelper>())

                    dataBinding.counterText.text = ""
                    dataBinding.checkBox.isChecked = false
                    dataBinding.bottomBar?.isVisible = false
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Runs checkSavedStatuses while an activity is attached. onImageListChanged and
     * onVideoListChanged call this whenever their page gets a non-empty selection.
     */
    fun checkIfDownloaded() {
        try {
            if (this.activity != null) {
                invokeIfFragmentAlive { activity ->
                    checkSavedStatuses(this, activity)
                }
            }
        } catch (e: Exception) {
            Log.i("TAG", "checkifdownloaded: ${e.message}")
        }
    }


    /**
     * setAdsVisible shows contentFrame only when isShow is true, the device is online, the user is
     * not premium, ads are not disabled and the native-ad LiveData holds true; any false condition
     * hides it.
     */
    fun updateAdVisibility(isShow: Boolean) {

        invokeIfFragmentAlive { activity ->
            setAdsVisible(isShow, this, activity)
        }
    }

    var nativeAd: NativeAd? = null
    var networkRequest: NetworkRequest? = null

    /**
     * initialize calls this after loadStatusFolders, which already set these three listeners to
     * the same handlers. setOnClickListener replaces the old listener, so each view keeps one.
     */
    fun setClickListeners() {
        dataBinding.navLayout.setOnClickListener { resetSelection(this, it) }

        dataBinding.menuIcon.setOnClickListener { openWhatsAppStatus(this, it) }

        dataBinding.helpIcon.setOnClickListener { loadDownloads(this, it) }

    }

    var returnFlag: String? = null

    var hasPermission = false
    var selectionMode = false
    var currentPosition = 0
    /**
     * The storage-access dialog built below API 30 by showPermissionDialog. Network loss,
     * deleteStatuses, onDeleteConfirmed and dismissDialog close it.
     */
    private var storageDialog: AlertDialog? = null
    
    /**
     * Creates the three page fragments, asks for storage permission, restores the saved tree URIs
     * into settings, chooses the status source for the current choice and sets the app-bar
     * subtitle and icon. It then registers every LiveData observer and bar listener. The try
     * covers only the first part, so the observers are registered even when it throws. They use
     * this fragment as lifecycle owner, so they last until onDestroy, and a second call would add
     * a second set of observers.
     */
    fun loadStatusFolders() {
        try {
            adHelper = StatusPhotoFragment()
            videoAdapter = VideoStatusFragment()
            adapter = SavedStatusFragment()
            // Dexter reports the result through callbacks, so the checks below may run before the
            // grant path in requestStoragePermissions does.
            requestStoragePermission()

            if (settings.getSelectedChoice() == "WhatsApp") {
                // Every choice other than "WhatsApp", including "GBWhatsApp", takes the Business
                // tree URI as its media URI.
                settings.setMediaUri(Uri.parse(SharedHelper.getPref(requireActivity(), "FOLDER_URI")))
            } else {
                settings.setMediaUri(Uri.parse(SharedHelper.getPref(requireActivity(), "FOLDER_URIbusiness")))
            }
            // These root URIs are written by fetchWhatsAppRootUris ("WhatsAppStatuses") and
            // loadBusinessRootUri ("WhatsAppBusinessStatuses"); each key is read only when its
            // stored text is non-empty.
            var mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppStatuses")
            if (mediaUri?.isNotEmpty() == true) {
                settings.setBusinessDocument(DocumentFile.fromTreeUri(requireActivity(), Uri.parse(mediaUri)))

            }
            mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppBusinessStatuses")
            if (mediaUri?.isNotEmpty() == true) {
                settings.setWhatsappDocument(DocumentFile.fromTreeUri(requireActivity(), Uri.parse(mediaUri)))

            }
            mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppStatusesgb")
            if (mediaUri?.isNotEmpty() == true) {
                settings.setTargetDocument(DocumentFile.fromTreeUri(requireActivity(), Uri.parse(mediaUri)))
            }
            // From API 30 (R) only the document tree is used. With a grant, the source index is
            // chosen only when the favourites list is empty and getRecentLiveData is false. A null
            // in getRecentLiveData throws at recent!!, and the outer catch then also skips the
            // subtitle update below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if ((settings?.getSelectedChoice() == "WhatsApp")) {
                    if (!isFolderUriGranted()) {
                        uriExists(requireActivity(), HomeScreen.whatsAppStatusUri())

                    } else {
                        val favorites = settings.getFavoritesLiveData().value as List<*>?
                        val recent = settings.getRecentLiveData().value
                        if (favorites == null || favorites.size <= 0) {
                            if (!recent!!) {
                                if (settings.getSelectedChoice() == "WhatsApp") {
                                    settings.setSortOrder(0)
                                    settings.setRetryCount(0)
                                } else if (settings.getSelectedChoice() == "GBWhatsApp") {
                                    settings.setSortOrder(2)
                                    settings.setRetryCount(2)
                                } else {
                                    settings.setSortOrder(1)
                                    settings.setRetryCount(1)
                                }
                            }
                        }
                    }

                } else if (settings != null) {
                    if (!isBusinessFolderUriGranted()) {
                        uriExists(requireActivity(), HomeScreen.businessStatusUri())
                    } else {
                        val favorites = settings.getFavoritesLiveData().value as List<*>?
                        val recent = settings.getRecentLiveData().value
                        if (favorites == null || favorites.size <= 0) {
                            if (!recent!!) {
                                if (settings.getSelectedChoice() == "WhatsApp") {
                                    settings.setSortOrder(0)
                                    settings.setRetryCount(0)
                                } else {
                                    settings.setSortOrder(1)
                                    settings.setRetryCount(1)
                                }
                            }
                        }
                    }

                }
            } else {
                // Below API 30, the tree path is used only when none of the three legacy folders
                // exists. Otherwise, with WRITE granted, the output folder follows the choice:
                // "WhatsApp" gets STATUS_DIRECTORY, "GBWhatsApp" GBSTATUS_DIRECTORY, and anything
                // else BusinessSTATUS_DIRECTORY.
                val Folder = File(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/WhatsApp/Media/.Statuses"
                )
                val FolderBusiness = File(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/WhatsApp Business/Media/.Statuses"
                )
                val FolderGB = File(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/GBWhatsApp/Media/.Statuses"
                )
                Log.i("TAG", "onPermissionsChecked: " + Folder.path)
                if (!Folder.exists() && !FolderBusiness.exists() && !FolderGB.exists()) {

                    if ((settings?.getSelectedChoice() == "WhatsApp")) {
                        if (!isFolderUriGranted()) {
                            uriExists(requireActivity(), HomeScreen.whatsAppStatusUri())

                        } else {
                            val favorites = settings.getFavoritesLiveData().value as List<*>?
                            val recent = settings.getRecentLiveData().value
                            if (favorites == null || favorites.size <= 0) {
                                if (!recent!!) {
                                    if (settings.getSelectedChoice() == "WhatsApp") {
                                        settings.setSortOrder(0)
                                        settings.setRetryCount(0)
                                    } else {
                                        settings.setSortOrder(1)
                                        settings.setRetryCount(1)
                                    }
                                }
                            }
                        }

                    } else if (settings != null) {
                        if (!isBusinessFolderUriGranted()) {
                            uriExists(requireActivity(), HomeScreen.businessStatusUri())
                        } else {
                            val favorites = settings.getFavoritesLiveData().value as List<*>?
                            val recent = settings.getRecentLiveData().value
                            if (favorites == null || favorites.size <= 0) {
                                if (!recent!!) {
                                    if (settings.getSelectedChoice() == "WhatsApp") {
                                        settings.setSortOrder(0)
                                        settings.setRetryCount(0)
                                    } else {
                                        settings.setSortOrder(1)
                                        settings.setRetryCount(1)
                                    }
                                }
                            }
                        }

                    }
                } else {
                    if (hasStoragePermission()) {
                        if (settings != null) {
                            if (settings.getSelectedChoice() == "WhatsApp") {
                                settings.setOutputFile(Common.STATUS_DIRECTORY)
                            } else if (settings.getSelectedChoice() == "GBWhatsApp") {
                                settings.setOutputFile(Common.GBSTATUS_DIRECTORY)
                            } else {
                                settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
                            }
                        }
                    }
                }
            }
            // The subtitle shows the raw choice string, and the icon uses the same three-way split
            // of "WhatsApp", "GBWhatsApp" and anything else.
            if (settings.getSelectedChoice() != null) {
                dataBinding.subtitleText.text = settings.getSelectedChoice()
                if (settings.getSelectedChoice() == "WhatsApp") {
                    dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_appbar_icon)
                } else if (settings.getSelectedChoice() == "GBWhatsApp") {
                    dataBinding.menuIcon.setImageResource(R.drawable.gb_icon_green)
                } else {
                    dataBinding.menuIcon.setImageResource(R.drawable.business_appbar_icon)
                }
            }
        } catch (ex: Exception) {

        }

        // Every observer from here on is registered even when the setup above threw. A
        // permission-list change reloads statuses through loadStatusesCoroutine on Main.
        settings.getPermissionLiveData().observe(this) { list ->
            onPermissionListChanged(list)
        }

        // Favourites go to onLiveImagesLoaded, which copies them into HomeScreen.photoStatuses()
        // and republishes them; a null emission throws at list!! inside the observer.
        settings.getFavoritesLiveData().observe(this) { list ->
            onLiveImagesLoaded(this, list!!.toMutableList())
        }
        // History entries are narrowed to PairStatus, each mapped to its helper, and written into
        // HomeScreen.videoStatuses by onLiveListChanged.
        settings.getHistoryLiveData()?.observe(this) { list ->
            onHistoryChanged(list)
        }
        dataBinding.menuIcon.setOnClickListener {
            openWhatsAppStatus(this, it)
        }
        // The debounced click leads to openSubscriptionOrPrompt, which opens the subscription
        // screen when online and shows a toast otherwise.
        dataBinding.animationView.setDebouncedClickListener {
            requestActivityPermission(this, it)
        }
        dataBinding.helpIcon.setOnClickListener {
            loadDownloads(this, it)
        }
        dataBinding.navLayout.setOnClickListener {
            resetSelection(this, it)
        }
        // The one-argument call resolves to the member overload clearSelection(view), which
        // ignores the view and clears the page on screen; it does not reach the two-argument
        // companion version.
        dataBinding.backIcon.setOnClickListener {
            clearSelection(it)
        }
        dataBinding.titleText.text = resources.getString(R.string.images)
        // Each page has its own selection LiveData: getErrorLiveData for page 0, getSavedLiveData
        // for page 1 and getEmptyLiveData for page 2. A non-empty list hides the toolbar and shows
        // the bar with the count; an empty one restores the toolbar and unselects that page's
        // items.
        settings.getErrorLiveData().observe(this) { list ->
            onImageListChanged(this, list!!.filterNotNull())
        }
        settings.getSavedLiveData().observe(this) { list ->
            onVideoListChanged(this, list!!.filterNotNull())
        }

        settings.getEmptyLiveData().observe(this) { list ->
            updateSelectionUi(this, list!!.filterNotNull())
        }


        // A true value from getWatchLiveData empties all three selection lists through
        // onResetRequested; false and null do nothing.
        settings.getWatchLiveData().observe(this) { trigger ->
            onResetRequestAction(this, trigger)
        }

        // A null count is passed on as 0, which onSelectionCountChanged treats as "nothing
        // selected".
        settings.getCountLiveData().observe(this) { count ->
            selectionCountChangedCallback(this, count ?: 0)
        }


        // The checkbox toggles select-all. shareIcon (debounced) goes to onActionClick, which
        // saves on pages 0 and 1 and deletes on page 2, while closeIcon goes to onShareClick,
        // which shares.
        dataBinding.checkBox.setOnClickListener {
            onSelectAllClick(this, it)
        }
        dataBinding.shareIcon.setDebouncedClickListener { onActionClick(this, it) }
        dataBinding.closeIcon.setOnClickListener { onShareClick(this, it) }


    }

    /**
     * Shows a progress dialog and collects the MediaStore URIs of the files on IO through
     * collectMediaUrisTask. On API 30 and up it then launches the system delete request through
     * adLoaderLauncher, whose answer arrives in onAdLoaderResult. The work runs in a coroutine
     * after the method returns, so every return value is false and says nothing about the outcome.
     */
    fun deleteFiles(context: Context, files: List<StatusHelper>): Boolean {
        try {
            val uris = ArrayList<Uri>()
            lifecycleScope.launch(Dispatchers.Main) {
                showProgress(resources.getString(R.string.please_wait))
                lifecycleScope.async(Dispatchers.IO) {
                    // uris goes in through an ObjectRef, so the IO task fills the same list that
                    // is read after await.
                    collectMediaUrisTask(
                        files,
                        this@StatusFragment,
                        Ref.ObjectRef<ArrayList<Uri>>().apply { element = uris }

                    )
                }.await()
                if (uris.size > 0) {
                    dismissProgressDialog()
                    // Below API 30 intentSender stays null, so nothing is launched; the progress
                    // dialog is already dismissed at that point.
                    var intentSender: IntentSender? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intentSender =
                            MediaStore.createDeleteRequest(requireActivity().contentResolver, uris)
                                .intentSender
                    }
                    if (intentSender != null) {
                        adLoaderLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                    }
                } else {
                    // No URIs were found, so the storage dialog and the progress dialog close and
                    // nothing is deleted.
                    if (!requireActivity().isFinishing) {
                        if (storageDialog != null) {
                            storageDialog?.dismiss()
                        }
                    }
                    dismissProgressDialog()
                }
            }
        } catch (ex: Exception) {
            dismissProgressDialog()
            return false
        }
        return false

    }

    /**
     * Below API 30, asks for confirmation in a custom non-cancelable dialog: allow runs
     * onDeleteConfirmed, which calls deleteStatuses and then dismisses, and deny only dismisses.
     * From API 30 it calls deleteStatuses directly. requestStoragePermission and checkPermissions
     * also use it as their denied callback.
     */
    fun showPermissionDialog() {
        if (!requireActivity().isFinishing) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                storageDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).create()
                val inflate = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.delete_item_dialog, null)
                storageDialog!!.setCancelable(false)
                (inflate.findViewById<View>(R.id.title) as TextView).text =
                    getString(R.string.storage_access_permission_is_required_to_view_your_saved_statuses)
                inflate.findViewById<View>(R.id.btn_allow).setOnClickListener {
                    onDeleteConfirmed(
                        this, it
                    )
                }
                inflate.findViewById<View>(R.id.btn_deny).setOnClickListener {
                    dismissDialog(
                        this, it
                    )
                }
                storageDialog?.setView(inflate)
                if (storageDialog != null) {
                    // ColorDrawable(0) is fully transparent (ARGB 0), so only the inflated
                    // layout's own background shows.
                    storageDialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
                }
                if (storageDialog != null) {
                    storageDialog!!.show()
                }
            } else {
                deleteStatuses()
            }
        }
    }

    fun scrollToFirstTab() {
        dataBinding.viewPager?.setCurrentItem(0)
    }
    private var filterWord = ""

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }



    /**
     * Deletes the items selected on the Saved page, read from getEmptyLiveData, through
     * deleteStatusFilesTask. Below API 30 it then resets the selection, the bar and the counter
     * here and shows the "items deleted" toast; on API 30 and up the coroutine returns right after
     * the task.
     */
    fun deleteStatuses() {
        val act: Activity? = requireActivity()
        if (act!!.isFinishing) return
        AnalyticsLogger.logEvent(
            requireActivity(),
            "delete_statuses",
            "delete_statuses",
            settings.getFirebaseAnalytics()
        )

        // Below API 30 the progress dialog goes up before deletion starts; dismissProgressDialog
        // in the coroutine closes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            invokeIfFragmentAlive { mContext ->
                onFragmentAlive(mContext)
            }
        }

        try {
            // A null value throws at !! and is only logged by the outer catch, with any progress
            // dialog from the step above still showing.
            val c = settings.getEmptyLiveData()!!.value

            Log.i("Tag", "deleteops: 5565665  ")

            // launch returns at once, so the method returns right after starting the coroutine;
            // storageDialog is dismissed here only when the selection is empty.
            if (c!!.size > 0) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val u = lifecycleScope.async(Dispatchers.Main) {
                        deleteStatusFilesTask(this@StatusFragment, c.filterNotNull())
                    }


                    u.await()
                    // Below Android 11 the selection and counters are reset here
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        return@launch
                    }
                    try {
                        // With a selection, each item is unselected and the list is passed back to
                        // adapter. Without one, downloadedStatuses is cleared and an empty list
                        // is published instead.
                        if (HomeScreen.selectedStatuses!!.size > 0) {
                            val list = ArrayList<StatusHelper>()
                            for (item in HomeScreen.selectedStatuses!!) {
                                item.isSelected = false
                                list.add(item)
                            }

                            settings.postFlagB(true)
                            settings.saveFourthList(ArrayList<StatusHelper>())
                            adapter!!.updateStatusList(list, false)
                            dataBinding.bottomBar?.visibility = View.GONE
                            dataBinding.counterText!!.text = ""
                            // resetStatusCountTask runs in its own coroutine, after this branch
                            // has already returned.
                            lifecycleScope.launch(Dispatchers.Main) {
                                resetStatusCountTask()
                            }

                            if (!requireActivity().isFinishing) {
                                AdsUtils.showToast(requireActivity(), getString(R.string.items_deleted))
                            }
                            dismissProgressDialog()
                            return@launch
                        }
                        Log.i("TAG", "deleteops:86786768878   ")
                        HomeScreen.downloadedStatuses!!.clear()
                        settings.postFlagB(true)
                        val list = ArrayList<StatusHelper>()
                        adapter!!.updateStatusList(list, false)
                        dataBinding.bottomBar?.visibility = View.GONE
                        dataBinding.counterText!!.text = ""
                        settings.saveFourthList(ArrayList<StatusHelper>())
                        if (!requireActivity().isFinishing) {
                            AdsUtils.showToast(requireActivity(), getString(R.string.items_deleted))
                        }
                        dismissProgressDialog()
                        return@launch
                    } catch (ww: Exception) {
                    }
                }
                return
            }
            // An empty selection only closes the storage dialog.
            storageDialog?.dismiss()
        } catch (ex: Exception) {
            Log.i(AdsUtils.getLogTag(), "deleteops: 23323232  " + ex.message)
        }
    }




    /**
     * Sets adLoading now and clears selectionMode after 2000 ms on Main. lifecycleScope cancels
     * the wait if the fragment is destroyed first, and selectionMode then keeps its value.
     */
    fun refreshWithDelay() {
        adLoading = true
        lifecycleScope.async(Dispatchers.Main) {
            delay(2000)
            selectionMode = false
        }
    }

    /**
     * Despite the name, this shares. Page 2 goes through shareFiles, which shares the files' own
     * paths, and the other pages go through shareAllImages, which on API 30 and up copies into
     * cache first.
     */
    fun downloadAllMedia(mlist: List<StatusHelper?>, mediaType: String) {
        Log.i("TAG", "downloadAllImages: 234 " + mlist.size)
        if (dataBinding.viewPager?.currentItem == 2) {
            shareFiles(mlist, mediaType)
        } else {
            shareAllImages(mlist, mediaType)
        }
    }

    /**
     * Saves the given statuses to the device. It returns at once when mlist is empty, or with a
     * toast when allowed is true. Otherwise it shows the ad frame through updateStatusBar(true)
     * and runs DownloadAllImages on Main; below API 30, when neither legacy folder exists, it uses
     * downloadAllCoroutine, which copies from document URIs instead. value is the page index
     * onActionClick passes: 0 for photos, 1 for videos.
     */
    fun downloadAllStatuses(mlist: List<StatusHelper?>, value: Int) {
        if (mlist.size > 0) {
            AnalyticsLogger.logEvent(
                requireActivity(), "Download_Button_clicked",
                "Download_Button_clicked",
                settings.getFirebaseAnalytics()
            )

            Log.e(AdsUtils.getLogTag(), "downloadAllfiles: 454465  ")
            try {
                if (allowed) {
                    if (!activity!!.isFinishing) {
                        AdsUtils.showToast(
                            requireActivity(),
                            resources.getString(R.string.perform_action_on_selected_files)
                        )
                    }
                    return
                }
                Log.e(AdsUtils.getLogTag(), "downloadAllfiles: 454465  1")
                updateStatusBar(true)


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val whatsappDir =
                        File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                    val whatsappbusinessDir =
                        File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")

                    val check = Ref.BooleanRef()
                    Log.i("TAG", "onPermissionsChecked: " + whatsappDir.path)
                    if (whatsappDir.exists() || whatsappbusinessDir.exists()) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DownloadAllImages(value, this@StatusFragment, mlist.filterNotNull().toMutableList(), this).run()
                        }
                        return
                    } else {
                        try {
                            lifecycleScope.launch(Dispatchers.Main) {
                                downloadAllCoroutine(mlist.filterNotNull(), check)
                            }
                        } catch (p: Exception) {
                            Log.i("TAG", "downloadAllImages: " + p.message)
                        }
                        return
                    }
                } else {
                    try {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DownloadAllImages(value, this@StatusFragment, mlist.filterNotNull().toMutableList(), this).run()
                        }
                        return
                    } catch (pp: Exception) {
                        try {
                            Log.i("TAG", "downloadAllImages: ")
                            return
                        } catch (ps: Exception) {

                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Reached only after the outer catch, since every other path inside the try returns.
            Log.i(AdsUtils.getLogTag(), "downloadAllfiles: ERROR is")
        }
    }


    /**
     * On API 34 and up (SDK_INT > 33) it answers true without querying. Below that, a non-null
     * ContentResolver.getType means the provider knows the URI. Any exception, including a null
     * uri at !!, also answers true, so false only means the provider returned no type.
     */
    fun uriExists(context: Context, uri: Uri?): Boolean {
        return try {
            if (Build.VERSION.SDK_INT > 33) {
                true
            } else {
                val contentResolver = context.contentResolver
                val type = contentResolver.getType(uri!!)
                type != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", "exists: 54455445  " + e.message)
            true
        }
    }


    /**
     * From API 29 (Q), when settings has a media URI, resolves the root DocumentFile on IO through
     * LoadDocumentFile, saves its URI text under "WhatsAppBusinessStatuses", passes it to settings
     * and selects page size and retry index 1.
     */
    fun loadBusinessRootUri(context: Context) {
        val businessfile = Ref.ObjectRef<DocumentFile?>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri: Uri? = settings.getMediaUri()
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    async(Dispatchers.IO) {
                        LoadDocumentFile(context, this@StatusFragment, businessfile).run()
                    }.await()

                    try {
                        // When no document was found, null.toString() stores the four-letter text
                        // "null". loadStatusFolders reads any non-empty value back and parses it
                        // as a URI.
                        SharedHelper.putString(
                            requireActivity(), "WhatsAppBusinessStatuses",
                            if (businessfile.element != null) businessfile.element!!
                                .uri
                                .toString() else
                                null.toString()
                        )
                    } catch (p: Exception) {

                    }
                    settings.setBusinessDocument(businessfile.element)
                    settings.initStorage(requireActivity())

                    settings.setPageSize(1)
                    settings.setRetryCount(1)
                    if (SharedHelper.getString(
                            requireActivity(),
                            "howtousedone"
                        ) != "true"
                    ) {
                        closeAd()
                    }
                }
            }
        }
    }





    /**
     * Adds the three pages in a fixed order, so position 0 is photos, 1 videos and 2 saved, the
     * order every currentItem switch relies on. addFragment only appends, so a second call would
     * leave six entries in the same adapter.
     */
    fun setupViewPager(viewPager: ViewPager?) {
        try {
            getAdapter().addFragment(adHelper!!, getString(R.string.photo_str))
            getAdapter().addFragment(videoAdapter!!, getString(R.string.video_str))
            getAdapter().addFragment(adapter!!, getString(R.string.saved_str))
            viewPager?.adapter = getAdapter()
        } catch (p: Exception) {

        }
    }




    // Function to fetch and save WhatsApp root URIs
    fun fetchWhatsAppRootUris(context: Context) {
        // Same flow as loadBusinessRootUri, but it stores the root under "WhatsAppStatuses",
        // passes it to setWhatsappDocument and picks index 0 for the "WhatsApp" choice and 1
        // otherwise.
        Log.e(AdsUtils.getLogTag(), "fetchWhatsAppRootURIs: 5544545  ")
        val businessfile = Ref.ObjectRef<DocumentFile?>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri: Uri? = settings.getMediaUri()
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    async(Dispatchers.IO) {
                        LoadDocumentFile(
                            context,
                            this@StatusFragment,
                            businessfile
                        ).run()
                    }.await()

                    try {
                        SharedHelper.putString(
                            requireActivity(), "WhatsAppStatuses",
                            if (businessfile.element != null) businessfile.element!!
                                .uri
                                .toString() else
                                null.toString()
                        )
                    } catch (ss: Exception) {

                    }
                    Log.e(
                        AdsUtils.getLogTag(),
                        "fetchWhatsAppRootURIs: 5544545 22 " + settings.getMediaUri()!!
                    )
                    settings.setWhatsappDocument(businessfile.element)
                    settings.initStorage(requireActivity())
                    if (settings.getSelectedChoice() == "WhatsApp") {
                        settings.setPageSize(0)
                        settings.setRetryCount(0)
                        if (SharedHelper.getString(
                                requireActivity(),
                                "howtousedone"
                            ) != "true"
                        ) {
                            closeAd()
                        }
                    } else {
                        settings.setPageSize(1)

                        settings.setRetryCount(1)
                        if (SharedHelper.getString(
                                requireActivity(),
                                "howtousedone"
                            ) != "true"
                        ) {
                            closeAd()
                        }
                    }
                }
            }
        }
    }
    private lateinit var statusFolderName: String
    private lateinit var businessFolderName: String

    fun shareAllImages(downloadlist: List<StatusHelper?>?, tag: String?) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var isCopied = false
            try {

                lifecycleScope.launch(Dispatchers.Main) {
                    val cO = async(Dispatchers.IO) {

                        // The loop runs on IO and appends to the same ArrayList that the Main side
                        // reads after await. await orders the two, so no lock is used, which holds
                        // only while nothing else touches getStatusList in between.
                        for (file in downloadlist!!) {
                            val source = file!!.file
                            val destination: File
                            var shareUri: Uri

                            if (file.isVideo) {
                                destination =
                                    File(requireActivity().cacheDir.toString(), "VideoStatus")

                                shareUri = file.getdoc()!!.uri

                            } else {
                                destination = File(
                                    requireActivity().cacheDir.toString(),
                                    "ImageStatus"
                                )

                                shareUri = file.getdoc()!!.uri
                            }


                            if (!destination.exists()) destination.mkdirs()
                            val fileName: String = source.name
                            // The cache name is the source file's name, so a second status with
                            // the same name maps to the same cache file and is not copied again.
                            val savePath: String = destination.toString() + "/" + fileName

                            // copy the status into the app cache so it can be shared
                            if (!File(savePath).exists()) {
                                // Copies in 1024-byte chunks until read returns -1. use closes
                                // both streams even when a write throws. On IOException the
                                // partial file is deleted, so the exists check above does not
                                // later take it for a finished copy.
                                try {
                                    val inputStream: InputStream =
                                        requireActivity().contentResolver.openInputStream(shareUri) as InputStream
                                    inputStream.use {
                                        val outputStream: OutputStream = FileOutputStream(savePath)
                                        outputStream.use {
                                            val buffer = ByteArray(1024)
                                            var length: Int
                                            while (inputStream.read(buffer)
                                                    .also { length = it } != -1
                                            ) outputStream.write(buffer, 0, length)
                                        }
                                    }
                                    isCopied = true
                                } catch (ex: IOException) {
                                    File(savePath).delete()
                                }
                            }

                            // The authority must match the manifest's FileProvider. getUriForFile
                            // throws IllegalArgumentException for a path outside that provider's
                            // configured roots.
                            shareUri = FileProvider.getUriForFile(requireActivity(),
                                BuildConfig.APPLICATION_ID + ".fileprovider", File(savePath))

                            getStatusList().add(shareUri)
                        }
                    }
                    cO.await()

                    Log.i(AdsUtils.getLogTag(), "downloadAllImages: 235 "+getStatusList()+" ")

                    if (getStatusList().size > 0) {
                        try{
                            if (!getStatusList().isEmpty()) {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.putExtra(Intent.EXTRA_SUBJECT, "Shared files")
                                sendIntent4.type = "video/*"
                                sendIntent4.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                sendIntent4.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM, getStatusList()
                                )
                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )
                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    requireActivity().apply { startActivity(Intent.createChooser(sendIntent4,"Send")) }

                                    // The list is cleared only after startActivity succeeds. On
                                    // ActivityNotFoundException the URIs stay in the list, and the
                                    // next share adds to them.
                                    getStatusList().clear()
                                } catch (ex: ActivityNotFoundException) {
                                    Toast.makeText(requireActivity(), "No App Available", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                            try{
                                dataBinding.checkBox.isChecked=false
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // clearSelectionCoroutine resets the video page's adapter and
                                    // the fifth list.
                                    clearSelectionCoroutine()
                                }}catch (e:Exception){}

                        }catch (e:Exception){Log.i("TAG", "downloadAllImages: ")}

                    }

                }

            } catch (e: Exception) {
                Log.i("TAG", "downloadAllImages: ")
            }

        } else {

            val wFile = File(Environment.getExternalStorageDirectory()
                .toString() + "/WhatsApp/Media/.Statuses")

            val bFile = File(Environment.getExternalStorageDirectory()
                .toString() + "/WhatsApp Business/Media/.Statuses")
            Log.i("TAG", "onPermissionsChecked: " + wFile.path)
            // The tree path: neither legacy folder exists, so each file's own path goes through
            // getFileUri into getStatusList.
            if (!wFile.exists() && !bFile.exists()) {
                var isShared = false
                try {

                    lifecycleScope.launch(Dispatchers.Main) {
                        // This block collects the URIs. isShared becomes true only if every step
                        // in the block finished without throwing.
                        val cO = async(Dispatchers.IO) {
                            val uris = ArrayList<Uri>()

                            for (file in downloadlist!!) {

                                val source = file!!.file
                                val shareUri = getFileUri(requireActivity(), File(source!!.path))
                                uris.add(shareUri)

                                getStatusList().add(shareUri)
                            }
                            val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            sharingIntent.type = "application/octet-stream"
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                            isShared = true


                        }
                        cO.await()

                        // By the time this runs, the URIs from this call are in the status list.
                        if (getStatusList().size > 0) {
                            try{


                            if (isShared) {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.type = "application/octet-stream"
                                sendIntent4.type = "*/*"



                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getStatusList())

                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )

                                startActivity(Intent.createChooser(sendIntent4, "send"))

                                // After the chooser starts, the selection of the page on screen is
                                // reset: page 0 through resetSavedStatusSelection, page 1 through
                                // resetFavouriteStatusSelection and page 2 through
                                // clearAdapterSelectionAndHide. This path does not clear
                                // getStatusList afterwards.
                                when (dataBinding.viewPager.getCurrentItem()) {
                                    0 -> {
                                        try{
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                resetSavedStatusSelection(this@StatusFragment)
                                            }}catch (e:Exception){
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }

                                    1 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                resetFavouriteStatusSelection(this@StatusFragment)
                                            }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages: "+e.message)
                                        }


                                    }
                                    2 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false

                                                val json =
                                                    settings.getErrorLiveData().value as List<StatusHelper?>?
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    clearAdapterSelectionAndHide(this@StatusFragment)
                                                }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages: "+e.message)
                                        }

                                    }




                                }





                            } else {
                                val sendIntent4 = Intent()
                                sendIntent4.action = Intent.ACTION_SEND_MULTIPLE
                                sendIntent4.type = "application/octet-stream"
                                sendIntent4.type = "*/*"



                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getStatusList())

                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )

                                startActivity(Intent.createChooser(sendIntent4, "send"))

                                when (dataBinding.viewPager.getCurrentItem()) {
                                    0 -> {
                                        try{
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                resetSavedStatusSelection(this@StatusFragment)
                                            }}catch (e:Exception){
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }

                                    1 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                resetFavouriteStatusSelection(this@StatusFragment)
                                            }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }


                                    }
                                    2 -> {
                                        try {
                                            dataBinding.checkBox.isChecked=false

                                                val json =
                                                    settings.getErrorLiveData().value as List<StatusHelper?>?
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    clearAdapterSelectionAndHide(this@StatusFragment)
                                                }

                                        } catch (e: Exception) {
                                            Log.i("TAG", "downloadAllImages:  "+e.message+" ")
                                        }

                                    }




                                }
                            }

                            }catch (e:Exception){
                                Log.i("TAG","downloadAllImages: "+e.message)
                            }
                        }


                    }


                } catch (e: Exception) {
                    Log.i("TAG", "downloadAllImages: "+e.message)
                }

            } else {

                val uris = ArrayList<Uri>()

                for (nUri in downloadlist!!) {
                    val selectedFile = File(nUri!!.file?.path)

                    val shareUri = FileProvider.getUriForFile(
                        requireActivity(),
                        requireActivity().packageName + ".fileprovider",
                        selectedFile

                    )
                    Log.e(AdsUtils.getLogTag(), "sharefun: 54545454  " + shareUri);

                    uris.add(shareUri)


                }
                val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                sharingIntent.type = "image/*"
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                )
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(sharingIntent, "Share"))
                clearSelection()


            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until setAdapter has run in setupTabs.
     */
    fun getAdapter(): TabPagerAdapter {
        return pagerAdapter
    }


    fun shareFiles(downloadlist: List<StatusHelper?>?, tag: String?) {
        Log.e(AdsUtils.getLogTag(), "shareFun2: 45457 1   " + downloadlist)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Log.e(AdsUtils.getLogTag(), "shareFun2: 45457 2   " + downloadlist)

                lifecycleScope.launch(Dispatchers.Main) {
                    val cO = async(Dispatchers.IO) {

                        for (file in downloadlist!!) {
                            // A null file or path throws at !! inside the IO block and ends the
                            // whole share.
                            val shareUri = getFileUri(requireActivity(),File(file!!.file!!.path))
                            getStatusList().add(shareUri)
                        }
                    }
                    cO.await()

                    if (getStatusList().size > 0) {
                        try{
                            if (!getStatusList().isEmpty()) {
                                val sendIntent4 = Intent()
                                sendIntent4.setAction(Intent.ACTION_SEND_MULTIPLE)
                                sendIntent4.putExtra(Intent.EXTRA_SUBJECT, "Shared files")
                                sendIntent4.setType("video/*")
                                sendIntent4.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                sendIntent4.putParcelableArrayListExtra(
                                    Intent.EXTRA_STREAM, getStatusList()
                                )
                                sendIntent4.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                                )
                                sendIntent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                sendIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    requireActivity().apply { startActivity(Intent.createChooser(sendIntent4,"Send")) }

                                    getStatusList().clear()
                                } catch (ex: ActivityNotFoundException) {
                                    Toast.makeText(requireActivity(), "No App Available", Toast.LENGTH_SHORT)
                                        .show()
                                }
                                clearSelection()
                            }

                        }catch (e:Exception){Log.i("TAG", "downloadAllImages: ")}

                    }

                }

            } catch (e: Exception) {
                Log.i("TAG", "downloadAllImages: ")
            }

        } else {



                    val uris = ArrayList<Uri>()
                    for (file in downloadlist!!) {
                        val selectedFile = File(file!!.file?.path)
                        val shareUri = FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().packageName + ".fileprovider",
                            selectedFile
                        )
                        Log.e(AdsUtils.getLogTag(), "sharefun: 54545454  " + shareUri);

                        uris.add(shareUri)
                    }
                    val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    sharingIntent.type = "image/*"
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://share.example/app"
                    )
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "Share"))
                    clearSelection()

        }


    }


    fun getStorageDialog(): AlertDialog? {
        return storageDialog
    }


    fun getPermissionDialog(): AlertDialog? {
        return permissionDialog
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only. When it is granted, requestStoragePermissions asks
     * again for READ and WRITE and chooses the status source; when it is denied,
     * showPermissionDialog runs.
     */
    private  fun requestStoragePermission(){
        invokeIfFragmentAlive {
            requestPermission(
                this,
                mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                { onPermissionsChecked() },
                { showPermissionDialog() })
        }
    }

    /**
     * Returns without requesting anything when billingViewModel.isBillingReady() is true. Otherwise
     * it only asks while the fragment is alive.
     */
    fun checkPermissions() {

        if (billingViewModel.isBillingReady()) {
            return
        }
        invokeIfFragmentAlive {
            // CAMERA is requested in every case, with WRITE_EXTERNAL_STORAGE added on API 30 and
            // up and READ_EXTERNAL_STORAGE below. Every permission in the list must be granted for
            // onPermissionsChecked; any denial leads to showPermissionDialog.
            val permissions = mutableListOf(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            requestPermission(
                this,
                permissions,
                { onPermissionsChecked() },
                { showPermissionDialog() })
        }
    }

    fun isAllowed(): Boolean {
        return allowed
    }



    /**
     * The com.whatsapp status document, which selectChoiceCoroutine and
     * selectChoiceFallbackCoroutine test with uriExists for choice 0.
     */
    fun getShareUri(): Uri? {
        return folderUri
    }

    /**
     * The com.whatsapp.w4b status document, tested with uriExists for choice 1.
     */
    fun getSaveUri(): Uri? {
        return businessStatusUri
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    private var showStorageDialog: Boolean = false


    /**
     * Publishes a finished video to MediaStore under Movies/MyApp. The row is inserted with
     * IS_PENDING 1 so other apps do not list it while bytes are written, and IS_PENDING is set
     * back to 0 afterwards. RELATIVE_PATH, IS_PENDING and VOLUME_EXTERNAL_PRIMARY need API 29 (Q).
     * Returns null when the activity is gone or insert fails, and the download coroutines apply !!
     * to that result.
     */
    fun copyToMediaStore(file: File): Uri? {
        val contentResolver = activity?.contentResolver

        // Create a media store entry for the file
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, file.name)
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // MediaStore expects DATE_ADDED in seconds, hence the division by 1000, and DATE_TAKEN
            // in milliseconds.
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/MyApp")
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }

        // Insert the entry into the media store
        val uri = contentResolver?.insert(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            values
        )

        // If the copy throws, the exception propagates and the row keeps IS_PENDING 1.
        uri?.let {
            // Copy the contents of the file to the media store
            contentResolver?.openOutputStream(uri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Update the media store entry
            values.clear()
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            contentResolver?.update(uri, values, null, null)
        }

        return uri
    }


    /**
     * Stores "true", "false" or "system" under darktheme, which showThemeDialog reads back to
     * preselect a button, and resets ad state. setDefaultNightMode recreates started activities
     * whose night mode changes, so the dialogs are closed around it.
     */
    fun applyTheme(mode: Int, themeValue: String, logMessage: String) {
        try {
            AnalyticsLogger.logEvent(
                requireActivity(),
                "Select_mode",
                "Select_mode",
                settings.getFirebaseAnalytics()
            )
            adManager.resetAdStates()
            // applyThemeSelection supplies these exact values: MODE_NIGHT_YES comes with "true",
            // MODE_NIGHT_NO with "false", and FOLLOW_SYSTEM with "system".
            SharedHelper.putString(requireActivity(), "darktheme", themeValue)
            Common.isthemeappliednew = "yes"
            // Switch to the chosen mode
            AppCompatDelegate.setDefaultNightMode(mode)
            confirmDialog?.dismiss()
        } catch (e: Exception) {
            Log.e("TAG", "applyTheme: Exception while applying theme", e)
        }
    }


    /**
     * Decodes the whole file into a Bitmap and lets MediaStore.Images.Media.insertImage re-encode
     * it as a new image titled "Design". insertImage returns null on failure, and Uri.parse(null)
     * then throws NullPointerException.
     */
    fun saveImageToMediaStore(file: File): Uri {
        val bitmap = BitmapFactory.decodeFile(file.path)
        val savedImageUrl = MediaStore.Images.Media.insertImage(
            activity?.contentResolver,
            bitmap,
            "Design",
            null
        )

        return Uri.parse(savedImageUrl)
    }


    fun getPrefsHelper(): ActivityResultLauncher<Intent> {
        return documentPickerLauncher
    }

    /**
     * Handles the tree the user picked. setMediaUri runs before any check, so even a rejected pick
     * becomes the media URI. A URI whose decoded text lacks ".Statuses" empties the photo list and
     * shows a toast. From API 29, the decoded text must also equal the exact tree for the current
     * appName; only then is the grant persisted, the URI saved under FOLDER_URI or
     * FOLDER_URIbusiness, the app bar updated and the root document resolved. Below API 29 nothing
     * after the first check runs.
     */
    fun initData(data: Intent) {
        Log.e(AdsUtils.logTag, "initData: 3  $data")
        data.data?.let {
            settings.setMediaUri(it)
            Log.e(AdsUtils.logTag, "initData: 4 $it")
            // Check if the selected URI matches the known WhatsApp Media folder URI
            val folderUriString = Uri.decode(it.toString())
            val decodedSelectedUri = Uri.decode(it.toString())

            if (!decodedSelectedUri.contains(".Statuses")){

                if (adHelper?.hasAdapter()!!) {
                    if (adHelper?.getAdapter()?.items?.size!! > 0) {
                        adHelper?.getAdapter()?.items?.clear()
                        getAdapter()?.notifyDataSetChanged()
                        settings.startScan()

                        settings.stopScan()
                    }
                }

                showToastMessage()

                return
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.e(AdsUtils.logTag, "initData: 5 $it")


                    if (appName == "WhatsApp") {

                        // An exact string match, so a subfolder of the status tree, or the same
                        // folder picked on another volume, fails this check.
                        if (folderUriString.equals("content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses")) {

                            // Persisting keeps the grant across restarts. isTreeGranted later
                            // looks for this exact URI text in persistedUriPermissions with both
                            // read and write set.
                            activity?.contentResolver?.takePersistableUriPermission(
                                it,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )


                            SharedHelper.putString(requireActivity(), "FOLDER_URI", it.toString())
                            Log.e(AdsUtils.logTag, "initData: 6 $it")

                            dataBinding.subtitleText.setText(appName)
                            SharedHelper.putString(requireActivity(), "Selectedchoice", appName)
                            dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_icon)
                            dataBinding.subtitleText.text = appName
                            settings.saveName(appName)
                            settings.getDeleteLiveData().value = appName
                            fetchWhatsAppRootUris(requireActivity())
                        }

                        else{

                            if (adHelper?.hasAdapter()!!) {
                                if (adHelper?.getAdapter()?.items?.size!! > 0) {
                                    adHelper?.getAdapter()?.items?.clear()
                                    getAdapter()?.notifyDataSetChanged()
                                    settings.startScan()

                                    settings.stopScan()
                                }
                            }
                            showToastMessage()

                        }
                    } else {

                        if(folderUriString.equals("content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses")) {
                            activity?.contentResolver?.takePersistableUriPermission(
                                it,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )

                            SharedHelper.putString(requireActivity(), "FOLDER_URIbusiness", it.toString())
                            SharedHelper.putString(requireActivity(), "Selectedchoice", appName)
                            dataBinding.menuIcon.setImageResource(R.drawable.whatsappbusiness)
                            dataBinding.subtitleText.text = appName
                            settings.saveName(appName)
                            dataBinding.subtitleText.setText(appName)
                            settings.getDeleteLiveData().value = appName
                            loadBusinessRootUri(requireActivity())
                        }
                        else{

                            if (adHelper?.hasAdapter()!!) {
                                if (adHelper?.getAdapter()?.items?.size!! > 0) {
                                    adHelper?.getAdapter()?.items?.clear()
                                    getAdapter()?.notifyDataSetChanged()
                                    settings.startScan()

                                    settings.stopScan()
                                }
                            }
                            showToastMessage()

                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun isReady(): Boolean {
        return hasPermission
    }


    var consentDialog2: AlertDialog? = null

    /**
     * Shown only when settings.isDarkMode() returns true. Confirm closes it and opens
     * showThemeDialog; dismiss only closes it.
     */
    fun showConfirmDialog2() {
        if (!settings.isDarkMode()) return

        if (!activity?.isFinishing!!) {
            try {
                consentDialog2 = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).create()
                val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_theme_selection, null)

                consentDialog2?.setCancelable(false)

                // Setup listeners
                view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
                    onConsentDialogConfirmClick(this, it)
                }

                view.findViewById<View>(R.id.btn_dismiss).setOnClickListener {
                    onConsentDialogDismissClick(this, it)
                }

                consentDialog2!!.setView(view)
                consentDialog2?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                consentDialog2?.show()

            } catch (e: Exception) {
            }
        }
    }

    fun shouldShowStorageDialog(): Boolean {
        return showStorageDialog
    }

    var confirmDialog: AlertDialog? = null


    fun getStatusSettings(): StatusPhotoFragment? {
        return adHelper
    }


    /**
     * Despite the name, this only runs loadNativeAd for this fragment, through onActivityReady,
     * while the fragment is alive.
     */
    fun requestFolderAccess() {
        invokeIfFragmentAlive { activity ->
            onActivityReady(this, activity)
        }
    }


    /**
     * The starting column count is the stored ViewAs number, else getLoadingLiveData's value, else
     * 2. Tapping a container changes only the local selectedView and the visuals. Confirm stores
     * the count and posts it, while dismiss throws the choice away.
     */
    fun showViewAsDialog() {
        val defaultViewAs = SharedHelper.getString(requireActivity(), "ViewAs")?.toIntOrNull() ?: settings.getLoadingLiveData().value ?: 2

        var selectedView = defaultViewAs

        alertDialog = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).create()
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_as_dialog, null)

        alertDialog?.apply {
            setCancelable(false)
            setView(view)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }


        val col2Container = view.findViewById<LinearLayout>(R.id.col2Container)
        val col3Container = view.findViewById<LinearLayout>(R.id.col3Container)
        val col2Text = view.findViewById<TextView>(R.id.col2Text)
        val col3Text = view.findViewById<TextView>(R.id.col3Text)
        val col2Image = view.findViewById<ImageView>(R.id.col2Image)
        val col3Image = view.findViewById<ImageView>(R.id.col3Image)

        // Update selection visuals
        updateGridSelection(
            selectedView,
            col2Container, col3Container,
            col2Text, col3Text,
            col2Image, col3Image
        )

        // Click listeners
        col2Container.setOnClickListener {
            selectedView = 2
            updateGridSelection(
                selectedView,
                col2Container, col3Container,
                col2Text, col3Text,
                col2Image, col3Image
            )
        }

        col3Container.setOnClickListener {
            selectedView = 3
            updateGridSelection(
                selectedView,
                col2Container, col3Container,
                col2Text, col3Text,
                col2Image, col3Image
            )
        }

        // Confirm button
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // Stored as text, for example "3", which setupObservers parses back with toInt on the
            // next setup.
            SharedHelper.putString(requireActivity(), "ViewAs", selectedView.toString())

            settings.getLoadingLiveData().value = selectedView
            alertDialog?.dismiss()
        }

        // Dismiss button
        view.findViewById<View>(R.id.btn_dismiss).setOnClickListener {
            alertDialog?.dismiss()
        }

        // Show the dialog
        alertDialog?.show()
    }


    fun getSavedStatusFragment(): SavedStatusFragment? {
        return adapter
    }
    var consentDialog: AlertDialog? = null
    val operationType = ""
    var binding_created: Boolean = false

    /**
     * Applies the saved language ("en" when none is saved) before inflating, so the menu titles
     * follow it, then builds a MenuPopupHelper anchored on helpIcon. Go by the handlers:
     * videosRefresh opens the privacy policy through refreshVideos, documentsRefresh shares the
     * app text through refreshDocuments, and imagesRefresh only changes the sort order.
     * MenuBuilder and MenuPopupHelper are restricted AppCompat APIs.
     */
    fun showOverflowMenu() {
        try {
            val setting = SharedHelper.getPreference(requireActivity(), "selectedlang") ?: ""
            setAppLanguage(if (setting.isEmpty()) "en" else setting)
            val menuBuilder = MenuBuilder(requireActivity())
            val menuInflater = MenuInflater(requireActivity())
            menuInflater.inflate(R.menu.popup_menu, menuBuilder)
            val popupContext = requireActivity()

            dataBinding.helpIcon?.let { anchor ->
                val menuHelper = MenuPopupHelper(popupContext, menuBuilder, anchor)
                
                menuBuilder.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuModeChange(menu: MenuBuilder) {}
                    
                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.themeChange -> {
                                menuHelper.dismiss()
                                showThemeDialog()
                            }
                            R.id.rateApp -> {
                                showRatingDialog()
                            }
                            R.id.privacyPolicy -> {
                                handlePrivacy()
                            }
                            R.id.statusSettings -> {
                                menuHelper.dismiss()
                                startActivity(Intent(requireActivity(), LanguageSettingScreen::class.java))
                            }
                            R.id.refresh -> {
                                refreshStatus()
                            }
                            R.id.imagesRefresh -> refreshImages()
                            R.id.videosRefresh -> refreshVideos(this@StatusFragment)
                            R.id.documentsRefresh -> refreshDocuments(this@StatusFragment)
                            R.id.DirectChat -> {
                                AnalyticsLogger.logEvent(requireActivity(),"Direct_Chat","Direct_Chat",settings.getFirebaseAnalytics())
                                menuHelper.dismiss()
                                startActivity(Intent(requireActivity(), DirectChatActivity::class.java))
                            }
                        }
                        return true
                    }
                })
                
                menuHelper.setForceShowIcon(true)
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MenuCompat.setGroupDividerEnabled(menuBuilder.rootMenu, true)
                }
                
                // The rate item disappears once showRatingDialog has stored ratingdone as "true".
                // DirectChat, documentsRefresh and privacyPolicy show only while isDarkMode() is
                // true.
                val rateappdone = SharedHelper.getPreference(requireActivity(), "ratingdone") == "true"
                menuBuilder.rootMenu.findItem(R.id.rateApp).setVisible(!rateappdone)
                
                if (settings.isDarkMode()) {
                    menuBuilder.rootMenu.findItem(R.id.DirectChat)?.setVisible(true)
                    menuBuilder.rootMenu.findItem(R.id.documentsRefresh)?.setVisible(true)
                    menuBuilder.rootMenu.findItem(R.id.privacyPolicy)?.setVisible(true)
                } else {
                    menuBuilder.rootMenu.findItem(R.id.DirectChat)?.setVisible(false)
                    menuBuilder.rootMenu.findItem(R.id.documentsRefresh)?.setVisible(false)
                    menuBuilder.rootMenu.findItem(R.id.privacyPolicy)?.setVisible(false)
                }
                menuHelper.show()
            }
        } catch (e1: Exception) {
            Log.e(AdsUtils.getLogTag(), "showMenu: Exception", e1)
        }
    }

    /**
     * Returns the shared selectedItems list itself, not a copy, so every caller adds to and clears
     * the same list.
     */
    fun getStatusList(): ArrayList<Uri> = selectedItems

    fun updateStatusBar(showBanner: Boolean) {
        // Both operands are always evaluated
        val adsEnabled = showBanner and !billingViewModel.isBillingReady()
        
        // For example, showBanner true with billing ready gives false, so the status bar turns
        // white and contentFrame is hidden.
        if (adsEnabled) {
            activity?.window?.statusBarColor = resources.getColor(R.color.color_d6d6d6)
            dataBinding.contentFrame.visibility = View.VISIBLE
        } else {
            activity?.window?.statusBarColor = resources.getColor(R.color.white)
            dataBinding.contentFrame.visibility = View.GONE
        }
    }



    /**
     * Both API branches build and create the same Downloads/Status Saver folder. On an exception
     * it returns a relative File, which resolves against the process working directory.
     */
    fun getStatusSaverFolder(): File {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val externalFilesDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ), "Status Saver"
                )
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs()
                }
                externalFilesDir
            } else {
                val statusFolder = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ), "Status Saver"
                )
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            }
        } catch (e: Exception) {
            Log.i(AdsUtils.getLogTag(), "getStatusFolderFromDownloads23: 223  " + e.message)
            // The relative fallback path is not under Downloads.
            File("WhatsApp Status")
        }
    }

    /**
     * The folder is Downloads/StatusSaver2 on API 29 and up and Downloads/allfiles231 below; it is
     * returned whether or not mkdirs succeeded.
     */
    fun getLocalStatusFolder(): File {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val statusFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "StatusSaver2"
            )
            try {
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            } catch (e: Exception) {
               Log.i(AdsUtils.getLogTag(),"getStatusFolderFromDownloadsharelocal: 233  " + e.message)
                statusFolder
            }
        } else {
            val statusFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "allfiles231"
            )
            try {
                if (!statusFolder.exists()) {
                    statusFolder.mkdirs()
                }
                statusFolder
            } catch (e: Exception) {
                Log.i(AdsUtils.getLogTag(),"getStatusFolderFromDownloadsharelocal: 233  " + e.message)
                statusFolder
            }
        }
    }

    /**
     * Shows the dialog created in initialize only while the activity is neither finishing nor
     * destroyed and the dialog is not already showing. Before initialize, progressDialog is null
     * and the isShowing!! check throws NullPointerException.
     */
    fun showProgress(msg: String) {
        if (!activity?.isFinishing!! && !requireActivity().isDestroyed && !progressDialog?.isShowing!!) {
            progressDialog?.setMessage(msg)
            progressDialog?.show()
        }
    }

    /**
     * A new dialog is built only when none is held in alertDialog or the held one is hidden, so a
     * second message while one is showing is dropped. Accept runs openWhatsAppForStatus; cancel
     * closes both alertDialog and consentDialog.
     */
    fun showMessageDialog(msg: String) {
        if (alertDialog == null || alertDialog?.isShowing == false) {
            try {
                alertDialog = AlertDialog.Builder(requireContext(), R.style.custom_alert_dialog).create()
                val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.status_permission_popup, null)
                alertDialog?.setCancelable(false)

                val status_msg = dialogView.findViewById<TextView>(R.id.txtDiloagMessage)
                status_msg.setText(msg.toString())
                dialogView.findViewById<View>(R.id.btnAcceptDialog).setOnClickListener { view: View? ->
                    openWhatsAppForStatus(
                        msg,
                        view
                    )
                }
                dialogView.findViewById<View>(R.id.btnCancelDialog).setOnClickListener { view: View? -> dismissOptionsDialog(view) }
                alertDialog?.setView(dialogView)
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                if (alertDialog == null) return
                alertDialog?.show()
            } catch (e: Exception) {
                // Handle exception
            }
        }
    }

    /**
     * Shows the dialog for choosing the light, dark or system theme
     */
    fun showThemeDialog() {
        // Preselects from darktheme: "true" checks dark, "false" checks light, and anything else
        // checks system on API 30 and up or light below. The system option is hidden below API 30.
        // Each radio button's listener unchecks the other two itself and records the mode in ref,
        // which done passes to applyThemeSelection.
        if (!activity?.isFinishing!!) {
            AnalyticsLogger.logEvent(requireActivity(),"App_Theme","App_Theme",settings.getFirebaseAnalytics())
            val darkmode = SharedHelper.getPreference(requireActivity(), "darktheme") ?: ""
            var thememode = "light"
            val isApi30OrAbove = Build.VERSION.SDK_INT >= 30
            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 3643634  $darkmode   $isApi30OrAbove")

            val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.custom_alert_dialog)
            val dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_theme, null)
            alertDialog = dialogBuilder.create()

            val lightTheme = dialogView.findViewById<RadioButton>(R.id.theme_light)
            val darkTheme = dialogView.findViewById<RadioButton>(R.id.theme_dark)
            val systemTheme = dialogView.findViewById<RadioButton>(R.id.theme_system)
            val done = dialogView.findViewById<TextView>(R.id.btnTextDone)
            val cancel = dialogView.findViewById<TextView>(R.id.btnTextCancel)
            val systemThemeText = dialogView.findViewById<TextView>(R.id.theme_system_text)

            if (darkmode == "true") {
                darkTheme.isChecked = true
                thememode = "dark"
            } else if (darkmode == "false") {
                lightTheme.isChecked = true
                thememode = "light"
            } else if (isApi30OrAbove) {
                systemTheme.isChecked = true
                thememode = "system"
            } else {
                lightTheme.isChecked = true
                thememode = "light"
            }

            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 34634434   ")
            if (!isApi30OrAbove) {
                systemTheme.visibility = View.GONE
                systemThemeText.visibility = View.GONE
            }
            // One ObjectRef shared by the three listeners and done, so the last checked mode is
            // what done applies.
            val ref = Ref.ObjectRef<String>()
            ref.element = thememode
            Log.e(AdsUtils.getLogTag(), "showThemeDialog: 3643634 35464  $darkmode   ${ref.element}")

            lightTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onLightThemeChecked(ref, darkTheme, systemTheme, group, i)
            }
            darkTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onDarkThemeChecked(ref, lightTheme, systemTheme, group, i)
            }
            systemTheme.setOnCheckedChangeListener { group: CompoundButton, i: Boolean ->
                onSystemThemeChecked(ref, lightTheme, darkTheme, group, i)
            }
            done.setOnClickListener { view: View? ->
                applyThemeSelection(ref, isApi30OrAbove, view)
            }
            cancel.setOnClickListener { view1: View? ->
                dismissOptionsDialog(view1)
            }

            alertDialog?.apply {
                setCancelable(true)
                setView(dialogView)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    /**
     * Registers one callback for every network that matches networkRequest. onLost closes the
     * storage dialog; onAvailable reloads the native ad and, when connected, reruns
     * refreshAllStatuses. Without a Handler, ConnectivityManager delivers these callbacks on its
     * own background thread, not the main thread.
     */
    fun observeNetwork() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                invokeIfFragmentAlive {
                    if (!requireActivity().isFinishing) {
                        getStorageDialog()?.dismiss()
                    }
                }
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                try {
                    Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive try")
                    invokeIfFragmentAlive {
                        Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  isAlive")
                        refreshAd()
                        Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  ${AdsUtils.isInternetConnected(it)}")
                        if (AdsUtils.isInternetConnected(it)) {
                            Log.e(AdsUtils.getLogTag(),"observeNetwork: isAlive  isInternetConnected")
                            refreshAllStatuses()
                        }
                    }
                } catch (ex: Exception) {
                    // Handle exception silently
                }
            }
        }
        // networkRequest is built in initialize; if that step threw, the !! here throws, and this
        // method has no catch.
        connectivityManager?.registerNetworkCallback(networkRequest!!, networkCallback!!)
    }


    fun getSelectedIndex(): Int = pageIndex


    /**
     * Inflates MainActivityBinding2 once and keeps the root in container. Later calls return that
     * same root, so dataBinding and its widgets survive view recreation. The container1 parent is
     * not used for inflation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container1: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            if (container==null){
                dataBinding = MainActivityBinding2.inflate(layoutInflater)
                container = dataBinding.root as ViewGroup
                // A separate field from bindingCreated; onViewCreated reads bindingCreated, which
                // only onStop sets.
                binding_created=true
            }

            return container
        }catch (e:Exception){
            return container
        }
    }
    private val companyLink: String = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_1"
    private val secondCompanyLink: String =
        "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_2"
    private val thirdCompanyLink: String =
        "https://play.google.com/store/apps/dev?id=DEVELOPER_ID_3"
    var adLoader: ActivityResultLauncher<Intent>? = null
    private var permissionDialog: AlertDialog? = null
    var infoDialog: AlertDialog? = null
    private val ARG_OBJECT = "object"

    /**
     * Same two-list layout as TabPagerAdapter, but FragmentStatePagerAdapter destroys pages that
     * leave the offscreen range and keeps only their saved state.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val fragmentList: MutableList<Fragment> = ArrayList()
        private val titleList: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            titleList.add(title)
        }

        override fun getCount(): Int {
            return try {
                fragmentList.size
            } catch (e: Exception) {
                0
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }
    }


    fun getRecyclerItems(): ArrayList<Any>? {
        return items
    }

    fun openStoragePermissionDialog() {}


    fun getSettingsStore(): VideoStatusFragment? {
        return videoAdapter
    }

    /**
     * Rebuilds the tab strip with custom views: tab3 is always added, tab4 only when
     * Common.BusinessSTATUS_DIRECTORY exists. check toggles the first tab's icon and logoImage,
     * check2 the second tab's icon, and check3 settingsIcon. When only one tab exists and
     * getTabIndex() is 1 or 2, getTabAt returns null and the !! throws, which the catch swallows.
     */
    fun updateViewPager(check: Boolean, check2: Boolean, check3: Boolean) {
        try {
            val mlayoutInflater = LayoutInflater.from(activity)
            val simple = mlayoutInflater.inflate(R.layout.tab3, null) as LinearLayout
            val complex = mlayoutInflater.inflate(R.layout.tab4, null) as LinearLayout

            var options1 = (simple as LinearLayout)
            val statusImages: ImageView = options1.getChildAt(0) as ImageView

            if (statusImages != null) {
                statusImages.visibility = if (check) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            var options2 = (complex as LinearLayout)
            val statusImages2: ImageView = options2.getChildAt(0) as ImageView

            if (statusImages2 != null) {
                statusImages2.visibility = if (check2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }


            dataBinding.tabLayout.removeAllTabs()
            // Add multiple tabs.

            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                dataBinding.tabLayout.addTab(dataBinding.tabLayout.newTab().setCustomView(simple))
                dataBinding.tabLayout.addTab(dataBinding.tabLayout.newTab().setCustomView(complex))
            } else {
                dataBinding.tabLayout.addTab(dataBinding.tabLayout.newTab().setCustomView(simple))
            }


            dataBinding.logoImage.visibility = if (check) {
                View.VISIBLE
            } else {
                View.GONE
            }


            dataBinding.settingsIcon.visibility = if (check3) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (getTabIndex() == 0) {
                dataBinding.tabLayout.getTabAt(0)!!.select()

            } else if (getTabIndex() == 1) {

                dataBinding.tabLayout.getTabAt(1)!!.select()

            } else if (getTabIndex() == 2) {
                dataBinding.tabLayout.getTabAt(2)!!.select()

            }
        } catch (e: Exception) {
        }


    }

    fun reAssignIcons() {
    }

    /**
     * Unregisters the network callback. Otherwise ConnectivityManager would keep calling into this
     * destroyed fragment and hold it through the callback.
     */
    override fun onDestroy() {
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    /**
     * Marks that a view has existed, so the next onViewCreated (for example after a back-stack
     * return) skips the full setupStatusTabs.
     */
    override fun onStop() {
        bindingCreated = true

        super.onStop()
    }

    /**
     * Applies a pending language change (changeLanguage restarts HomeScreen and finishes the
     * task), toggles the subscription animation, and clears cached statuses and ad state once
     * billing is ready. The try guards only the code that runs now; exceptions inside the launched
     * block are not caught by it.
     */
    override fun onResume() {
        super.onResume()
        // If the preferred language changed, apply it.
        try {
            Log.d("StatusFragmentLogLanguage", "onViewCreated:  ${AnalyticsLogger.isLanguageChanged()}")
            if (AnalyticsLogger.isLanguageChanged()) {
                changeLanguage(AnalyticsLogger.getLanguage())
            }
            if (!billingViewModel.isBillingReady()) {
                dataBinding.animationView.visibility = View.VISIBLE
            } else {
                dataBinding.animationView.visibility = View.GONE

            }
            if (billingViewModel.isBillingReady()) {
                settings.clearCachedStatuses()
                adManager.resetAdStates()

            }
            // launchWhenStarted suspends while the lifecycle is below STARTED. After 300 ms it
            // starts observeNetwork2 when online and not billing-ready, closes infoDialog and sets
            // Common.APP_DIR and APP_DIR2 to the status dir. The infix `and` evaluates both sides,
            // and a detached fragment throws at the !!.
            lifecycleScope.launchWhenStarted {
                delay(300)

                if (activity?.let { AdsUtils.isInternetConnected(it) }!! and !billingViewModel.isBillingReady()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        observeNetwork2()
                    }

                }
                if (!activity?.isFinishing!! && infoDialog != null) {
                    infoDialog?.dismiss()
                }
                Common.APP_DIR = StatusFileUtils.getStatusDir(requireActivity()).path
                Common.APP_DIR2 = StatusFileUtils.getStatusDir(requireActivity()).path
            }


        } catch (e: Exception) {

        }
    }


    /**
     * Until the first onStop it runs setupStatusTabs; after one it only shows the ad frame and
     * toggles the subscription animation, because the binding and its listeners already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (bindingCreated) {
            invokeIfFragmentAlive { activity -> showAds(this, activity) }

            if (!billingViewModel.isBillingReady()) {
                dataBinding.animationView.visibility = View.VISIBLE
            } else {
                dataBinding.animationView.visibility = View.GONE
            }
        } else {
            invokeIfFragmentAlive { activity -> setupStatusTabs(activity) }
        }


    }
    /**
     * CLEAR_TOP together with NEW_TASK brings an existing HomeScreen to the front and finishes the
     * activities above it.
     */
    fun restartActivity(activity: Activity) {
        try {
            if (activity.isDestroyed) {
                return  // Prevent crashing if the activity is already destroyed
            }
            val intent = Intent(activity, HomeScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The same kind of prompt as showMessageDialog, kept in consentDialog with the statusopenapp
     * layout, and shown only when no such dialog is showing. Open runs openWhatsAppForStatus,
     * which for a message containing "created" only closes the dialogs.
     */
    fun showMessageDialog2(s: String) {
        if (!activity?.isFinishing!! && (consentDialog == null || !consentDialog!!.isShowing)) {

            consentDialog = AlertDialog.Builder(requireContext(), R.style.purchDialog).create()
            val builder = LayoutInflater.from(requireContext())
            val customDialogView: View =
                builder.inflate(R.layout.statusopenapp, null) // get your custom layout
            var showOpenButton = true
            if (s.contains("created")) {
                showOpenButton = false
            }
            consentDialog?.setCancelable(false)

            customDialogView.findViewById<TextView>(R.id.textTitleid).text = s
            customDialogView.findViewById<View>(R.id.tvOpenButton).setOnClickListener { view ->
                openWhatsAppForStatus(s, view)

            }

            customDialogView.findViewById<View>(R.id.tvRemoveButton)
                .setOnClickListener { view ->
                    dismissOptionsDialog(view)

                }

            consentDialog?.setView(customDialogView)
            consentDialog?.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            consentDialog?.show()

        }
    }


    /**
     * The "WhatsApp" choice goes to ensureFolderAccess; any other choice goes to
     * ensureBusinessAccess.
     */
    fun requestAccess() {
        invokeIfFragmentAlive { activity -> requestChosenAppAccess(this, activity) }
    }


    /**
     * Opens the web store page for package s with ACTION_VIEW. The CoroutineScope is created per
     * call and is not cancelled with the fragment, and any exception, including requireContext on
     * a detached fragment, is swallowed.
     */
    fun openPlayStore(s: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val uri: Uri =
                    Uri.parse("market://details?id=" + requireContext().packageName)
                val goToMarket =
                    Intent(
                        Intent.ACTION_VIEW,
                        uri
                    )
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                )
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id="
                                        + s
                            )
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id="
                                        + s
                            )
                        )
                    )
                }


            } catch (e: Exception) {
            }
        }
    }

    /**
     * Skipped when billing is ready. After a 2 s wait it records that the offer was shown, then
     * shows a non-cancelable dialog whose close button only dismisses and whose watch button shows
     * HomeScreen.rewardedAd when one is loaded. observeNetwork2 offers it only while
     * crosstodaydatespecialoffer is not "true", so the value stored here stops it from coming
     * back.
     */
    fun showSpecialOffer() {
        if(billingViewModel.isBillingReady()){
            return
        }
        this@StatusFragment.lifecycleScope.launch{
            delay(2000)
            if (!requireActivity().isFinishing) {
                SharedHelper.saveString(requireActivity(), "crosstodaydatespecialoffer", "true")
                SharedHelper.saveLong(
                    requireActivity(),
                    "fornextdaytodaydatespecialoffer",
                    System.currentTimeMillis()
                )
                Log.i(AdsUtils.getLogTag(), "specialOffer: 23443432 2332")
                permissionDialog =
                    AlertDialog.Builder(requireActivity(), R.style.purchDialog).create()
                val customise = LayoutInflater.from(requireActivity())
                val customiseView: View = customise.inflate(R.layout.specialoffer, null)
                permissionDialog!!.setCancelable(false)
                // Local functions keep the click handlers next to the dialog they close; both
                // close it through fragment.permissionDialog, the field this block has just set.
                fun onNeverShowClick(fragment: StatusFragment, view: View) {
                    System.currentTimeMillis()
                    SharedHelper.saveString(
                        fragment.requireActivity(),
                        "crosstodaydatespecialoffer",
                        "true"
                    )
                    fragment.permissionDialog?.dismiss()
                }
                customiseView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { view ->
                    onNeverShowClick(this@StatusFragment, view)
                }

                fun onRewardEarned(fragment: StatusFragment, item: RewardItem) {
                    fragment.onRewardEarned()
                }

                fun onWatchAdClick(fragment: StatusFragment, view: View) {
                    //check if rewarded ad is available
                    val rewardedAd = HomeScreen.rewardedAd
                    // The dialog closes whether or not a rewarded ad was loaded. Only the reward
                    // callback runs onRewardEarned.
                    if (rewardedAd != null) {
                        rewardedAd.show(fragment.requireActivity()) { rewardItem ->
                            onRewardEarned(fragment, rewardItem)
                        }
                    }
                    fragment.permissionDialog?.dismiss()


                }

                // Joins three strings with the middle one in bold; Html.fromHtml(String) is
                // deprecated from API 24 but still parses simple tags.
                customiseView.findViewById<TextView>(R.id.maximum).text =
                    Html.fromHtml(
                        resources.getString(R.string.maximum) + " <b>" +
                                resources.getString(R.string.premium) + "</b> " +
                                resources.getString(R.string.features)
                    )

                customiseView.findViewById<TextView>(R.id.watchAdButton)
                    .setOnClickListener { view ->
                        onWatchAdClick(this@StatusFragment, view)
                    }


                permissionDialog?.setView(customiseView)
                permissionDialog?.window?.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )

                if (permissionDialog != null) {
                    permissionDialog?.show()
                }
            }
        }

    }


    /**
     * Despite the name, sends a feedback email through sendFeedbackEmail once businessKey has
     * arrived from the feedback-email LiveData; before that it only shows a toast.
     */
    fun shareApp() {
        if (businessKey.isNotEmpty()) {
            activity?.sendFeedbackEmail(getString(R.string.app_name), businessKey)
        } else {
            activity?.let { ToastUtil.showToast(it, getString(R.string.appshare)) }
        }

    }

    fun handlePrivacy() {
        try {
            activity?.let { it.openPrivacyPolicy() }
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handlePrivacy: Exception", e)
        }
    }

    /**
     * Closes the offer, marks firstimeSpecialoffer "done", resets settings and ad state, and drops
     * both cached rewarded ads from HomeScreen so they are not shown again. It then stores the
     * time under todaydatespecialoffer, which observeNetwork2 compares against 86 400 000 ms (24
     * h).
     */
    fun onRewardEarned() {
        permissionDialog?.dismiss()
        Log.i(AdsUtils.getLogTag(), "onUserEarnedReward: 2121 213213")
        SharedHelper.putString(
            requireActivity(),
            "firstimeSpecialoffer",
            "done"
        )
        settings.resetState()
        HomeScreen.rewardedAd = null
        HomeScreen.rewardedInterstitialAd = null
        adManager.resetAdStates()
        val currentTimeMillis = System.currentTimeMillis()
        SharedHelper.putLong(
            requireActivity(),
            "todaydatespecialoffer",
            currentTimeMillis
        )
        settings.noOp()
    }

    /**
     * Ratings of 0 or less are ignored. A rating of 3.5 (above 0 and below 4) opens an email
     * compose with the feedback subject, while 4.0 and above open the store page over http,
     * falling back to the market intent when nothing handles http. ratingdone is stored as "true"
     * after either path, which hides the rate item in showOverflowMenu; when no email app exists
     * the method returns before that.
     */
    fun showRatingDialog() {
        consentDialog = AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme).create()
        val inflater = LayoutInflater.from(requireActivity())
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.setup2, null)
        consentDialog!!.setCancelable(true)

        val ratingView = dialogView.findViewById<DragRatingView>(R.id.dragRatingView2)
        ratingView.setCallback(object : DragRatingView.RatingCallback {
            override fun onRatingChanged(position: Float, rating: Float) {
                if (rating <= 0) return

                try {
                    if (rating > 0 && rating < 4) {
                        try {
                            // Feedback via email
                            val emailIntent = Intent(Intent.ACTION_SENDTO)
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                            emailIntent.setData(Uri.parse("mailto:"))
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
                            startActivity(emailIntent)
                        } catch (e: Exception) {
                            Toast.makeText(requireActivity(), "No App Available", Toast.LENGTH_SHORT).show()
                            return
                        }

                        settings.saveSelectedChoice("photo")
                        consentDialog?.dismiss()
                    } else {
                        val appPackageName =
                            this@StatusFragment.context!!.packageName
                        val rateIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                        rateIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY.or(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                .or(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        )

                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(rateIntent)
                        }
                        consentDialog?.dismiss()
                    }

                    // Reached only after one of the two intents started without a caught failure.
                    SharedHelper.putString(
                        requireActivity(),
                        "ratingdone",
                        "true"
                    )
                } catch (e: Exception) {
                }
            }
        })

        consentDialog?.setView(dialogView)
        consentDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (consentDialog != null && consentDialog != null) {
            consentDialog!!.show()
        }
    }

    /**
     * Skips dismiss once the activity is destroyed, since its dialog windows are gone by then.
     * requireActivity still throws on a detached fragment.
     */
    @Suppress("DEPRECATION")
    fun dismissProgressDialog() {
        if (!requireActivity().isDestroyed) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Despite the name, asks the photo page to show its how-to-use dialog. Every caller in this
     * class first checks that howtousedone is not "true", and any exception is ignored.
     */
    fun closeAd() {
        try {
            adHelper?.showHowToUseDialogIfNeeded()
        } catch (_: Exception) {
        }
    }

    /**
     * Sent without a chooser, so the system may open a default text handler directly. NEW_TASK
     * lets the intent start from any context.
     */
    fun handleShare() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val shareMessage = getString(R.string.sharedesc)

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        } catch (e: Exception) {
            Log.e(AdsUtils.getLogTag(), "handleShare: Exception", e)
        }
    }

    /**
     * Ends in loadNativeAd, which takes whatever AdManager.getNativeAd returns for
     * MEDIA_LIST_NATIVE_AD and posts it when non-null.
     */
    fun refreshAd() {
        try {
            invokeIfFragmentAlive { activity -> refreshAdOnActivity(this, activity) }
        } catch (e: Exception) {
            Log.i(AdsUtils.getLogTag(), "refreshAd: " + e.message)
        }
    }

    /**
     * The only button, exitbtn, runs onHowToUseDoneClick, which stores howtousedone as "true" and
     * closes. From then on closeAd's callers skip the how-to-use dialog.
     */
    fun showExitDialog() {
        if (requireActivity().isFinishing) return
        try {
            val dialogBuilder =
                AlertDialog.Builder(context, R.style.exitDialogTheme).create()

            @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_exit, null, false)
            dialogBuilder.setCancelable(false)

            val exitbtn = dialogView.findViewById<TextView>(R.id.exitbtn)
            exitbtn.setOnClickListener {
                onHowToUseDoneClick(this, dialogBuilder, it)
            }
            dialogBuilder.setView(dialogView)
            dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBuilder.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Only 2 and 3 change anything; any other value leaves the views untouched. The chosen
     * container gets ext_select_layout and white text, the other gets ext_unselect_layout and blue
     * text, and the chosen column's image is set to ic_bg_unselected while the other's is
     * ic_bg_selected.
     */
    fun updateGridSelection(
        selectedColumn: Int,
        col2Container: LinearLayout,
        col3Container: LinearLayout,
        col2Text: TextView,
        col3Text: TextView,
        col2Image: ImageView,
        col3Image: ImageView
    ) {

        // getColor with a theme argument needs API 23; null means no theme is applied.
        val colorWhite = getResources().getColor(R.color.white, null)
        val colorblue = getResources().getColor(R.color.blue, null)
        Log.e(
            AdsUtils.getLogTag(),
            "updateGridSelection: 343434  " + selectedColumn
        )

        when (selectedColumn) {
            2 -> {
                Log.e(
                    AdsUtils.getLogTag(),
                    "updateGridSelection: 343434  3456 " + selectedColumn
                )
                col2Container.setBackgroundResource(R.drawable.ext_select_layout)
                col3Container.setBackgroundResource(R.drawable.ext_unselect_layout)
                // Update text colors
                col2Text.setTextColor(colorWhite)

                col3Text.setTextColor(colorblue)

                // Update image resources
                col2Image.setImageResource(R.drawable.ic_bg_unselected)
                col3Image.setImageResource(R.drawable.ic_bg_selected)
            }

            3 -> {
                Log.e(
                    AdsUtils.getLogTag(),
                    "updateGridSelection: 343434 235454  " + selectedColumn
                )
                col2Container.setBackgroundResource(R.drawable.ext_unselect_layout)
                col3Container.setBackgroundResource(R.drawable.ext_select_layout)

                // Update text colors
                col2Text.setTextColor(colorblue)
                col3Text.setTextColor(colorWhite)

                // Update image resources
                col2Image.setImageResource(R.drawable.ic_bg_selected)
                col3Image.setImageResource(R.drawable.ic_bg_unselected)
            }
        }
    }

    /**
     * Runs only for non-billing users. The first coroutine makes sure storage is initialised and,
     * when online and not subscribed, initialises ads and preloads the exit native ad for this
     * view's lifecycle. The second, when remote settings enable rewarded ads and one is loaded,
     * may show the special offer. A null remoteAdSettings or rewardedAd throws at the !! outside
     * any catch.
     */
    fun observeNetwork2() {
        Log.e(
            AdsUtils.getLogTag(),
            "observeNetwork: 34567  " + billingViewModel.isBillingReady()
        )
        if (!billingViewModel.isBillingReady()) {
            Log.e(
                AdsUtils.getLogTag(),
                "observeNetwork: 34567 1  " + billingViewModel.isBillingReady() + " "
            )
            lifecycleScope.launch(Dispatchers.Main) {
                // Storage is initialised here only when getFolderLiveData is still empty, so a
                // second call does not reinitialise it.
                if (settings.getFolderLiveData().value == null) {
                    settings.initStorage(requireActivity())
                }
                if (!AdsUtils.isInternetConnected(requireActivity())) {
                    return@launch
                }


                if (billingViewModel.isBillingReady()) {
                    return@launch
                } else {
                    val savedDate = SharedHelper.getLong(
                        requireActivity(),
                        "todaydatespecialoffer"
                    )

                    if (!settings.isSubscribed()) {

                        adManager.initialize(requireActivity())
                        Log.e(AdsUtils.getLogTag(), "observeNetwork: 34567  ")
                        // Tied to viewLifecycleOwner, which is only available between onCreateView
                        // and onDestroyView; initialize and onResume both call this while a view
                        // exists.
                        AdManager.loadNativeAd(
                            viewLifecycleOwner,
                            AdConfigManager.EXIT_NATIVE_AD,
                            onAdLoaded = {
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdLoaded"
                                )
                            },
                            onAdFailed = { _ ->
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdFailed"
                                )
                            },
                            onAdImpression = {
                                Log.i(
                                    AdsUtils.getLogTag(),
                                    "TAG loadNativeAd: onAdImpression"
                                )
                            }
                        )
                    }
                }

            }

            if (settings.remoteAdSettings?.rewardedAd?.show!!) {
                lifecycleScope.launch(Dispatchers.Main) {

                    if (HomeScreen.rewardedAd != null) {
                        val currentTimeMillis2 = System.currentTimeMillis()
                        val date = Date(currentTimeMillis2) // Convert to Date object
                        val sdf =
                            SimpleDateFormat(
                                "dd/MMMM/yyyy",
                                Locale.ENGLISH
                            )
                        val currentdate2 = sdf.format(date)

                        val savedDate = SharedHelper.getLong(
                            requireActivity(),
                            "todaydatespecialoffer"
                        )

                        val todayDate =
                            SharedHelper.getString(
                                requireActivity(),
                                "crosstodaydatespecialoffer"
                            )
                        val currentTimeMillis = System.currentTimeMillis()


                        // Check if 24 hours have passed (86400000 ms = 24 hours)
                        val isOneDayPassed = (currentTimeMillis - savedDate!!) > 86400000
                        // Example: a stamp taken 90 000 000 ms ago is over 86 400 000, so the
                        // offer may show; one taken 3 600 000 ms ago is not. The offer also needs
                        // crosstodaydatespecialoffer not to be "true".
                        if (isOneDayPassed && todayDate != "true") {

                            if (HomeScreen.rewardedAd != null) {

                                // Access gate: on API 30 and up, "WhatsApp" needs WRITE and any
                                // other choice the Business tree grant. Below 30, an existing
                                // legacy folder needs WRITE through hasAccess, and otherwise the
                                // same per-choice checks apply.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (settings.getSelectedChoice() == "WhatsApp") {
                                        if (hasStoragePermission()) {
                                            showSpecialOffer()
                                        }
                                    } else {
                                        if (hasAllFilesPermission()) {
                                            showSpecialOffer()
                                        }
                                    }
                                } else {
                                    val check = File(
                                        Environment
                                            .getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
                                    )
                                    val check2 = File(
                                        Environment
                                            .getExternalStorageDirectory()
                                            .toString() + "/WhatsApp Business/Media/.Statuses"
                                    )
                                    val check3 = File(
                                        Environment
                                            .getExternalStorageDirectory().toString() + "/GBWhatsApp/Media/.Statuses"
                                    )
                                    if (check.exists() || check2.exists() || check3.exists()) {
                                        if (hasAccess()) {
                                            showSpecialOffer()
                                        }
                                    } else {
                                        if (settings.getSelectedChoice() == "WhatsApp") {
                                            if (hasStoragePermission()) {
                                                showSpecialOffer()
                                            }
                                        } else {
                                            if (hasAllFilesPermission()) {
                                                showSpecialOffer()
                                            }
                                        }

                                    }


                                }


                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Despite the name, this is the folder-permission prompt: a spinner picks "WhatsApp" or
     * "Business", preselected from s, and allow passes the pick to onPermissionDialogClick2. It
     * also applies the saved locale ("en" when none is saved). It is shown only when isDarkMode()
     * is true and the activity is not finishing.
     */
    fun showLanguageDialog(s: String) {

        if (settings.isDarkMode()) {
            if (!requireActivity().isFinishing) {
                try {
                    confirmDialog2 =
                        AlertDialog.Builder(requireActivity(), R.style.alertDialogTheme).create()
                    val inflater = LayoutInflater.from(requireActivity())
                    val dialogView = inflater.inflate(R.layout.editbtloy, null)
                    val selectedLang = SharedHelper.getString(requireActivity(), "selectedlang")
                    // When a language has been saved, it is applied as the locale; otherwise
                    // English is used.
                    if (!selectedLang.isNullOrEmpty()) {
                        applyLocale(selectedLang)
                    } else {
                        applyLocale("en")
                    }

                    confirmDialog2!!.setCancelable(true)
                    // The ObjectRef lets the spinner listener replace the choice that the allow
                    // button reads later. Spinner also reports its initial selection to the
                    // listener once laid out, which writes the same value again.
                    val savedPermission2 = Ref.ObjectRef<String>()
                    savedPermission2.element = s
                    dialogView.findViewById<View>(R.id.allow).setOnClickListener { v ->
                        onPermissionDialogClick2(
                            this,
                            savedPermission2.element,
                            v
                        )
                    }


                    val spinner = dialogView.findViewById<Spinner>(R.id.statusspinner)

                    // Create spinner items with icons
                    val spinnerItems = listOf(
                        CustomSpinnerAdapter.SpinnerItem(R.drawable.stat_icon, "WhatsApp Status"),
                        CustomSpinnerAdapter.SpinnerItem(R.drawable.stat_icon, "Business Status"),
                    )

                    // Set custom adapter
                    spinner.adapter = CustomSpinnerAdapter(requireActivity(), spinnerItems)

                    // Set the current selection
                    if (savedPermission2.element == "WhatsApp") {
                        spinner.setSelection(0)
                    } else {
                        spinner.setSelection(1)
                    }

                    // Track the selected status type
                    spinner.onItemSelectedListener =
                        object : android.widget.AdapterView.OnItemSelectedListener {
                            // Any position other than 0 maps to "Business". A caller passing
                            // "GBWhatsApp" as s therefore sees position 1 preselected, and the
                            // pick becomes "Business".
                            override fun onItemSelected(
                                parent: android.widget.AdapterView<*>,
                                view: android.view.View,
                                position: Int,
                                id: Long
                            ) {
                                // Update the saved selection based on position
                                savedPermission2.element = if (position == 0) "WhatsApp" else "Business"
                            }

                            override fun onNothingSelected(parent: android.widget.AdapterView<*>) {
                            }
                        }
                    confirmDialog2!!.setView(dialogView)
                    val window = confirmDialog2!!.window
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    if (confirmDialog2 != null) {


                        confirmDialog2!!.show()
                    }
                } catch (_: Exception) {
                }
            }
        }


    }

    /**
     * Applies the locale, turns off analytics collection, clears the analytics user id, resets
     * settings and saves selectedlang. It then starts HomeScreen and finishes this task's
     * activities. A null str throws at the !!.
     */
    fun changeLanguage(str: String?) {
        Log.i("TAG", "changelang433: 6767565 $str ")
        val locale = Locale(str!!)
        Locale.setDefault(locale)

        AnalyticsLogger.setCollectionEnabled(false)
        AnalyticsLogger.setUserId("")
        val resources = requireActivity().resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $str ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        settings.resetState()
        SharedHelper.putString(
            requireActivity(),
            "selectedlang",
            str.toString()
        )

        val intent = Intent(requireActivity(), HomeScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, so only the new HomeScreen remains.
        activity?.finishAffinity()
    }




    /**
     * Same steps as setAppLanguage but through requireActivity: the default Locale and the
     * activity's Resources change, and only text loaded afterwards uses the new language.
     */
    fun applyLocale(language: String) {
        Log.i("TAG", "changelang433:  $language ")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = requireActivity().resources
        val configuration = Configuration(resources.configuration)
        Log.i("TAG", "changelang4335:  $language ")
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    // Choice 0 is WhatsApp, choice 1 is WhatsApp Business.
    private suspend fun selectChoiceCoroutine(
        i: IntRef,
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        // Checks in order that the app package is installed (either spelling), that uriExists
        // accepts the default status document, that the access check passes and that a root URI
        // was saved by fetchWhatsAppRootUris or loadBusinessRootUri. The first failing check shows
        // a message dialog or the permission prompt instead of switching. Index values other than
        // 0 or 1 do nothing.
        if (i.element == 0) {
            if (MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp"
                ) || MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp"
                )
            ) {
                // getShareUri is the com.whatsapp status document; for choice 1 the check uses
                // getSaveUri, the w4b one.
                if (fragment.uriExists(fragment.requireActivity(), fragment.getShareUri())) {
                    if (fragment.hasStoragePermission()) {
                        // saveName runs before the root-URI check, so the new name stays saved
                        // even when that check fails and the prompt is shown.
                        fragment.settings.saveName( selected.element);
                        Log.i("Tag", "showchoiceoption:  76576656   " + selected.element);
                        val preference = SharedHelper.getPreference(
                            fragment.requireActivity(),
                            "WhatsAppStatuses"
                        )
                        if (preference != null && !preference.isEmpty()) {
                            SharedHelper.savePreference(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selected.element
                            )
                            // The two IO coroutines log images and videos independently; they may
                            // finish in either order and after this function has returned.
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                logImagesCoroutine(fragment, i)
                            }

                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                logVideosCoroutine(fragment, i)
                            }

                            fragment.settings.logMessage(
                                "WhatsApp Running"
                            );

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
                            fragment.dataBinding.subtitleText.text = selected.element
                            fragment.dataBinding.navLayout.apply {
                                isEnabled = true
                            }
                            // LiveData's value setter throws unless called on the main thread; the
                            // handlers launch this coroutine on Dispatchers.Main, which is what
                            // makes the assignment legal.
                            fragment.settings.getSelectedLiveData().value = selected.element

                            fragment.videoAdapter?.showEmptyState()

                        } else {
                            fragment.showLanguageDialog(selected.element);
                        }
                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_whatsapp));
                }
            } else {
                fragment.showMessageDialog(fragment.getString(R.string.whatsapp_not_installed));
            }
        } else if (i.element == 1) {
            if (!MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp.w4b"
                ) && !MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp.w4b"
                )
            ) {
                fragment.showMessageDialog(fragment.getString(R.string.business_not_installed));
                return;
            }
            // A missing Business package has already returned above, so only the document and
            // grant checks remain.
            if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                if (fragment.hasAllFilesPermission()) {
                    val savedStatus = SharedHelper.getPreference(
                        fragment.requireActivity(),
                        "WhatsAppBusinessStatuses"
                    )
                    if (savedStatus != null && !savedStatus.isEmpty()) {
                        SharedHelper.savePreference(
                            fragment.requireActivity(),
                            "Selectedchoice",
                            selected.element
                        )
                        Log.i("TAG", "showchoiceoption 666 : ${i.element} listItems[i]  " + selected.element)
                        fragment.settings.logMessage("WhatsApp Business Running");
                        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
                        fragment.dataBinding.subtitleText.text = selected.element
                        fragment.settings.saveName(selected.element)
                        fragment.settings.getSelectedLiveData().value = selected.element
                        Log.i("TAG", "showchoiceoption 666 : ${i.element}")
                        fragment.settings.setSelectedIndex(i.element);
                        fragment.settings.setRetryCount(i.element);

                        fragment.dataBinding.navLayout.apply {
                            isEnabled = true
                        }
                        fragment.videoAdapter?.showEmptyState()

                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showLanguageDialog(selected.element);
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        }
    }

    private suspend fun selectChoiceFallbackCoroutine(
        i: IntRef,
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        // Used below API 30 when neither legacy folder exists. The checks are the same as in
        // selectChoiceCoroutine, but the choice-0 branch sets the selected index and retry count
        // to i instead of starting the two logging coroutines.
        if (i.element == 0) {
            if (MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp"
                ) || MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp"
                )
            ) {
                if (fragment.uriExists(fragment.requireActivity(), fragment.getShareUri())) {
                    if (fragment.hasStoragePermission()) {
                        fragment.settings.saveName( selected.element);

                        val preference = SharedHelper.getPreference(
                            fragment.requireActivity(),
                            "WhatsAppStatuses"
                        )
                        if (preference != null && !preference.isEmpty()) {
                            SharedHelper.savePreference(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selected.element
                            )
                            fragment.settings.logMessage(
                                "WhatsApp Running"
                            );

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
                            fragment.dataBinding.subtitleText.text = selected.element
                            fragment.settings.getSelectedLiveData().value = selected.element
                            fragment.settings.setSelectedIndex(i.element);
                            fragment.settings.setRetryCount(i.element);

                            fragment.dataBinding.navLayout.apply {
                                isEnabled = true
                            }
                            fragment.videoAdapter?.showEmptyState()

                        } else {
                            fragment.showLanguageDialog(selected.element);
                        }
                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_whatsapp));
                }
            } else {
                fragment.showMessageDialog(fragment.getString(R.string.whatsapp_not_installed));
            }
        } else if (i.element == 1) {
            if (!MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp.w4b"
                ) && !MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp.w4b"
                )
            ) {
                fragment.showMessageDialog(fragment.getString(R.string.business_not_installed));
                return;
            }
            if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                if (fragment.hasAllFilesPermission()) {
                    fragment.settings.saveName( selected.element);
                    val savedStatus = SharedHelper.getPreference(
                        fragment.requireActivity(),
                        "WhatsAppBusinessStatuses"
                    )
                    if (savedStatus != null && !savedStatus.isEmpty()) {
                        SharedHelper.savePreference(
                            fragment.requireActivity(),
                            "Selectedchoice",
                            selected.element
                        )
                        fragment.settings.logMessage("WhatsApp Business Running");
                        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
                        fragment.dataBinding.subtitleText.text = selected.element
                        fragment.settings.saveName(selected.element)
                        fragment.settings.getSelectedLiveData().value = selected.element
                        Log.i("TAG", "showchoiceoption: ${i.element}")
                        fragment.settings.setSelectedIndex(i.element);
                        fragment.settings.setRetryCount(i.element);

                        fragment.dataBinding.navLayout.apply {
                            isEnabled = true
                        }
                        fragment.videoAdapter?.showEmptyState()

                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showLanguageDialog(selected.element);
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        }
    }

    private suspend fun applyWhatsAppStatusCoroutine(
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        // Used below API 30 when a legacy folder exists. It switches without any install or
        // permission check and points settings at Common.STATUS_DIRECTORY; nothing here suspends.
        SharedHelper.savePreference(
            fragment.requireActivity(),
            "Selectedchoice",
            selected.element
        )
        fragment.dataBinding.subtitleText.text = selected.element
        fragment.settings.saveName(selected.element)
        fragment.settings.logMessage("WhatsApp Running");
        fragment.settings.getSelectedLiveData().value = selected.element
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
        fragment.settings.setOutputFile(Common.STATUS_DIRECTORY);

        fragment.dataBinding.navLayout.apply {
            isEnabled = true
        }
        fragment.videoAdapter?.showEmptyState()

    }

    private suspend fun applyBusinessStatusCoroutine(
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        // The Business counterpart: it switches without checks and points settings at
        // Common.BusinessSTATUS_DIRECTORY.
        SharedHelper.savePreference(
            fragment.requireActivity(),
            "Selectedchoice",
            selected.element
        );
        fragment.settings.logMessage("WhatsApp Business Running");

        fragment.dataBinding.subtitleText.text = selected.element
        fragment.settings.saveName(selected.element)
        fragment.settings.getSelectedLiveData().value = selected.element
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
        fragment.settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY);
        fragment.dataBinding.navLayout.apply {
            isEnabled = true
        }
        fragment.videoAdapter?.showEmptyState()

    }


    // Members that the pieces above call and that none of them holds.
    val statusesToDelete = ArrayList<StatusHelper>()

    /**
     * Goes to onDocumentPicked, which calls initData only for RESULT_OK with non-null data.
     */
    private fun onImagePicked(result: ActivityResult) = onDocumentPicked(this, result)

    /**
     * The view argument is ignored; backIcon's click reaches the page-based clearSelection()
     * through this overload.
     */
    fun clearSelection(view: View) = clearSelection()

    /**
     * The reload runs in a Main coroutine, after the observer callback has returned.
     */
    private fun onPermissionListChanged(list: List<StatusHelper>?) {
        lifecycleScope.launch(Dispatchers.Main) { loadStatusesCoroutine(list) }
    }

    /**
     * A null list counts as empty. Entries that are not PairStatus are dropped, and each remaining
     * entry contributes its helper.
     */
    private fun onHistoryChanged(list: List<Any?>?) {
        onLiveListChanged(this, list.orEmpty().filterIsInstance<PairStatus>().map { it.helper }.toMutableList())
    }

    /**
     * Compares the stored FOLDER_URI text with the persisted grants; see isTreeGranted.
     */
    fun isFolderUriGranted(): Boolean = isTreeGranted(SharedHelper.getPref(requireActivity(), "FOLDER_URI"))

    fun isBusinessFolderUriGranted(): Boolean = isTreeGranted(SharedHelper.getPref(requireActivity(), "FOLDER_URIbusiness"))

    /**
     * A grant counts only if the exact stored text appears among persistedUriPermissions with both
     * read and write, so a read-only grant fails. An empty stored value returns false without
     * querying.
     */
    private fun isTreeGranted(uri: String): Boolean = uri.isNotEmpty() &&
        requireActivity().contentResolver.persistedUriPermissions.any { it.uri.toString() == uri && it.isReadPermission && it.isWritePermission }

    /**
     * Only the Business tree grant, not the platform's all-files-access permission.
     */
    fun hasAllFilesPermission(): Boolean = isBusinessFolderUriGranted()

    fun hasAccess(): Boolean = hasStoragePermission()

    /**
     * appName is set before launching because initData reads it when the result arrives to know
     * which tree to accept and which key stores it.
     */
    private fun launchFolderPicker() {
        appName = "WhatsApp"
        openStatusTree(folderUri)
    }

    /**
     * Sets appName to "Business", so initData accepts only the w4b status tree and stores it under
     * FOLDER_URIbusiness.
     */
    private fun openFolderPicker() {
        appName = "Business"
        openStatusTree(businessStatusUri)
    }

    /**
     * EXTRA_INITIAL_URI opens the system picker at the given document. The picked tree comes back
     * through imagePickerLauncher to onImagePicked.
     */
    private fun openStatusTree(initialUri: Uri) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        imagePickerLauncher.launch(intent)
    }

    fun setAdapter(adapter: TabPagerAdapter) {
        pagerAdapter = adapter
    }

    private fun logAdsConsentError(error: FormError?) {
        Log.e(AdsUtils.getLogTag(), "consent form: " + error?.message)
    }

    private fun onAdsInitialized(status: InitializationStatus) {
        loadNativeAd(this)
    }

    /**
     * A package: URI with this app's package name opens this app's details page in system
     * settings.
     */
    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().packageName, null)))
    }

    /**
     * The authority is packageName plus ".fileprovider" and must match the manifest provider;
     * paths outside its configured roots throw IllegalArgumentException.
     */
    private fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    private fun showToastMessage() {
        ToastUtil.showToast(requireActivity(), getString(R.string.select_status_folder))
    }

    /**
     * Dexter wrapper: when every permission is granted it calls onGranted, and any denial calls
     * onDenied. The rationale step continues without explanation, and onSameThread delivers
     * callbacks on the calling thread.
     */
    private fun requestPermission(fragment: Fragment, permissions: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
        Dexter.withContext(fragment.requireActivity()).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) onGranted() else onDenied()
            }

            override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                token.continuePermissionRequest()
            }
        }).onSameThread().check()
    }

    private fun onPermissionsChecked() = requestStoragePermissions()

    private fun onFragmentAlive(activity: Activity) = showProgress(getString(R.string.please_wait))

    /**
     * A fresh BooleanRef is passed in and discarded, so whether any file already existed locally
     * is not reported to the caller.
     */
    suspend fun loadAllImages(list: List<StatusHelper>) = imageCopyCoroutine(list, Ref.BooleanRef())

    private fun showAds(fragment: StatusFragment, activity: Activity) = setAdsVisible(true, fragment, activity)

    /**
     * activity is not used; the choice alone picks ensureFolderAccess or ensureBusinessAccess.
     */
    private fun requestChosenAppAccess(fragment: StatusFragment, activity: Activity) {
        if (fragment.settings.getSelectedChoice() == "WhatsApp") fragment.ensureFolderAccess() else fragment.ensureBusinessAccess()
    }

    private fun onActivityReady(fragment: StatusFragment, activity: Activity) = loadNativeAd(fragment)

    private fun refreshAdOnActivity(fragment: StatusFragment, activity: Activity) = loadNativeAd(fragment)

    private fun onConsentDialogConfirmClick(fragment: StatusFragment, view: View) {
        fragment.consentDialog2?.dismiss()
        fragment.showThemeDialog()
    }

    private fun onConsentDialogDismissClick(fragment: StatusFragment, view: View) {
        fragment.consentDialog2?.dismiss()
    }

    /**
     * Unchecked events are ignored. Unchecking the other two buttons here fires their listeners
     * with false, which therefore does not change ref or recurse.
     */
    private fun onLightThemeChecked(ref: Ref.ObjectRef<String>, dark: RadioButton, system: RadioButton, button: CompoundButton, checked: Boolean) {
        if (checked) {
            ref.element = "light"
            dark.isChecked = false
            system.isChecked = false
        }
    }

    private fun onDarkThemeChecked(ref: Ref.ObjectRef<String>, light: RadioButton, system: RadioButton, button: CompoundButton, checked: Boolean) {
        if (checked) {
            ref.element = "dark"
            light.isChecked = false
            system.isChecked = false
        }
    }

    private fun onSystemThemeChecked(ref: Ref.ObjectRef<String>, light: RadioButton, dark: RadioButton, button: CompoundButton, checked: Boolean) {
        if (checked) {
            ref.element = "system"
            light.isChecked = false
            dark.isChecked = false
        }
    }

    /**
     * "dark" maps to MODE_NIGHT_YES, "light" to MODE_NIGHT_NO, and anything else, "system"
     * included, to FOLLOW_SYSTEM.
     */
    private fun applyThemeSelection(ref: Ref.ObjectRef<String>, isApi30OrAbove: Boolean, view: View?) {
        when (ref.element) {
            "dark" -> applyTheme(AppCompatDelegate.MODE_NIGHT_YES, "true", "dark")
            "light" -> applyTheme(AppCompatDelegate.MODE_NIGHT_NO, "false", "light")
            else -> applyTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "system", "system")
        }
        alertDialog?.dismiss()
    }

    /**
     * Closes both dialog fields whichever one holds the clicked button; a null field is skipped
     * through ?..
     */
    private fun dismissOptionsDialog(view: View?) {
        alertDialog?.dismiss()
        consentDialog?.dismiss()
    }

    /**
     * A message containing "created" only closes the dialogs. Otherwise "Business" anywhere in the
     * text opens the Business app, and any other text opens the regular one.
     */
    private fun openWhatsAppForStatus(msg: String, view: View?) {
        dismissOptionsDialog(view)
        if (!msg.contains("created")) {
            if (msg.contains("Business")) MediaHelper.openWhatsAppBusiness(requireActivity()) else MediaHelper.openWhatsApp(requireActivity())
        }
    }

    /**
     * "WhatsApp" maps to 0, "GBWhatsApp" to 2 and anything else, such as "Business", to 1. The
     * same index goes to setSortOrder and setRetryCount before refreshStatuses.
     */
    fun refreshAllStatuses() {
        val index = when (settings.getSelectedChoice()) {
            "WhatsApp" -> 0
            "GBWhatsApp" -> 2
            else -> 1
        }
        settings.setSortOrder(index)
        settings.setRetryCount(index)
        settings.refreshStatuses()
    }

    fun refreshStatus() = refreshAllStatuses()

    /** The first view: the chosen app's status folder, the three pages with their tabs, the bar's listeners. */
    private fun setupStatusTabs(activity: Activity) {
        // Storage is initialised first, initialize then creates the page fragments, and setupTabs
        // adds them to the pager; running setupTabs earlier would hit its !! on null pages.
        openStatusSaver(this, activity)
        initialize(this, activity)
        setupTabs(activity)
    }

    /**
     * Sets only the sort order. Any choice other than "WhatsApp", "GBWhatsApp" included, gives 1
     * here, whereas refreshAllStatuses gives "GBWhatsApp" 2.
     */
    fun refreshImages() = settings.setSortOrder(if (settings.getSelectedChoice() == "WhatsApp") 0 else 1)


    companion object {


        @JvmStatic
        fun onHowToUseDoneClick(fragment: StatusFragment, dialog: AlertDialog, view: View) {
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
            // Page 0 reads getSelectedLiveData and page 1 getSavedLiveData; page 2 does nothing.
            // deletePending is set before the scan and never cleared in this class, so the folder
            // is listed at most once per fragment.
            val currentItem = fragment.dataBinding.viewPager.currentItem
            if (currentItem != 0) {
                if (currentItem == 1 && !fragment.deletePending) {
                    fragment.deletePending = true
                    val statuses = fragment.settings.getSavedLiveData().value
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
            } else if (!fragment.deletePending) {
                fragment.deletePending = true
                val statuses = fragment.settings.getSelectedLiveData().value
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
            if (key != null) {
                Log.e(AdsUtils.logTag, "onCreate: 5445455  $key")
                fragment.businessKey = key
            }
        }

        @JvmStatic
        fun onDocumentPicked(fragment: StatusFragment, result: ActivityResult) {
            Log.d(AdsUtils.logTag, "initData: 345678 1")
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    Log.e(AdsUtils.logTag, "initData: 2 $intent")
                    fragment.initData(intent)
                }
            }
        }

        @JvmStatic
        fun setAdsVisible(visible: Boolean, fragment: StatusFragment, mActivity: Activity) {
            Log.d("StatusFragmentLog", "setAdsVisible call $visible  ${fragment.settings}.nativeCallBack")
            if (visible && AdsUtils.isInternetConnected(mActivity) && !fragment.billingViewModel.isPremium()
                && !fragment.settings.isAdsDisabled() && fragment.settings.nativeAdLoaded().value == true
            ) {
                fragment.dataBinding.contentFrame?.visibility = View.VISIBLE
                Log.d("StatusFragmentLog", "setAdsVisible call 1")
            } else {
                fragment.dataBinding.contentFrame?.visibility = View.GONE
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
            if (list != null && list.size > 0) {
                try {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.settings.saveFirstList(list.filterIsInstance<StatusHelper>())
                    }
                } catch (e: Exception) {
                    Log.i(AdsUtils.logTag, "initobserandclicks: 3233223  " + e.message)
                }
            } else {
                try {
                    fragment.settings.saveFirstList(ArrayList())
                } catch (e: Exception) {
                    Log.i(AdsUtils.logTag, "initobserandclicks: 32323 " + e.message)
                }
            }
        }

        @JvmStatic
        fun onOpenAppClick(fragment: StatusFragment, view: View) {
            if (fragment.settings.getSelectedChoice() == "WhatsApp") {
                val activity = fragment.activity
                if (activity != null) {
                    MediaHelper.openWhatsApp(activity)
                    return
                }
            } else {
                val activity = fragment.activity
                if (activity != null) {
                    MediaHelper.openWhatsAppBusiness(activity)
                }
            }
        }

        @JvmStatic
        fun openWhatsAppStatus(fragment: StatusFragment, view: View) {
            if (fragment.settings.getSelectedChoice() == "WhatsApp") {
                fragment.requireActivity()
                    .let { MediaHelper.openWhatsApp(it) }
            } else {
                fragment.requireActivity()
                    .let { MediaHelper.openWhatsAppBusiness(it) }
            }
        }

        @JvmStatic
        fun loadStatuses(fragment: StatusFragment, view: View) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(2000)
            }
        }

        @JvmStatic
        fun requestActivityPermission(fragment: StatusFragment, it: View) {
            fragment.invokeIfFragmentAlive { activity ->
                openSubscriptionOrPrompt(fragment, activity)
            }
        }

        @JvmStatic
        fun openSubscriptionOrPrompt(fragment: StatusFragment, activity: Activity) {
            if (AdsUtils.isInternetConnected(activity)) {
                fragment.startActivity(Intent(activity, HomeSubscriptionActivity::class.java))
            } else {
                val message = fragment.getString(2132017257)
                ToastUtil.showToast(activity, message)
            }
        }

        @JvmStatic
        fun loadDownloads(fragment: StatusFragment, view: View) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(2000)
            }
        }

        @JvmStatic
        private fun onDeleteConfirmed(fragment: StatusFragment, view: View) {
            try {
                fragment.deleteStatuses()
                fragment.storageDialog?.dismiss()
            } catch (e: Exception) {
                Log.i(AdsUtils.getLogTag(), "deletedilaog: 34243232434 ${e.message}")
            }
        }

        @JvmStatic
        private fun resetSelection(fragment: StatusFragment, view: View) {
            fragment.showChoiceOption()
            fragment.dataBinding.navLayout.isEnabled = true
        }

        @JvmStatic
        private fun dismissDialog(fragment: StatusFragment, view: View) {
            fragment.storageDialog?.dismiss()
        }

        // Unlike the member clearSelection(), this rebuilds each page from HomeScreen's per-page
        // lists (imageList, videoList, savedList) and also calls that page's reset method. Every
        // failure is swallowed.
        @JvmStatic
        fun clearSelection(fragment: StatusFragment, view: View) {
            try {
                when (fragment.dataBinding.viewPager.currentItem) {
                    0 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.imageList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        fragment.adHelper?.showStatusList(selectedList, false)
                        fragment.adHelper?.clearAdapterSelection()
                        fragment.dataBinding.checkBox.isChecked = false
                        fragment.settings.saveThirdList(ArrayList())
                    }

                    1 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.videoList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        fragment.videoAdapter!!.updateStatusList(selectedList, false)
                        fragment.videoAdapter!!.resetAdapter()
                        fragment.settings.saveFifthList(ArrayList())
                        fragment.dataBinding.checkBox.isChecked = false
                    }

                    2 -> {
                        fragment.dataBinding.bottomBar?.visibility = View.GONE
                        val selectedList = ArrayList<StatusHelper>()
                        for (item in HomeScreen.savedList) {
                            item.isSelected = false
                            selectedList.add(item)
                        }
                        fragment.adapter!!.updateStatusList(selectedList, false)
                        fragment.adapter!!.resetAdapter()
                        fragment.settings.saveFourthList(ArrayList())
                        fragment.dataBinding.checkBox.isChecked = false
                    }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun openStatusSaver(fragment: StatusFragment, activity: Activity) {
            fragment.settings.initStorage(fragment.requireActivity())
        }

        @JvmStatic
        private fun onVideoListChanged(fragment: StatusFragment, list: List<StatusHelper>) {
            try {
                if (list.size > 0) {
                    fragment.adShown = true
                    Log.i("TAG", "onCreate:56645556  " + list.size + " ")
                    val binding = fragment.dataBinding
                    binding.counterText.text =
                        list.size.toString() + "  " + fragment.resources.getString(
                            2132017159
                        )
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.toolbar.visibility = View.GONE
                    binding.navLayout.visibility = View.GONE
                    binding.menuIcon.visibility = View.GONE
                    binding.helpIcon.visibility = View.GONE
                    Common.isSelectedpage = "1"
                    binding.shareIcon.setImageResource(2131231471)
                    fragment.checkIfDownloaded()
                } else {
                    fragment.adShown = false
                    Common.isSelectedpage = ""
                    val binding = fragment.dataBinding
                    binding.counterText.text = ""
                    binding.bottomBar.visibility = View.GONE
                    binding.toolbar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.VISIBLE
                    binding.menuIcon.visibility = View.VISIBLE
                    binding.helpIcon.visibility = View.VISIBLE
                    val adapterList = ArrayList<StatusHelper>()
                    val list = HomeScreen.videoList
                    val iterator: Iterator<*> = list.iterator()

                    while (iterator.hasNext()) {
                        val item = iterator.next() as StatusHelper
                        item.isSelected = false
                        adapterList.add(item)
                    }
                    fragment.videoAdapter!!.updateStatusList(adapterList, false)

                }

            } catch (e: Exception) {
            }
        }

        @JvmStatic
        private fun onImageListChanged(fragment: StatusFragment, list: List<StatusHelper>) {
            try {
                if (list.size > 0) {
                    fragment.adShown = true
                    Log.i("TAG", "onCreate: 435  " + list.size)
                    val binding = fragment.dataBinding
                    binding.counterText.text =
                        list.size.toString() + "  " + fragment.resources.getString(
                            2132017159
                        )
                    binding.toolbar.visibility = View.GONE
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.GONE
                    binding.menuIcon.visibility = View.GONE
                    binding.helpIcon.visibility = View.GONE
                    Common.isSelectedpage = "0"
                    binding.shareIcon.setImageResource(2131231471)
                    fragment.checkIfDownloaded()
                } else {
                    Log.i("TAG", "onCreate: 435  " + list.size)
                    fragment.adShown = false
                    Common.isSelectedpage = ""
                    val binding = fragment.dataBinding
                    binding.counterText.text = ""
                    binding.toolbar.visibility = View.VISIBLE
                    binding.navLayout.visibility = View.VISIBLE
                    binding.bottomBar.visibility = View.GONE
                    binding.menuIcon.visibility = View.VISIBLE
                    binding.helpIcon.visibility = View.VISIBLE
                    val adapterList = ArrayList<StatusHelper>()
                    val list = HomeScreen.imageList
                    val iterator: Iterator<*> = list.iterator()

                    while (iterator.hasNext()) {
                        val item = iterator.next() as StatusHelper
                        item.isSelected = false
                        adapterList.add(item)
                    }
                    fragment.adHelper?.showStatusList(adapterList, false)
                }

            } catch (e: Exception) {
            }
        }

        // Page 2's counterpart. It sets isSelectedpage to "2" and swaps shareIcon to the delete
        // icon, matching onActionClick, which deletes on page 2.
        fun updateSelectionUi(
            fragment: StatusFragment,
            selectedList: List<StatusHelper>
        ) {
            try {
                if (selectedList.isNotEmpty()) {
                    fragment.adShown = true
                    Common.isSelectedpage = "2"
                    fragment.dataBinding.counterText.text =
                        "${selectedList.size}  ${fragment.resources.getString(R.string.selected)}"

                    fragment.dataBinding.bottomBar.visibility = VISIBLE
                    fragment.dataBinding.toolbar.visibility = GONE

                    fragment.dataBinding.navLayout.visibility = GONE
                    fragment.dataBinding.menuIcon.visibility = GONE
                    fragment.dataBinding.helpIcon.visibility = GONE
                    fragment.dataBinding.shareIcon.setImageResource(R.drawable.ic_delete_icon)
                } else {
                    fragment.adShown = false
                    Common.isSelectedpage = ""
                    fragment.dataBinding.counterText.text = ""
                    fragment.dataBinding.navLayout.visibility = VISIBLE
                    fragment.dataBinding.bottomBar.visibility = GONE
                    fragment.dataBinding.toolbar.visibility = VISIBLE
                    fragment.dataBinding.menuIcon.visibility = VISIBLE
                    fragment.dataBinding.helpIcon.visibility = VISIBLE
                    // clear the selection flag on every selected status
                    val selectedList = mutableListOf<StatusHelper>()
                    for (i in HomeScreen.selectedStatuses) {
                        i.isSelected = false
                        selectedList.add(i)
                    }
                    fragment.adapter!!.updateStatusList(selectedList, false)
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: ${e.message}")
            }

        }

        fun onDismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }

        fun onConfirmDialog(fragment: StatusFragment, dialog: DialogInterface, which: Int) {
            fragment.openAppSettings()
        }

        fun handleDialogClick(
            handler: (DialogInterface, Int) -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            handler(dialog, which)
        }


        // On true it clears all three selection lists and the checkbox, leaves save mode and
        // clears the saved flag; false does nothing.
        fun onResetRequested(fragment: StatusFragment, reset: Boolean) {
            if (reset) {
                fragment.adShown = false
                fragment.dataBinding.bottomBar?.visibility = GONE
                fragment.settings.saveThirdList(ArrayList())
                fragment.settings.saveFifthList(ArrayList())
                fragment.settings.saveFourthList(ArrayList())
                fragment.dataBinding.checkBox.isChecked = false

                fragment.settings.launchSaveMode(false)
                Log.e(AdsUtils.logTag, "initobserandclicks: 5545454 ")
                fragment.settings.saveFlag("")
            }
        }


        fun shareApp(fragment: StatusFragment) {
            fragment.shareApp()
        }

        // The failure message is not used; any ad failure only hides the ad frame.
        fun homeAdFailedCallback(fragment: StatusFragment, message: String) {
            setAdsVisible(false, fragment, fragment.requireActivity())
        }

        fun initializeAdsCallback(fragment: StatusFragment, activity: Activity) {
            fragment.observeNetwork2()
        }

        fun selectionCountChangedCallback(fragment: StatusFragment, count: Int) {
            onSelectionCountChanged(fragment, count)
        }

        // Despite the name, opens the privacy policy; the menu's videosRefresh item leads here.
        fun refreshVideos(fragment: StatusFragment) {
            fragment.handlePrivacy()
        }

        // Despite the name, shares the app description text; the menu's documentsRefresh item
        // leads here.
        fun refreshDocuments(fragment: StatusFragment) {
            fragment.handleShare()
        }


        // Maps the selection count to the flag and bar of the page on screen: a count of 0 or less
        // gives "false" and hides the bar, 0 < count < total gives "false1" with the unchecked
        // icon, and count == total gives "true" with the checked icon. Page 0 compares against
        // HomeScreen.savedStatuses.size and also needs a non-empty getErrorLiveData for "true";
        // page 1 uses videoStatuses, page 2 selectedStatuses. Example: 5 videos with count 2 gives
        // "false1", count 5 gives "true". With an empty list and count 0 on pages 1 or 2, the
        // first and last branches both run and the last wins.
        fun onSelectionCountChanged(fragment: StatusFragment, count: Int) {
            val selectedTabIndex = fragment.dataBinding.viewPager.currentItem

            Log.e(
                AdsUtils.logTag,
                "initobserandclicks: 656565   $count  $selectedTabIndex  ${HomeScreen.savedStatuses.size}"
            )
            when (selectedTabIndex) {
                0 -> {
                    if (count <= 0) {
                        fragment.imageFilter = "false"
                        Log.i("TAG", "onCreate: 544565645 ")
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    if (count > 0 && count < HomeScreen.savedStatuses.size) {
                        try {
                            fragment.imageFilter = "false1"
                            fragment.dataBinding.bottomBar.visibility = VISIBLE
                            fragment.dataBinding.navLayout.visibility = GONE
                            fragment.dataBinding.menuIcon.visibility = GONE
                            fragment.dataBinding.helpIcon.visibility = GONE
                            fragment.dataBinding.checkBox.background =
                                fragment.resources.getDrawable(R.drawable.ic_uncheked)
                        } catch (e: Exception) {
                        }
                    }

                    if (count == HomeScreen.savedStatuses.size)
                        try {
                            if (fragment.settings.getErrorLiveData().value?.size!! > 0) {
                                fragment.imageFilter = "true"
                                fragment.dataBinding.bottomBar.visibility = VISIBLE
                                fragment.dataBinding.navLayout.visibility = GONE
                                fragment.dataBinding.menuIcon.visibility = GONE
                                fragment.dataBinding.helpIcon.visibility = GONE
                                fragment.dataBinding.checkBox.background =
                                    fragment.resources.getDrawable(R.drawable.ic_checked)
                            }
                        } catch (e: Exception) {
                        }
                }

                1 -> {
                    if (count <= 0) {
                        fragment.gbPermissionFlag = "false"
                        Log.i("TAG", "onCreate: 544565645 ")
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    if (count > 0 && count < HomeScreen.videoStatuses.size) {
                        fragment.gbPermissionFlag = "false1"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }

                    if (count == HomeScreen.videoStatuses.size) {
                        fragment.gbPermissionFlag = "true"

                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_checked)
                    }
                }

                2 -> {
                    if (count <= 0) {
                        fragment.selectionState = "false"
                        fragment.savedFlag = "false"
                        fragment.dataBinding.counterText.text = ""
                        fragment.dataBinding.bottomBar.visibility = GONE
                        fragment.dataBinding.navLayout.visibility = VISIBLE
                        fragment.dataBinding.toolbar.visibility = VISIBLE
                        fragment.dataBinding.menuIcon.visibility = VISIBLE
                        fragment.dataBinding.helpIcon.visibility = VISIBLE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }
                    if (count > 0 && count < HomeScreen.selectedStatuses.size) {
                        fragment.selectionState = "false1"
                        fragment.savedFlag = "false1"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_uncheked)
                    }

                    if (count == HomeScreen.selectedStatuses.size) {
                        fragment.selectionState = "true"
                        fragment.savedFlag = "true"
                        fragment.dataBinding.bottomBar.visibility = VISIBLE
                        fragment.dataBinding.navLayout.visibility = GONE
                        fragment.dataBinding.menuIcon.visibility = GONE
                        fragment.dataBinding.helpIcon.visibility = GONE
                        fragment.dataBinding.checkBox.background =
                            fragment.resources.getDrawable(R.drawable.ic_checked)
                    }
                }
            }
        }


        // Each tab keeps a flag: "false" or "false1" selects all statuses, "true" clears the selection.
        fun onSelectAllClick(statusFragment: StatusFragment, view: View) {
            // Each page uses its own list, selection store and page: page 0 uses
            // HomeScreen.photoStatuses(), saveThirdList and adHelper; page 1 videoStatuses,
            // saveFifthList and videoAdapter; page 2 savedStatuses, saveFourthList and adapter.
            // With an empty list, page 0 restores the toolbar while pages 1 and 2 do nothing.
            val currentPage = statusFragment.dataBinding.viewPager.currentItem
            Log.i(
                "TAG",
                "onCreate:  click happen " + statusFragment.imageFilter
            )
            if (currentPage == 0) {

                // The "false" and "false1" branches both mark every photo selected and store them as the
                // third list, which the selection bar counts and acts on.
                if (statusFragment.imageFilter == "false") {
                    if (HomeScreen.photoStatuses().size > 0) {
                        statusFragment.imageFilter = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.photoStatuses().forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }
                        statusFragment.settings
                            .saveThirdList(list)
                        Log.i("TAG", "onCreate: list is going ")
                        statusFragment.adHelper?.showStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    } else {
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.helpIcon.visibility =
                            View.VISIBLE
                    }
                } else if (statusFragment.imageFilter == "false1") {
                    statusFragment.imageFilter = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.photoStatuses().forEach { it ->
                        it.isSelected = true
                        list.add(it)
                    }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.settings.saveThirdList(list)
                    statusFragment.adHelper?.showStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.imageFilter == "true") {
                    // With 3 photos, a first tap moves "false" to "true", selects all 3 and stores
                    // an empty list. A second tap moves "true" to "false", unselects all 3 and
                    // stores an empty list.
                    if (HomeScreen.photoStatuses().size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.imageFilter = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.photoStatuses()
                            .forEach { it ->
                                it.isSelected = false
                                list.add(it)
                            }

                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.helpIcon.visibility =
                            View.VISIBLE

                        statusFragment.settings.saveThirdList(ArrayList())
                        statusFragment.adHelper?.showStatusList(
                            list,
                            false
                        )
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    } else {
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.dataBinding.toolbar.visibility = View.VISIBLE
                        statusFragment.dataBinding.navLayout.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.menuIcon.visibility =
                            View.VISIBLE
                        statusFragment.dataBinding.helpIcon.visibility =
                            View.VISIBLE
                    }
                }
            } else if (currentPage == 1) {
                if (statusFragment.gbPermissionFlag == "false") {
                    if (HomeScreen.videoStatuses.size > 0) {
                        statusFragment.gbPermissionFlag = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.videoStatuses.forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }
                        statusFragment.settings.saveFifthList(list)
                        Log.i("TAG", "onCreate: list is going ")
                        statusFragment.videoAdapter!!.updateStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    }
                } else if (statusFragment.gbPermissionFlag == "false1") {
                    statusFragment.gbPermissionFlag = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.videoStatuses
                        .forEach { it -> it.isSelected = true; list.add(it) }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.settings.saveFifthList(list)
                    statusFragment.videoAdapter!!.updateStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.gbPermissionFlag == "true") {
                    if (HomeScreen.videoStatuses.size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.gbPermissionFlag = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.videoStatuses.forEach { it -> it.isSelected = false; list.add(it) }
                        Log.i(
                            "TAG",
                            "onCreate: list  not is going  " + list.size
                        )
                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.settings.saveFifthList(ArrayList())
                        statusFragment.videoAdapter!!.updateStatusList(
                            list,
                            false
                        )
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }

                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    }
                }
            } else if (currentPage == 2) {
                if (statusFragment.savedFlag == "false") {
                    if (HomeScreen.savedStatuses.size > 0) {
                        statusFragment.savedFlag = "true"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.savedStatuses.forEach { it ->
                            it.isSelected = true
                            list.add(it)
                        }

                        statusFragment.settings.saveFourthList(list)
                        Log.i("TAG", "onCreate: list is going ")
                        statusFragment.adapter!!.updateStatusList(list, true)
                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.check_box_select
                            )
                        )
                    }
                } else if (statusFragment.savedFlag == "false1") {
                    statusFragment.savedFlag = "true"
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.savedStatuses.forEach { it ->
                        it.isSelected = true
                        list.add(it)
                    }
                    Log.i(
                        "TAG",
                        "onCreate: list  not is going  " + list.size
                    )
                    statusFragment.settings.saveFourthList(list)
                    statusFragment.adapter!!.updateStatusList(list, true)
                    statusFragment.dataBinding.checkBox.setBackground(
                        statusFragment.resources.getDrawable(
                            R.drawable.icon_round_square
                        )
                    )
                } else if (statusFragment.savedFlag == "true") {
                    if (HomeScreen.savedStatuses.size > 0) {
                        Log.i(
                            "TAG",
                            "onCreate: 5445565787787877677644655665"
                        )
                        statusFragment.savedFlag = "false"
                        val list: MutableList<StatusHelper> = ArrayList()
                        HomeScreen.savedStatuses.forEach { it ->
                            it.isSelected = false
                            list.add(it)
                        }

                        Log.i(
                            "TAG",
                            "onCreate: list  not is going  " + list.size
                        )
                        statusFragment.dataBinding.counterText.text = ""
                        statusFragment.dataBinding.bottomBar.visibility = View.GONE
                        statusFragment.settings.saveFourthList(ArrayList())
                        statusFragment.adapter!!.updateStatusList(
                            list,
                            false
                        )
                        statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                            statusFragment.items.clear()
                        }

                        statusFragment.dataBinding.checkBox.setBackground(
                            statusFragment.resources.getDrawable(
                                R.drawable.icon_round_square
                            )
                        )
                    }
                }
            }
        }





        fun invokeDialogAction(
            action: (DialogInterface, Int) -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            action.invoke(dialog, which)
        }

        fun onConfirmDialogClick(
            statusFragment: StatusFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            onConfirmDialog(statusFragment, dialog, which)
        }

        fun startNetworkObserving(statusFragment: StatusFragment) {

            statusFragment.observeNetwork2()

        }

        // Page 0 saves the selection from getErrorLiveData with index 0, page 1 the one from
        // getSavedLiveData with index 1, and page 2 goes to showPermissionDialog, which leads to
        // deletion. A null or empty list does nothing.
        fun onActionClick(statusFragment: StatusFragment, view: View) {
            try {
                val currentPage = statusFragment.dataBinding.viewPager.currentItem
                when (currentPage) {
                    0 -> {
                        val savedList =
                            statusFragment.settings.getErrorLiveData().value
                        if (savedList != null && savedList.size > 0) {

                            statusFragment.downloadAllStatuses(savedList, 0)
                        }
                    }

                    1 -> {
                        val videoList = statusFragment.settings.getSavedLiveData().value
                        Log.i("TAG", "onCreate: 666666666 " + videoList?.size)
                        if (videoList != null && videoList.size > 0) {
                            statusFragment.downloadAllStatuses(videoList, 1)
                        }
                    }

                    2 -> {
                        statusFragment.showPermissionDialog()

                    }
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: " + e.message)
            }
        }

        fun refreshAdStatic(statusFragment: StatusFragment) {
            statusFragment.refreshAd()
        }

        // Page 1 shares the video selection, page 2 the saved selection and any other page the
        // photo selection. A null list throws at !! and is only logged.
        fun onShareClick(statusFragment: StatusFragment, view: View?) {
            try {
                val imagesList = statusFragment.settings.getErrorLiveData().value
                val savedImages = statusFragment.settings.getEmptyLiveData().value
                val videoList = statusFragment.settings.getSavedLiveData().value
                val currentPage = statusFragment.dataBinding.viewPager.currentItem
                when (currentPage) {
                    1 -> statusFragment.downloadAllMedia(videoList!!, "video")
                    2 -> statusFragment.downloadAllMedia(savedImages!!, "saved")
                    else -> statusFragment.downloadAllMedia(imagesList!!, "others")
                }
            } catch (e: Exception) {
                Log.i("TAG", "onCreate: " + e.message)
            }
        }

        // A null value counts as false, so nothing is reset.
        fun onResetRequestAction(statusFragment: StatusFragment, aBoolean: Boolean?) {
            onResetRequested(statusFragment, aBoolean == true)
        }

        fun showConfirmDialogStatic(statusFragment: StatusFragment) {
            statusFragment.showConfirmDialog()
        }

        fun onLiveListChanged(statusFragment: StatusFragment, it: MutableList<StatusHelper>) {
            // The video list is replaced on the main thread after this returns, so readers of
            // HomeScreen.videoStatuses on that thread never see it half replaced.
            statusFragment.lifecycleScope.launch(Dispatchers.Main) {
                HomeScreen.videoStatuses.clear()
                HomeScreen.videoStatuses.addAll(it)
            }
        }

        fun showOverflowMenuStatic(statusFragment: StatusFragment) {
            statusFragment.showOverflowMenu()
        }


        // A non-empty list replaces HomeScreen.photoStatuses() on IO and is then published on
        // Main. An empty one clears the list and publishes an empty list right away on the calling
        // thread. The try only guards launching the coroutine, not the work inside it.
        fun onLiveImagesLoaded(statusFragment: StatusFragment, imagesList: MutableList<StatusHelper>) {
            if (imagesList.size > 0) {
                Log.i(
                    "TAG",
                    "onViewCreated:list size is getAllLiveImages  " + imagesList.size
                )
                try {
                    statusFragment.lifecycleScope.launch(Dispatchers.IO) {
                        HomeScreen.photoStatuses().clear()
                        HomeScreen.photoStatuses().addAll(imagesList)
                        withContext(Dispatchers.Main) {
                            statusFragment.settings.publishList(imagesList)
                        }
                    }



                } catch (e: Exception) {
                    Log.i(
                        AdsUtils.getLogTag(),
                        "initobserandclicks: 345344  " + e.message
                    )
                }
            } else {
                try {
                    val list: MutableList<StatusHelper> = ArrayList()
                    HomeScreen.photoStatuses().clear()
                    statusFragment.settings
                        .publishList(list)
                } catch (e: Exception) {
                    Log.i(
                        AdsUtils.getLogTag(),
                        "initobserandclicks: 345344  " + e.message
                    )
                }
            }
        }





        // For "WhatsApp" without a FOLDER_URI grant, stores the pick in gbPermissionFlag, opens
        // the tree picker through ensureFolderAccess and starts PermissionActivity. Any other
        // value goes the Business way with FOLDER_URIbusiness. When the grant already exists, only
        // a toast is shown.
        fun onPermissionDialogClick2(fragment: StatusFragment, selectedApp: String?, view: View) {
            fragment.confirmDialog2?.dismiss()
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
            fragment.confirmDialog2?.dismiss()
        }

        // Stores whatever AdManager.getNativeAd returns for MEDIA_LIST_NATIVE_AD on the fragment,
        // even null, and posts it to settings only when it is non-null.
        fun loadNativeAd(
            context: StatusFragment
        ) {
            val adManager = AdManager
            context.nativeAd = adManager.getNativeAd(AdConfigManager.MEDIA_LIST_NATIVE_AD)
            val ad = adManager.getNativeAd(AdConfigManager.MEDIA_LIST_NATIVE_AD)
            if (ad != null) {
                context.settings.postNativeAd(ad)
            }

            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
        }

        fun onNativeAdFailed(error: String) {

            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
        }

        fun onNativeAdImpression2() {
            Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
        }

        // Runs on the first view through setupStatusTabs. The progress dialog must exist before
        // showProgress, connectivityManager and networkRequest before observeNetwork, and the page
        // fragments created in loadStatusFolders before setupTabs. The footer is visible unless
        // the user is premium.
        fun initialize(fragment: StatusFragment, context: Activity) {
            if (!fragment.settings.isPremiumUser()) {
                fragment.dataBinding.footerLayout.isVisible = true
            } else {
                fragment.dataBinding.footerLayout.isVisible = false
            }
            AnalyticsLogger.logEvent(
                fragment.requireActivity(),
                "Status_Tab",
                "Status_Tab",
                fragment.settings.getFirebaseAnalytics()
            )

            fragment.progressDialog = ProgressDialog(fragment.requireActivity())
            fragment.progressDialog?.setMessage(fragment.resources.getString(R.string.wait))
            fragment.progressDialog?.setCancelable(false)
            try {
                fragment.connectivityManager =
                    fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                fragment.networkRequest =
                    NetworkRequest.Builder().build()
            } catch (e: java.lang.Exception) {

            }
            // Runs even when the lookup above failed, in which case networkRequest!! inside
            // observeNetwork throws.
            fragment.observeNetwork()
            if (AdsUtils.isInternetConnected(context)) {
                Log.e(AdsUtils.getLogTag(), "AppOpenLogs: isAlive  isInternetConnected")
                fragment.observeNetwork2()
            }
            fragment.loadStatusFolders()
            fragment.setClickListeners()
            fragment.setupObservers()
        }

        /** The answer to the MediaStore delete request of the Saved tab: the deleted statuses leave the list. */
        @JvmStatic
        fun onAdLoaderResult(fragment: StatusFragment, result: ActivityResult) {
            // statusesToDelete holds the items removed here on RESULT_OK; any other item stays
            // listed until refreshStatuses reloads. A declined request changes nothing, including
            // the current selection.
            if (result.resultCode == Activity.RESULT_OK) {
                HomeScreen.savedList.removeAll(fragment.statusesToDelete)
                fragment.adapter?.resetAdapter()
                fragment.settings.saveFourthList(ArrayList())
                fragment.dataBinding.bottomBar.visibility = View.GONE
                fragment.dataBinding.counterText.text = ""
                fragment.settings.refreshStatuses()
                ToastUtil.showToast(fragment.requireActivity(), fragment.getString(R.string.items_deleted))
            }
        }

    }
}

//---------------------------------------Coroutines-------------------------------------//
suspend fun StatusFragment.clearSelectionCoroutine(){
    // An extension, so it reaches only the fragment's public members. It unselects every video,
    // refills the adapter list in place and leaves selection mode. hasAdapter()!! sits outside the
    // try and throws when videoAdapter is null.
    val clearAllList: ArrayList<StatusHelper> = ArrayList()
    if (videoAdapter?.hasAdapter()!!){
        try {
            videoAdapter?.getAdapter()?.allItems!!.forEach {
                it?.isSelected = false
                if (it != null) {
                    clearAllList.add(it)
                }
            }
            videoAdapter?.getAdapter()?.allItems?.clear()
            videoAdapter?.getAdapter()?.allItems?.addAll(clearAllList)
            videoAdapter?.getAdapter()?.notifyDataSetChanged()
            settings.saveFifthList(ArrayList())
            dataBinding.bottomBar?.visibility = GONE
            dataBinding.counterText.text = ""
            videoAdapter?.getAdapter()?.setSelectionMode(false)
        }catch (e:java.lang.Exception){

        }
    }
}



/**
 * Saves each status into Downloads/Status Saver and publishes it to MediaStore, collecting the
 * resulting URIs in getStatusList, which is cleared first. A file already present locally is not
 * copied again but is still published, and booleanRef becomes true. Only an "mp4" name ending
 * counts as video; everything else goes through saveImageToMediaStore. A failed copy is logged and
 * the loop continues, while errors outside the inner try end the loop.
 */
private suspend fun StatusFragment.downloadAllCoroutine(
    data: List<StatusHelper>,booleanRef: Ref.BooleanRef
) {
    try {
        getStatusList().clear()
        for (i in data.indices) {
            val contentResolver: ContentResolver? = requireActivity()?.contentResolver
            contentResolver?.query(
                data[i].getdoc()!!.getUri(),
                arrayOf("_display_name"),
                null,
                null,
                null
            )?.close()


            val localSavePath =
                File(getStatusSaverFolder(), data[i].getdoc()!!.getName())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val is_exist =
                    File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/WhatsApp Status/")

                if (is_exist.exists()) {
                    val file = File(
                        is_exist,
                        data[i].getdoc()!!.getName()
                    )
                    file.exists()
                }
            }
            if (data.isNotEmpty()) {
                if (localSavePath.exists()) {
                    booleanRef.element = true
                    if (localSavePath.name?.endsWith("mp4")!!){
                        getStatusList().add(copyToMediaStore(localSavePath)!!)

                    }else{
                        getStatusList().add(saveImageToMediaStore(localSavePath)!!)

                    }

                } else {
                    try {
                        val inputStream: InputStream =
                            requireActivity()?.contentResolver?.openInputStream(data[i].getdoc()!!.getUri())!!

                        val buffer = ByteArray(1024)
                        var length: Int
                        try {
                            // On IOException the partial file is deleted before rethrowing, so a
                            // later run's exists check does not take the broken copy as saved.
                            inputStream.use { FileOutputStream(localSavePath).use { fileOutputStream ->
                                while (true) {
                                    if (inputStream.read(buffer).also { length = it } == -1) break
                                    fileOutputStream.write(buffer, 0, length)
                                }
                            } }
                        } catch (e: IOException) {
                            localSavePath.delete()
                            throw e
                        }
                        if (localSavePath.name?.endsWith("mp4")!!){
                            getStatusList().add(copyToMediaStore(localSavePath)!!)
                        }else{
                            getStatusList().add(saveImageToMediaStore(localSavePath)!!)
                        }
                    } catch (e: Exception) {
                        // An exception with a null message makes this !! throw, which the outer
                        // catch handles by ending the loop.
                        Log.e("Exception", e.message!!)
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.i("TAG", "downloadAllImages: ${e.message.toString()}")

    }
}

/**
 * The same save-and-publish loop as downloadAllCoroutine, reached through loadAllImages. It does
 * not query the provider first, and it guards the log call so a message-less exception does not
 * end the loop.
 */
private suspend fun StatusFragment.imageCopyCoroutine(
    data: List<StatusHelper>,booleanRef: Ref.BooleanRef
) {
    try {
        getStatusList().clear()
        for (i in data.indices) {

            val localSavePath =
                File(getStatusSaverFolder(), data[i].getdoc()!!.getName())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val is_exist: File =
                    File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/WhatsApp Status/")

                if (is_exist.exists()) {
                    val file = File(
                        is_exist,
                        data[i].getdoc()!!.getName()
                    )
                    file.exists()
                }
            }

            if (localSavePath.exists()) {
                booleanRef.element = true
                if (localSavePath.name?.endsWith("mp4")!!){
                   getStatusList().add(copyToMediaStore(localSavePath)!!)
                }else{
                    getStatusList().add(saveImageToMediaStore(localSavePath)!!)
                }
            } else {
                Log.e(AdsUtils.getLogTag(), "shareFun: 45454  " +  data[i].getdoc()!!.getUri())

                try {
                    val inputStream: InputStream =
                        requireActivity()?.contentResolver?.openInputStream(data[i].getdoc()!!.getUri())!!

                    val buffer = ByteArray(1024)
                    var len: Int

                    try {
                        inputStream.use { FileOutputStream(localSavePath).use { fileOutputStream ->
                            while (true) {
                                if (inputStream.read(buffer).also { len = it } == -1) break
                                fileOutputStream.write(buffer, 0, len)
                            }
                        } }
                    } catch (e: IOException) {
                        localSavePath.delete()
                        throw e
                    }
                    Log.e(
                        AdsUtils.getLogTag(),
                        "shareFun: 3434  4343  " + localSavePath + "    " + localSavePath.name
                    )

                    if (localSavePath.name?.endsWith("mp4")!!) {
                        getStatusList().add(copyToMediaStore(localSavePath)!!)
                    }  else {
                        getStatusList().add(saveImageToMediaStore(localSavePath)!!)
                    }
                } catch (e: Exception) {
                    try {
                        Log.e("Exception", e.message!!)
                    } catch (e2: Exception) {
                        // no message to log
                    }
                }
            }

        }
    } catch (e: Exception) {
        Log.i("TAG", "downloadAllImages: ${e.message.toString()}")

    }

}

/**
 * The same reset as clearSelectionCoroutine but without a try: a null videoAdapter or a null item
 * throws to the caller.
 */
private suspend fun StatusFragment.deselectAllCoroutine() {
    val clearAllList: ArrayList<StatusHelper> = ArrayList()
    videoAdapter!!.getAdapter().allItems.forEach {
        it?.isSelected = false
        clearAllList.add(it!!)
    }
    videoAdapter!!.getAdapter().allItems.clear()
    videoAdapter!!.getAdapter().allItems.addAll(clearAllList)
    videoAdapter!!.getAdapter().notifyDataSetChanged()
    settings.saveFifthList(ArrayList())
    dataBinding.bottomBar?.visibility = GONE
    dataBinding.counterText.text = ""
    videoAdapter!!.getAdapter().setSelectionMode(false)
}

/**
 * Empties the photo selection list and hides the bar; the items' isSelected flags are left as they
 * are.
 */
suspend fun StatusFragment.resetListCoroutine(){
    settings.saveThirdList(ArrayList())
    dataBinding.bottomBar?.visibility = GONE
    dataBinding.counterText.text = ""
}
//----------------------------------------------------------------------------------------//
