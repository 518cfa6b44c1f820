package wifi.analyzer.whousesmywifi

import databinding.MainActivityBinding
import app.status.SavedStatusFragment
import app.status.StatusPhotoFragment
import app.status.VideoStatusFragment
import app.util4.setDebouncedClickListener
import android.app.AlertDialog
import android.content.Context
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.documentfile.provider.a_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.H_2
import androidx.fragment.app.M_2
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import h.g_2
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

// This file is an excerpt of the StatusFragment class. It holds the code that loads the
// status folders, the flow that deletes status files, the permission dialog, and the
// helpers for the tab pager and the current tab. The members below live in other parts
// of the class and are used here:
// fun hasStoragePermission(): Boolean
// fun onSavedListChanged(list: List<*>)
// fun onPremiumClick(view: View)
// fun onCountChanged(count: Int?)
// fun onWatchChanged(value: Boolean?)
// fun onEmptyListChanged(list: List<*>)
// fun onErrorListChanged(list: List<*>)
// fun onImageView35Click(view: View)
// fun onFavoritesChanged(list: List<*>)
// fun onHistoryChanged(list: List<*>)
// fun onPermissionListChanged(list: List<*>)
// fun openWhatsAppStatus(view: View)
// fun loadDownloads(view: View)
// fun onDeleteConfirmed(view: View)
// fun resetSelection(view: View)
// fun dismissDialog(view: View)
// fun clearSelection(view: View)
// fun onSelectAllClick(view: View)
// fun onShareClick(view: View)
// fun isFolderUriGranted(): Boolean
// fun isBusinessFolderUriGranted(): Boolean
// fun deleteStatuses()
// fun uriExists(context: Context, uri: Uri): Boolean
// fun requestStoragePermission()
// fun dismissProgressDialog()
// fun showProgress(msg: String)
// val prefsHelper: c_2
// val settings: StatusViewModel
class StatusFragment : Fragment(), ViewPager.j_2 {

    var hasPermission = false

    private var firstTitle: String? = null

    var selectedTab: TabLayout.Tab? = null
    lateinit var dataBinding: MainActivityBinding
    var deletePending = false
    private var nativeAd: NativeAd? = null
    var bindingCreated: Boolean = false
    var selectionMode = false
    var currentPosition = 0

    var alertDialog: AlertDialog? = null
    private var appName: String? = null
    private var confirmDialog: AlertDialog? = null
    var storageDialog: AlertDialog? = null

    lateinit var adHelper: StatusPhotoFragment
    lateinit var videoAdapter: VideoStatusFragment
    lateinit var savedFragment: SavedStatusFragment

