/*
 * Lists recoverable media files and guides the user through the storage folder access, media
 * permission and notification-listener access that this screen depends on. On view creation it
 * themes the empty-state images, attaches the adapter and registers two result launchers: one for
 * the document-tree picker, whose result is checked against a fixed tree path, persisted and
 * written to preferences, and one for the notification-listener settings screen. Media arrives
 * through secondViewModel's LiveData, observed at most once per view lifecycle; each non-empty
 * emission rebuilds mediaList, hides the prompt views and loads a native ad. onResume re-reads the
 * stored grant flag and the permissions to decide whether to refresh the view model or show the
 * prompt again. Tapping an item copies the matching entries into static fields on Common before
 * starting the detail activity.
 */
package app.recovery

import ads.AdsUtils
import app.ads.AdManager
import app.ads.AdConfigManager as AdUnit
import analytics.AnalyticsLogger
import app.databinding.ListFragmentBinding
import app.files.getFileType
import app.messages.MediaAdapter
import app.storage.DocumentHelper
import app.util4.invokeIfFragmentAlive
import app.util4.setDebouncedClickListener
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.UriPermission
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mediaviewer.BaseAdFragment
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.RecoveryFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.RecoveryMediaDetailActivity
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.RecoveryMedia
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class MediaRecoveryFragment : BaseAdFragment<ListFragmentBinding>() {

    /**
     * Rebuilt on each non-empty media emission and handed to the adapter as the same instance.
     * onResume and updateEmptyStateVisibility use its size to choose the empty-state layout. It
     * lives on the fragment, so it keeps its items across view recreation.
     */
    var mediaList: ArrayList<RecoveryMedia> = arrayListOf()

    private lateinit var mediaAdapter: MediaAdapter
    /**
     * Replaced each time showStoragePermissionSheet runs. onResume dismisses only the most recent
     * sheet, once both permissions are held.
     */
    var storagePermissionDialog: BottomSheetDialog? = null
    /**
     * Points at the button inside the latest permission sheet, so the notificationLauncher
     * callback can mark that button as allowed when the user returns from settings.
     */
    private var notificationAllowButton: TextView? = null
    var storageAllowButton: TextView? = null
    private lateinit var notificationLauncher: ActivityResultLauncher<Intent>
    private lateinit var storageLauncher: ActivityResultLauncher<Intent>
    var howToUseDialog: BottomSheetDialog? = null
    /**
     * The view lifecycle owner that the media LiveData was last observed with. observeMediaData is
     * reached from the ads callback, setupViews, the guide button and setUserVisibleHint, and this
     * value keeps those calls from adding a second observer for the same view.
     */
    private var mediaObserverOwner: LifecycleOwner? = null

    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.fragment_media

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A true value from the ads LiveData starts media observation. Repeated true values do
        // nothing extra because of the owner check in observeMediaData.
        adViewModel.adsLiveData.observe(viewLifecycleOwner) { isLoaded ->
            if (isLoaded) {
                observeMediaData()
            }
        }

        // The preference is compared as a string. "true" selects the night drawables, while
        // "false", null or empty select the day drawables. Any other value leaves the layout
        // defaults in place.
        when (SharedHelper.getPref(requireActivity(), "darktheme") ?: "") {
            "true" -> {
                binding?.let { binding ->
                    binding.leftImage.setImageResource(R.drawable.no_data_icon_night_mode)
                    binding.rightImage.setImageResource(R.drawable.right_btn_icon_night)
                    binding.recyclerView.setBackgroundResource(R.drawable.bg_rv_night)
                }
            }

            "false", "" -> {
                binding?.let { binding ->
                    binding.leftImage.setImageResource(R.drawable.no_data_icon_day_mode)
                    binding.rightImage.setImageResource(R.drawable.right_btn_icon_day)
                    binding.recyclerView.setBackgroundResource(R.drawable.bg_rv_day)
                }
            }
        }

        // The adapter calls back through these function references: onUserClick for item taps and
        // multiListCallBack, which does nothing.
        mediaAdapter = MediaAdapter(::onUserClick, ::multiListCallBack)
        val layoutManager = LinearLayoutManager(requireActivity())
        // Runs before any media has been observed for this view, so it usually sees an empty
        // mediaList unless items were kept from an earlier view.
        updateEmptyStateVisibility()
        binding?.recyclerView?.apply {
            this.layoutManager = layoutManager
            adapter = mediaAdapter


        }

        Log.e(AdsUtils.getLogTag(), "onViewCreated: 23456788999  234455 65yuyweertyuui      ")
        setupViews()
        binding?.secondaryButton?.setOnClickListener { it: View? -> this.showHowToUseDialog() }

        // The settings screen gives no useful result code, so the callback ignores it and reads
        // the listener setting again to decide whether the sheet's button should show as allowed.
        notificationLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            Log.d(AdsUtils.getLogTag(), "initData: 345678 1567tt")

            if (!isNotificationAccessGranted(requireActivity())) {
                Log.e(AdsUtils.getLogTag(), "onViewCreated: notification not allowed ")
            } else {
                Log.e(AdsUtils.getLogTag(), "onViewCreated: notification resumed ")
                notificationAllowButton?.apply {
                    isEnabled = false
                    text = "Allowed"
                    setBackgroundResource(R.drawable.off_btn_bg)
                    setTextColor(this@MediaRecoveryFragment.resources.getColor(R.color.allowedtextcolor))
                }
            }
        }
    }


    /**
     * Wires the primary button, registers storageLauncher and starts media observation. It runs
     * from onViewCreated, while the fragment has not yet started, which the activity-result API
     * requires for registration.
     */
    fun setupViews() {
        Log.e(
            AdsUtils.getLogTag(),
            "onViewCreated: 23456788999  234455 65yuyweertyuui     1 "
        )
        // The click decides what is still missing and opens either the folder picker or the
        // permission sheet. When everything is already granted, the click does nothing visible.
        binding?.primaryButton?.setDebouncedClickListener {

            AnalyticsLogger.logEvent(
                requireActivity(),
                "Enable_storage_allow_button_recovery",
                "Enable_storage_allow_button_recovery",
                adViewModel.getFirebaseAnalytics()
            )
            // This preference holds the literal "granted" once a tree has been accepted. Null or
            // any other value, or no stored tree for the chosen app, sends the user to the folder
            // picker on API 30+.
            val folderUri = SharedHelper.getPref(requireActivity(), "fOLDER_URI")

            // On API 30 and above the media folder is reached through a persisted document tree,
            // so a stored tree is checked first. Below that, only the runtime permission and
            // listener access matter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only this exact choice string uses the non-business keys; any other value,
                // including null, takes the business branch.
                if (adViewModel.getSelectedChoice() == "WhatsApp") {
                    Log.e(AdsUtils.getLogTag(), "onViewCreated: 343434 ")
                    // Example: the flag is "granted" but MediaFOLDER_URI is empty, so the picker
                    // opens. If the flag and URI are both present but the media permission is
                    // missing, the sheet opens. If all three checks pass, nothing happens.
                    if (folderUri != "granted" || SharedHelper.getPref(requireActivity(), "MediaFOLDER_URI").isNullOrEmpty()) {
                        openFolderPicker()
                    } else {
                        if (!hasMediaPermission()) {
                            showStoragePermissionSheet()
                        } else if (!isNotificationAccessGranted(requireActivity())) {
                            showStoragePermissionSheet()
                        }

                    }
                } else {
                    // Same decision as above, but using the business tree key and picker.
                    if (folderUri != "granted" || SharedHelper.getPref(requireActivity(), "MediaBusinessFOLDER_URI").isNullOrEmpty()) {
                        openBusinessFolderPicker()
                    } else {
                        if (!hasMediaPermission()) {
                            showStoragePermissionSheet()
                        } else if (!isNotificationAccessGranted(requireActivity())) {
                            showStoragePermissionSheet()
                        }

                    }

                }
            } else {
                // Below API 30, the sheet opens whenever either the media permission or
                // notification access is missing.
                if (!hasMediaPermission()) {
                    showStoragePermissionSheet()
                } else if (!isNotificationAccessGranted(requireActivity())) {
                    showStoragePermissionSheet()
                }
            }

        }
        // Any result other than RESULT_OK, such as the user backing out of the picker, is ignored
        // and stores nothing.
        storageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Uri? = result.data?.data
                val doc = DocumentFile.fromTreeUri(requireActivity(), data!!)

                // The tree URI's string form percent-encodes its document id, for example ":" as
                // %3A and "/" as %2F. Decoding it first lets the comparisons below use the
                // readable path.
                val path = Uri.decode(data.toString())
                // The view model receives the tree's DocumentFile URI before the path check below
                // runs.
                secondViewModel.setFolderUri(doc?.uri!!)

                Log.e(AdsUtils.getLogTag(), "onViewCreated: 5678  ${doc?.uri}")
                if (adViewModel.getSelectedChoice() == "WhatsApp") {
                    // The decoded URI must match this string exactly. Any other folder, including
                    // a parent or a subfolder, shows the error toast and returns without storing
                    // anything.
                    val isTree1whatsapp: Boolean =
                        path == "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media"
                    if (!isTree1whatsapp) {
                        showErrorToast()
                        return@registerForActivityResult
                    }
                    Log.e(AdsUtils.getLogTag(), "onViewCreated: mTreeUri  $data  ")

                    // Only read access is persisted. This keeps the tree readable after the app
                    // restarts without asking again.
                    activity
                        ?.getContentResolver()
                        ?.takePersistableUriPermission(
                            data,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    val tree1path = doc?.uri!!.toString()
                    // Stores the raw tree URI, the DocumentFile URI and the "granted" flag.
                    // onResume reads only the flag, setupViews the flag and the raw tree URI, and
                    // isMediaFolderGranted the raw tree URI.
                    SharedHelper.setPref(requireActivity(), "MediaFOLDER_URI", data.toString())
                    SharedHelper.setPref(
                        requireActivity(),
                        "RecoveryWhatsapp",
                        doc?.uri.toString()
                    )
                    SharedHelper.setPref(requireActivity(), "fOLDER_URI", "granted")
                    // After the tree is stored, loadData opens the permission sheet so the
                    // remaining permissions can be granted.
                    loadData()
                } else {
                    // The business flow uses the same exact-match rule, with its own tree path and
                    // preference keys.
                    val isTree2 =
                        path == "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media"
                    if (!isTree2) {
                        showErrorToast()
                        return@registerForActivityResult
                    }
                    activity
                        ?.getContentResolver()
                        ?.takePersistableUriPermission(
                            data,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    // The same three preference writes as the other branch, using the business
                    // keys. All choices share the one fOLDER_URI flag.
                    val tree2path = doc?.uri!!.toString()
                    SharedHelper.setPref(
                        requireActivity(),
                        "MediaBusinessFOLDER_URI",
                        data.toString()
                    )
                    SharedHelper.setPref(
                        requireActivity(),
                        "RecoveryWhatsappBusiness",
                        doc?.uri.toString()
                    )
                    SharedHelper.setPref(requireActivity(), "fOLDER_URI", "granted")
                    loadData()
                }
            }
        }
        observeMediaData()
        Log.e(
            AdsUtils.getLogTag(),
            "onViewCreated: 23456788999  234455 65yuyweertyuui    2  "
        )
    }

    /**
     * Reports whether this package appears among the packages with an enabled notification
     * listener, as returned by NotificationManagerCompat.
     */
    private fun isNotificationAccessEnabledLegacy(context: Context): Boolean {

        val enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(context)
        return enabledPackages.contains(context.packageName)


    }

    /**
     * On API 30 and above this reads the secure setting, a colon-separated list of flattened
     * component names. Example: "a.b/.Svc:c.d/.Other" splits into two names, and true is returned
     * as soon as any name's package equals this app's package. A null or empty setting, or names
     * that fail to parse, give false.
     */
    private fun isNotificationAccessGranted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val pkgName = context.packageName
            val flat = Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
            if (!TextUtils.isEmpty(flat)) {
                val names = flat.split(":")
                for (name in names) {
                    val componentName = ComponentName.unflattenFromString(name)
                    if (componentName != null && TextUtils.equals(
                            pkgName,
                            componentName.packageName
                        )
                    ) {
                        return true
                    }
                }
            }
            return false
        } else {
            // The legacy path uses requireActivity() rather than the passed context, so it throws
            // if the fragment is not attached.
            return isNotificationAccessEnabledLegacy(requireActivity())
        }

    }

    /**
     * Despite its name, this only logs and reopens the permission sheet. The list itself fills
     * from the LiveData observer.
     */
    private fun loadData() {
        Log.e(AdsUtils.getLogTag(), "loadData: Data is Loading...")

        showStoragePermissionSheet()
    }

    /**
     * Second adapter callback; it has no body, so multi-select events from the adapter have no
     * effect here.
     */
    private fun multiListCallBack(list: RecoveryMedia) {
    }

    /**
     * This observes against the view lifecycle, once per view, so updates stop when this
     * fragment's view is gone. Every view access below still goes through binding?.
     */
    private fun observeMediaData() {
        // The view owner is null before the view exists or after it is destroyed. An early call
        // such as setUserVisibleHint then returns, and a later call registers the observer.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // Identity comparison: a new view gets a new owner, so observation restarts after view
        // recreation but not twice for the same view.
        if (mediaObserverOwner === owner) return
        mediaObserverOwner = owner
        secondViewModel.getMediaLiveData().observe(owner) { media ->
            Log.e(AdsUtils.getLogTag(), "initFun: getAllMedias size   ${media.size}")
            // An empty emission does not clear mediaList, so its size keeps the last non-empty
            // count seen by this fragment.
            if (media.size > 0) {

                mediaList.clear()
                media.forEach {
                    if (it != null) {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "initFun: 23456765432we  $it ${it.getFileType()}"
                        )
                        // Items with a null file type are dropped. The type is computed once for
                        // the check and again for the RecoveryMedia.
                        if (it.getFileType() != null) {
                            mediaList.add(RecoveryMedia(it, it.getFileType()!!))
                        }
                    }

                }



                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.middleContainer?.visibility = View.GONE

                // The same list instance is submitted on every emission, and notifyDataSetChanged
                // then redraws every row.
                mediaAdapter.submitList(mediaList)
                mediaAdapter.notifyDataSetChanged()
                // Native ads are requested only when there is at least one item to show.
                loadNativeAds()


            } else {
                Log.e(AdsUtils.getLogTag(), "initFun: 36343 392553  ${media.size}")

                // If either permission is missing, an empty emission leaves the views and the
                // adapter unchanged.
                if (hasMediaPermission() && isNotificationAccessGranted(requireActivity())) {

                    // The empty-state container is shown whether or not the guide was completed
                    if (SharedHelper.getPref(requireContext(), "howtouserecoverydone") != "true") {
                        binding?.middleContainer?.visibility = View.VISIBLE
                    } else {
                        binding?.middleContainer?.visibility = View.VISIBLE
                    }

                    binding?.primaryButton?.visibility = View.GONE
                    binding?.leftImage?.visibility = View.GONE
                    binding?.titleText?.visibility = View.GONE
                    binding?.subtitleText?.visibility = View.GONE

                    // A fresh empty list replaces the adapter contents, while mediaList itself
                    // stays as it was.
                    mediaAdapter.submitList(arrayListOf())
                    mediaAdapter.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * Shows nothing when the fragment is detached, and swallows any exception from showing the
     * toast.
     */
    private fun showErrorToast() {
        try {
            val activity = activity

            if (activity != null) {
                AdsUtils.showToast(activity, getString(R.string.error_message))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Looks up the stored raw tree URI, falling back to a fixed string when it is null or empty.
     * It then scans the persisted URI permissions for an exact string match that holds both read
     * and write access. Any exception, such as no attached activity, gives false.
     */
    private fun isMediaFolderGranted(): Boolean {
        try {
            val isTree = SharedHelper.getPref(requireActivity(), "MediaFOLDER_URI").let {

                if (it == null || it == "") {
                    "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media"
                } else {
                    it

                }

            }


            var isTreeFound = false
            val persistedUriPermissions = requireActivity().contentResolver.persistedUriPermissions
            for (i in persistedUriPermissions.indices) {
                if (persistedUriPermissions[i].uri.toString() == isTree) {
                    if (persistedUriPermissions[i].isWritePermission && persistedUriPermissions[i].isReadPermission) {
                        isTreeFound = true
                        break
                    }
                }
            }
            return isTreeFound
        } catch (e: Exception) {
            Log.i(AdsUtils.getLogTag(), "arePermissionsGranted: 3232332  ${e.message}")
            return false
        }
    }

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is checked, even though the request asks for
     * video as well. Below that, only WRITE_EXTERNAL_STORAGE is checked.
     */
    private fun hasMediaPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * EXTRA_INITIAL_URI asks the picker to open near the expected media folder. The result goes to
     * storageLauncher, which checks the chosen path. Without a picker app the launch throws
     * ActivityNotFoundException, and a toast is shown instead.
     */
    private fun openFolderPicker() {
        try {
            // Launch the SAF folder picker
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                RecoveryFragment.getWhatsappMediaUri()
            )
            storageLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            AdsUtils.showToast(requireActivity(), getString(R.string.error_no_file_manager))
        }
    }

    /**
     * Business counterpart of openFolderPicker, with a different starting location and the same
     * storageLauncher result handling.
     */
    private fun openBusinessFolderPicker() {
        try {
            // Launch the SAF folder picker
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                RecoveryFragment.getWhatsappBusinessMediaUri()
            )
            storageLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            AdsUtils.showToast(requireActivity(), getString(R.string.error_no_file_manager))
        }
    }

    /**
     * Ad work goes through invokeIfFragmentAlive, whose lambda receives the Activity that is used
     * for the connectivity check.
     */
    private fun loadNativeAds() {
        Log.d("checkNativeRecoveryLog", "callNativeAds: media 0")

        invokeIfFragmentAlive {activity ->
            loadNativeAdsForActivity(activity)
        }
    }

    private fun loadNativeAdsForActivity(mActivity: Activity) {
        // Ads are skipped and their frame hidden when offline, when adRepository.hasAdsLoaded() is
        // true, or for premium users.
        if (!AdsUtils.isInternetConnected(mActivity) || adRepository.hasAdsLoaded() || adViewModel.isPremiumUser()) {
            Log.d("checkNativeRecoveryLog", "callNativeAds: media3")
            binding?.contentFrame?.visibility = View.GONE
            return
        }

        binding?.contentFrame?.visibility = View.VISIBLE
        Log.d("checkNativeRecoveryLog", "callNativeAds: media")
        val adUnit = AdUnit.RECOVERY_SCREEN_NATIVE_AD

        // A native ad already loaded for this placement is shown at once. Otherwise one is
        // requested, and the frame is hidden again if loading fails.
        if (AdManager.isNativeAdLoaded(adUnit)) {
            Log.d("checkNativeRecoveryLog", "callNativeAds: media2")
            AnalyticsLogger.setDebug(false)

            // setLoaded(false) is set before a cached ad is shown, while both load callbacks below
            // set true.
            adViewModel.setLoaded(false)
            AdManager.showNativeAd2(adUnit, binding?.contentFrame)
        } else {
            Log.d("checkNativeRecoveryLog", "callNativeAds: media1")
            AdManager.loadNativeAd(
                context = this@MediaRecoveryFragment,
                adPlacement = adUnit,
                layout = binding?.contentFrame,
                onAdLoaded = {
                    adViewModel.setLoaded(true)
                    Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
                },
                onAdFailed = {
                    adViewModel.setLoaded(true)
                    binding?.contentFrame?.visibility = View.GONE
                    Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
                },
                onAdImpression = {
                    Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
                },
            )
        }
    }


    /**
     * Builds a new sheet on every call and does not dismiss any earlier one. Each button already
     * satisfied starts disabled and styled as "Allowed", so only the missing steps stay clickable.
     */
    private fun showStoragePermissionSheet() {
        storagePermissionDialog = BottomSheetDialog(requireActivity())

        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.how_to_use_layout_recovery, null)

        storagePermissionDialog?.setContentView(view)
        // These fields now point at this sheet's views, which the permission listener and the
        // notificationLauncher callback update later.
        storageAllowButton = view.findViewById(R.id.storageallowbutton)
        notificationAllowButton = view.findViewById(R.id.notificationallowButton)
        val notificationContainer = view.findViewById<ConstraintLayout>(R.id.notificationcontainer)
        if (hasMediaPermission()) {
            storageAllowButton?.apply {
                isEnabled = false
                text = "Allowed"
                setBackgroundResource(R.drawable.off_btn_bg)
                setTextColor(this@MediaRecoveryFragment.resources.getColor(R.color.allowedtextcolor))
            }
        }

        // The notification-access row is offered on every API level. Below API 30, access is read
        // with the legacy package check in isNotificationAccessEnabledLegacy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11 and above
            notificationContainer.visibility = View.VISIBLE
        } else {
            // Below Android 11
            notificationContainer.visibility = View.VISIBLE
        }

        if (isNotificationAccessGranted(requireActivity())) {
            notificationAllowButton?.apply {
                isEnabled = false
                text = "Allowed"
                setBackgroundResource(R.drawable.off_btn_bg)
                setTextColor(this@MediaRecoveryFragment.resources.getColor(R.color.allowedtextcolor))
            }
        }

        // Logs an analytics event, then asks for the runtime media permissions through Dexter.
        storageAllowButton?.setOnClickListener {
            AnalyticsLogger.logEvent(
                requireActivity(),
                "Storage&Media_permission_allow_recovery",
                "Storage&Media_permission_allow_recovery",
                adViewModel.getFirebaseAnalytics()
            )
            requestStoragePermission()
        }
        notificationAllowButton?.setOnClickListener {
            AnalyticsLogger.logEvent(
                requireActivity(),
                "Notification_permission_allow_recovery",
                "Notification_permission_allow_recovery",
                adViewModel.getFirebaseAnalytics()
            )
            // Sent through notificationLauncher rather than startActivity, so the return is
            // handled and the button state is re-checked.
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            notificationLauncher.launch(intent)
        }
        storagePermissionDialog?.show()
    }

    private fun requestStoragePermission() {
        // On API 33 and above the images and video permissions are requested. Below that, the
        // write and read external-storage pair is requested.
        val permissionsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )

        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }


        try {


            // When every permission is granted, the "storageper" flag is stored and the sheet's
            // button is disabled and relabelled, without the background and colour change that the
            // sheet applies on open. Any permanently denied permission leads to the settings
            // dialog. A partial grant with no permanent denial changes nothing.
            val threadListener: MultiplePermissionsListener = object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {

                        Log.e(AdsUtils.getLogTag(), "onPermissionsChecked: 6565665  ")

                        SharedHelper.setPref(requireActivity(), "storageper", "true")
                        storageAllowButton?.isEnabled = false
                        storageAllowButton?.text = "Allowed"
                    }
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showPermissionDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continuing without a custom rationale lets the system prompt appear again
                    // straight away.
                    token.continuePermissionRequest()
                }
            }


            val listener = CompositeMultiplePermissionsListener(threadListener)
            // onSameThread delivers the listener callbacks on the calling thread instead of
            // Dexter's default thread. Any exception from building or running the request is only
            // printed.
            Dexter.withContext(requireActivity())

                .withPermissions(
                    *permissionsList
                )
                .withListener(listener)
                .onSameThread()
                .check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Function to show a dialog for permissions denial
    private fun showPermissionDialog() {
        // No dialog is shown while the activity is finishing, because it could not be attached to
        // that activity's window.
        if (!requireActivity().isFinishing) {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(R.string.texti))
                .setPositiveButton(
                    getString(R.string.openSettings)
                ) { dialog: DialogInterface?, id: Int -> openAppSettings() }
                .setNegativeButton(
                    getString(R.string.cancel)
                ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }

            builder.show()
        }
    }

    // Function to open app settings for the user to enable permissions
    private fun openAppSettings() {
        // Opens this package's own details page in system settings, where the permanently denied
        // permissions can be switched on by hand.
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }


    /**
     * The sheet is built inside a lifecycleScope coroutine on the main dispatcher, and both try
     * blocks swallow every failure. A finishing activity means nothing is shown.
     */
    fun showHowToUseDialog() {
        try {

            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    if (requireActivity().isFinishing) return@launch
                    howToUseDialog = BottomSheetDialog(requireActivity())
                    val view: View = LayoutInflater.from(getContext())
                        .inflate(R.layout.how_to_use_reocovery, null, false)
                    val tvNotNow: TextView = view.findViewById(R.id.btn_not_now)
                    tvNotNow.setOnClickListener { v: View? -> onHowToUseButtonClick(v) }
                    howToUseDialog?.setContentView(view)
                    // A colour value of 0 is fully transparent, so only the inflated layout's own
                    // background is visible.
                    howToUseDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(0))
                    howToUseDialog?.show()
                    // The dismiss listener is attached after show and points at
                    // onHowToUseDismissed, which has an empty body.
                    howToUseDialog?.setOnDismissListener { di: DialogInterface? -> onHowToUseDismissed(di) }
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Marks the guide as done, makes sure media is observed, then closes the sheet.
     */
    private fun onHowToUseButtonClick(v: View?) {
        try {
            Log.i(AdsUtils.getLogTag(), "howtouse: 43433443 434434345 7876776")
            // observeMediaData's empty-list branch reads this flag, but both of its outcomes set
            // the same visibility.
            SharedHelper.setPref(requireContext(), "howtouserecoverydone", "true")
            observeMediaData()
            if (howToUseDialog != null) howToUseDialog!!.dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Dismiss callback for the guide sheet; it has no body.
     */
    private fun onHowToUseDismissed(di: DialogInterface?) {
    }

    /**
     * Only taps whose type string contains "mp4", "jpeg" or "jpg" open the viewer; any other type
     * is ignored. The filtered list, the tapped item and its index are passed through Common's
     * static fields, which must all be set before the activity starts.
     */
    fun onUserClick(
        statslist: List<RecoveryMedia>,
        forr: String,
        position: Int,
        statusHelper: RecoveryMedia
    ) {

        if (forr.contains("mp4") || forr.contains("jpeg") || forr.contains("jpg")) {
            val dummyList = ArrayList<StatusHelper>()


            lifecycleScope.launch {

                // async inherits lifecycleScope's main dispatcher, so this block runs on the main
                // thread. The await only makes sure it finishes before the intent is sent.
                val backgroundJob = async {
                    var savedPosition = 0
                    for ((index, helper) in statslist.withIndex()) {
                        if (helper == null) continue
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onUserClick: 23456789yuhfgd  ${helper.fileType}"
                        )
                        // The same substring filter as the tap check is applied to every entry, so
                        // the viewer only receives matching items.
                        if (!(helper.fileType.contains("mp4") || helper.fileType
                                .contains("jpeg") || helper.fileType.contains("jpg"))
                        ) {
                            continue
                        }
                        val documentFile = DocumentHelper.getDocumentFile(
                            requireActivity(), helper.file.path,
                            helper.file.name
                        )
                        val newHelper = StatusHelper(
                            helper.file,
                            helper.file.name,
                            helper.file.path.toUri(),
                            documentFile
                        )
                        // Converts the tapped adapter index into an index in the filtered list.
                        // Example: statslist types [jpg, opus, mp4] with position 2 give dummyList
                        // [jpg, mp4] and savedPosition 1.
                        if (index == position) savedPosition = dummyList.size
                        dummyList.add(newHelper)
                    }
                    Common.imageslist = dummyList
                    val documentFile = DocumentHelper.getDocumentFile(
                        requireActivity(),
                        statusHelper.file.path,
                        statusHelper.file.name
                    )
                    // The tapped item is built separately from its own path and name, not taken
                    // from dummyList.
                    Common.statusHelper = StatusHelper(
                        statusHelper.file,
                        statusHelper.file.name,
                        statusHelper.file.path.toUri(),
                        documentFile
                    )
                    Common.positionsaved = savedPosition
                    Log.e(
                        AdsUtils.getLogTag(),
                        "onUserClick: 325235253  ${Common.statusHelper.title} " + " " + Common.imageslist
                    )
                }
                backgroundJob.await()
                val intent =
                    Intent(requireActivity(), RecoveryMediaDetailActivity::class.java)
                // The "from" extra carries the literal "notdownload" to the detail activity.
                intent.putExtra("from", "notdownload")
                startActivity(intent)
            }

        }
    }

    /**
     * All three branches follow one rule. When both the media permission and listener access are
     * held, the prompt is hidden, the view model is refreshed, the sheet is dismissed, and either
     * the empty container is shown or ads are loaded. Otherwise the prompt reappears, but only
     * while mediaList is empty.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            val folderUri = SharedHelper.getPref(requireActivity(), "fOLDER_URI")
            Log.e(AdsUtils.getLogTag(), "onResume: 3434436 2523   $folderUri")

            // Only the literal "granted" stored by the picker callback counts. Null or any other
            // value goes to the final branch.
            if (folderUri == "granted") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (hasMediaPermission() && isNotificationAccessGranted(requireActivity())) {
                        binding?.primaryButton?.visibility = View.GONE
                        binding?.leftImage?.visibility = View.GONE
                        binding?.titleText?.visibility = View.GONE
                        binding?.subtitleText?.visibility = View.GONE
                        // refresh is expected to send a new emission to the media observer, while
                        // mediaList.size still holds the last count seen.
                        secondViewModel.refresh()
                        // With no items, the ad frame is hidden so the empty container is not
                        // pushed down by an empty ad slot.
                        if (mediaList.size <= 0) {

                            binding?.middleContainer?.visibility = View.VISIBLE
                            binding?.contentFrame?.visibility = View.GONE
                        } else {
                            loadNativeAds()
                        }
                        // Closes the most recent permission sheet after permissions were granted
                        // in settings or in the system prompt.
                        storagePermissionDialog?.dismiss()
                        return@launchWhenResumed
                    } else {
                        Log.e(AdsUtils.getLogTag(), "onResume: 3436434  ${mediaList.size}")
                        // With no items, the prompt returns on API 30 and above. The middle
                        // container is left as it was in this branch.
                        if (mediaList.size <= 0) {
                            binding?.primaryButton?.visibility = View.VISIBLE
                            binding?.leftImage?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE
                        }
                    }


                } else {

                    Log.e(AdsUtils.getLogTag(), "onResume: 3434436  1312 ")

                    // Below API 30 the stored flag does not affect the outcome, so this repeats
                    // the granted-permissions path.
                    if (hasMediaPermission() && isNotificationAccessGranted(requireActivity())) {
                        binding?.primaryButton?.visibility = View.GONE
                        binding?.leftImage?.visibility = View.GONE
                        binding?.titleText?.visibility = View.GONE
                        binding?.subtitleText?.visibility = View.GONE
                        secondViewModel.refresh()
                        if (mediaList.size <= 0) {

                            binding?.middleContainer?.visibility = View.VISIBLE
                            binding?.contentFrame?.visibility = View.GONE
                        } else {
                            loadNativeAds()
                        }
                        storagePermissionDialog?.dismiss()
                        return@launchWhenResumed
                    } else {
                        Log.e(
                            AdsUtils.getLogTag(),
                            "onResume: 3436434 12254   ${mediaList.size}"
                        )
                        if (mediaList.size <= 0) {
                            binding?.primaryButton?.visibility = View.VISIBLE
                            binding?.leftImage?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE
                            // Unlike the API 30+ branch, this also hides the empty-media container
                            // so only the prompt is visible.
                            binding?.middleContainer?.visibility = View.GONE
                        }
                    }
                }

            } else {
                Log.e(AdsUtils.getLogTag(), "onResume: 3434436 7897     $folderUri")
                // Without the flag, permissions alone decide the outcome. This path does not load
                // ads even when items are present.
                if (hasMediaPermission() && isNotificationAccessGranted(requireActivity())) {
                    binding?.primaryButton?.visibility = View.GONE
                    binding?.leftImage?.visibility = View.GONE
                    binding?.titleText?.visibility = View.GONE
                    binding?.subtitleText?.visibility = View.GONE
                    secondViewModel.refresh()
                    if (mediaList.size <= 0) {

                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE
                    }
                    storagePermissionDialog?.dismiss()
                    return@launchWhenResumed
                } else {
                    Log.e(AdsUtils.getLogTag(), "onResume: 3436434 12254   ${mediaList.size}")
                    if (mediaList.size <= 0) {
                        binding?.primaryButton?.visibility = View.VISIBLE
                        binding?.leftImage?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.subtitleText?.visibility = View.VISIBLE
                        binding?.middleContainer?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * On API 30 and above the outcome depends only on the two permission checks; the folder result
     * chooses between sub-branches that do the same thing. For the non-business choice, the prompt
     * is shown only while mediaList is empty, while the business branch shows it whatever the list
     * holds. Below API 30 only the media permission counts: when it is held, the prompt is hidden
     * and the empty container is shown if there are no items.
     */
    private fun updateEmptyStateVisibility() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            if (adViewModel.getSelectedChoice() == "WhatsApp") {
                if (!isMediaFolderGranted()) {
                    if (!hasMediaPermission() || !isNotificationAccessGranted(requireActivity())) {
                        if (mediaList.size <= 0) showEmptyState()
                    } else {
                        hideEmptyState()
                    }
                } else {
                    if (!hasMediaPermission() || !isNotificationAccessGranted(requireActivity())) {
                        if (mediaList.size <= 0) showEmptyState()
                    } else {
                        hideEmptyState()
                        return
                    }
                }
            } else {

                if (!isBusinessFolderGranted()) {
                    if (!hasMediaPermission() || !isNotificationAccessGranted(requireActivity())) {
                        showEmptyState()
                    } else {
                        hideEmptyState()
                    }
                } else {
                    if (!hasMediaPermission() || !isNotificationAccessGranted(requireActivity())) {
                        showEmptyState()
                    } else {
                        hideEmptyState()
                    }
                }

            }
        } else {
            if (hasMediaPermission()) {
                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                binding?.middleContainer?.visibility = View.GONE

                if (mediaList.size <= 0) {
                    binding?.middleContainer?.visibility = View.VISIBLE

                    binding?.contentFrame?.visibility = View.GONE

                }
            } else {
                // Without the media permission and with no items, only the empty-media container
                // is hidden; the prompt keeps its layout defaults.
                if (mediaList.size <= 0) {
                    binding?.middleContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides the four prompt views only. middleContainer and contentFrame keep whatever visibility
     * they already have.
     */
    private fun hideEmptyState() {
        binding?.primaryButton?.visibility = View.GONE
        binding?.leftImage?.visibility = View.GONE
        binding?.titleText?.visibility = View.GONE
        binding?.subtitleText?.visibility = View.GONE
    }

    /**
     * Shows the four prompt views that explain which access is missing and offer the primary
     * button.
     */
    private fun showEmptyState() {
        binding?.primaryButton?.visibility = View.VISIBLE
        binding?.leftImage?.visibility = View.VISIBLE
        binding?.titleText?.visibility = View.VISIBLE
        binding?.subtitleText?.visibility = View.VISIBLE
    }

    /**
     * Same exact-string search as isMediaFolderGranted, using the business tree key and fallback.
     * Both read and write must be held, and any exception gives false.
     */
    fun isBusinessFolderGranted(): Boolean {
        try {
            val isTree = SharedHelper.getPref(
                requireActivity(),
                "MediaBusinessFOLDER_URI"
            ).let {
                if (it == null || it == "") "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media" else it
            }

            var isTreeFound = false
            val persistedUriPermissions: List<UriPermission> =
                requireActivity().contentResolver.persistedUriPermissions
            for (i in persistedUriPermissions.indices) {
                if (persistedUriPermissions[i].uri.toString() == isTree && persistedUriPermissions[i].isWritePermission && persistedUriPermissions[i].isReadPermission) {
                    isTreeFound = true
                    break
                }
            }
            return isTreeFound
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * ViewPager adapters that use user-visible hints call this when a page becomes current.
     * Observation is started if it is not already running, so the list reflects the latest media.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("SaveFragmentLog", "setUserVisibleHint: $isVisibleToUser")
        if (isVisibleToUser) {
            observeMediaData()
        }
    }

}