    /**
     * fragments and titles are parallel lists; addFragment is the only method shown that adds to
     * them, and it keeps index i of each for the same page.
     */
    inner class TabPagerAdapter(manager: H_2) : M_2(manager) {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()

        /**
         * Returns the same instance that was added at this index; position must be below
         * getCount().
         */
        override fun a(position: Int): Fragment {
            return fragments[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
          return  try {
                fragments.size
            } catch (ex: Exception) {
                0
            }


        }

        /**
         * titles[position] throws for a position with no added page.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * Everything up to the catch is one block: any exception skips the rest of the folder and
     * toolbar setup, but the listeners registered after the catch are still attached.
     */
    fun loadStatusFolders() {
        try {
            adHelper = StatusPhotoFragment()
            videoAdapter = VideoStatusFragment()
            savedFragment = SavedStatusFragment()
            requestStoragePermission()

            // Only "WhatsApp" reads FOLDER_URI; every other choice, GBWhatsApp included, reads
            // FOLDER_URIbusiness.
            if (settings.selectedChoice == "WhatsApp") {
                settings.setMediaUri(Uri.parse(SharedHelper.getPref(requireActivity(), "FOLDER_URI")))
            } else {
                settings.setMediaUri(Uri.parse(SharedHelper.getPref(requireActivity(), "FOLDER_URIbusiness")))
            }
            var mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppStatuses")
            // A missing or empty saved tree leaves the matching document unset.
            if (mediaUri?.isNotEmpty() == true) {
                settings.setBusinessDocument(a_2.d(requireActivity(), Uri.parse(mediaUri)))

            }
            mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppBusinessStatuses")
            if (mediaUri?.isNotEmpty() == true) {
                settings.setWhatsappDocument(a_2.d(requireActivity(), Uri.parse(mediaUri)))

            }
            mediaUri = SharedHelper.getPref(requireActivity(), "WhatsAppStatusesgb")
            if (mediaUri?.isNotEmpty() == true) {
                settings.setTargetDocument(a_2.d(requireActivity(), Uri.parse(mediaUri)))
            }
            // From Android 11 the status folders are reached through granted folder URIs rather
            // than file paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Any choice other than "WhatsApp" takes the business grant path.
                if ((settings?.selectedChoice == "WhatsApp")) {
                    if (!isFolderUriGranted()) {
                        uriExists(requireActivity(), HomeScreen.whatsAppStatusUri())

                    } else {
                        // A null favorites list is treated the same as an empty one. If recent is
                        // null, the !! below throws and the catch skips the rest of the setup.
                        val favorites = settings.favoritesLiveData.f() as List<*>?
                        val recent = settings.recentLiveData.f()
                        if (favorites == null || favorites.size <= 0) {
                            if (!recent!!) {
                                if (settings.selectedChoice == "WhatsApp") {
                                    // Sort order and retry count get the same index per app: 0 for
                                    // WhatsApp, 2 for GBWhatsApp, 1 otherwise.
                                    settings.setSortOrder(0)
                                    settings.setRetryCount(0)
                                } else if (settings.selectedChoice == "GBWhatsApp") {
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
                        val favorites = settings.favoritesLiveData.f() as List<*>?
                        val recent = settings.recentLiveData.f()
                        if (favorites == null || favorites.size <= 0) {
                            if (!recent!!) {
                                if (settings.selectedChoice == "WhatsApp") {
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
                // Below Android 11 the hidden .Statuses folders under the external storage root
                // are probed directly.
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
                // With none of the three folders present, this falls back to the same URI-grant
                // flow used from Android 11.
                if (!Folder.exists() && !FolderBusiness.exists() && !FolderGB.exists()) {

                    if ((settings?.selectedChoice == "WhatsApp")) {
                        if (!isFolderUriGranted()) {
                            uriExists(requireActivity(), HomeScreen.whatsAppStatusUri())

                        } else {
                            val favorites = settings.favoritesLiveData.f() as List<*>?
                            val recent = settings.recentLiveData.f()
                            if (favorites == null || favorites.size <= 0) {
                                if (!recent!!) {
                                    if (settings.selectedChoice == "WhatsApp") {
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
                            val favorites = settings.favoritesLiveData.f() as List<*>?
                            val recent = settings.recentLiveData.f()
                            if (favorites == null || favorites.size <= 0) {
                                if (!recent!!) {
                                    if (settings.selectedChoice == "WhatsApp") {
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
                    // At least one folder exists, so the output directory is picked by choice, but
                    // only once storage permission is held.
                    if (hasStoragePermission()) {
                        if (settings != null) {
                            if (settings.selectedChoice == "WhatsApp") {
                                settings.setOutputFile(Common.STATUS_DIRECTORY)
                            } else if (settings.selectedChoice == "GBWhatsApp") {
                                settings.setOutputFile(Common.GBSTATUS_DIRECTORY)
                            } else {
                                settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
                            }
                        }
                    }
                }
            }
            // A non-null choice that is neither "WhatsApp" nor "GBWhatsApp" shows the business
            // icon.
            if (settings.selectedChoice != null) {
                dataBinding.subtitleText.text = settings.selectedChoice
                if (settings.selectedChoice == "WhatsApp") {
                    dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_appbar_icon)
                } else if (settings.selectedChoice == "GBWhatsApp") {
                    dataBinding.menuIcon.setImageResource(R.drawable.gb_icon_green)
                } else {
                    dataBinding.menuIcon.setImageResource(R.drawable.business_appbar_icon)
                }
            }
        } catch (ex: Exception) {

        }

        settings.permissionLiveData.h(requireActivity()) { list ->
            onPermissionListChanged(list)
        }

        settings.favoritesLiveData.h(requireActivity()) { list ->
            onFavoritesChanged(list)
        }
        settings.historyLiveData?.h(requireActivity()) { list ->
            onHistoryChanged(list)
        }
        dataBinding.menuIcon.setOnClickListener {
            openWhatsAppStatus(it)
        }
        dataBinding.icPremium.setDebouncedClickListener {
            onPremiumClick(it)
        }
        dataBinding.helpIcon.setOnClickListener {
            loadDownloads(it)
        }
        dataBinding.navLayout.setOnClickListener {
            resetSelection(it)
        }
        dataBinding.backIcon.setOnClickListener {
            clearSelection(it)
        }
        // The title starts on the images label whatever the selected app is.
        dataBinding.titleText.text = resources.getString(R.string.images)
        settings.errorLiveData.h(requireActivity()) { list ->
            onErrorListChanged(list)
        }
        settings.savedLiveData.h(requireActivity()) { list ->
            onSavedListChanged(list)
        }

        settings.emptyLiveData.h(requireActivity()) { list ->
            onEmptyListChanged(list)
        }


        settings.watchLiveData.h(requireActivity()) { trigger ->
            onWatchChanged(trigger)
        }

        settings.countLiveData.h(requireActivity()) { count ->
            onCountChanged(count)
        }


        dataBinding.checkBox.setOnClickListener {
            onSelectAllClick(it)
        }
        dataBinding.imageView35.setDebouncedClickListener { onImageView35Click(it) }
        dataBinding.closeIcon.setOnClickListener { onShareClick(it) }


    }

    /**
     * Both exits return false, so callers cannot learn from the result whether anything was
     * deleted.
     */
    fun deleteFiles(context: Context, files: List<Uri>): Boolean {
        try {
            val uris = ArrayList<Uri>()
            x6.i_2.d(androidx.lifecycle.x_2.a(this), x6.c0_2.c()) {
                showProgress(resources.getString(R.string.please_wait))
                x6.i_2.b(androidx.lifecycle.x_2.a(this@StatusFragment), x6.c0_2.b()) {
                    CollectMediaUrisTask(
                        files,
                        this@StatusFragment,
                        uris

                    )
                }.w()
                // uris is handed to CollectMediaUrisTask above and is only checked here, after
                // that call returns; an empty list means nothing is left to delete.
                if (uris.size > 0) {
                    dismissProgressDialog()
                    var intentSender: IntentSender? = null
                    // MediaStore.createDeleteRequest exists from Android 11 (API 30), where the
                    // system asks the user to confirm the deletion; below that intentSender stays
                    // null and nothing is launched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intentSender =
                            MediaStore.createDeleteRequest(requireActivity().contentResolver, uris)
                                .intentSender
                    }
                    if (intentSender != null) {
                        prefsHelper.a(g_2.a_2(intentSender).a())
                    }
                } else {
                    // When nothing was collected, the storage dialog is closed only while the
                    // activity is still alive, and the progress shown at the start is cleared on
                    // this path too.
                    if (!requireActivity().isFinishing) {
                        if (storageDialog != null) {
                            storageDialog?.dismiss()
                        }
                    }
                    dismissProgressDialog()
                }
            }
        } catch (ex: Exception) {
            // Clears the progress started above so a failure does not leave it on screen.
            dismissProgressDialog()
            return false
        }
        return false

    }

    fun showPermissionDialog() {
        // Nothing is shown once the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (!requireActivity().isFinishing) {
            // Below Android 11 the user is first asked for storage access; from Android 11
            // deletion starts straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Each call builds a new dialog and replaces the one held in storageDialog, which
                // is the one deleteFiles later dismisses.
                storageDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).create()
                val inflate = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.delete_item_dialog, null)
                // Not cancelable, so the dialog closes only through the allow or deny button.
                storageDialog!!.setCancelable(false)
                (inflate.findViewById<View>(R.id.title) as TextView).text =
                    getString(R.string.storage_access_permission_is_required_to_view_your_saved_statuses)
                inflate.findViewById<View>(R.id.btn_allow).setOnClickListener {
                    onDeleteConfirmed(
                        it
                    )
                }
                inflate.findViewById<View>(R.id.btn_deny).setOnClickListener {
                    dismissDialog(
                        it
                    )
                }
                storageDialog?.setView(inflate)
                if (storageDialog != null) {
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the dialog frame.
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
        // Index 0 is the first page added to the adapter; when viewPager is null the call does
        // nothing.
        dataBinding.viewPager?.setCurrentItem(0)
    }


}
