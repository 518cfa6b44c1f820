/*
 * Guides the user through the grants this screen needs, then lists recovered users from a flow and
 * shows a native ad below them. On API 30+, the primary button first opens a folder tree picker. A
 * valid pick is persisted in SharedHelper and leads to a bottom sheet that requests media or
 * storage permission through Dexter and sends the user to notification listener settings.
 * onResume, updateButtonVisibility, setUserVisibleHint and the flow collector all toggle the same
 * header views, middleContainer and contentFrame, so whichever runs last decides what is visible.
 * The shared recoveryUsers list decides between the empty placeholder and the ad, and both
 * activity result launchers are assigned in onViewCreated before any click can use them.
 */
package app.recovery

import ads.AdsUtils
import ads.AdsUtils.logTag
import wifi.analyzer.whousesmywifi.R
import app.ads.AdConfigManager
import app.ads.AdManager
import analytics.AnalyticsLogger
import app.databinding.DetailFragmentBinding
import app.media.MediaHelper
import app.messages.RecoveryUserAdapter
import app.util4.invokeIfFragmentAlive
import app.util4.setDebouncedClickListener
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mediaviewer.BaseAdFragment
import wifi.analyzer.whousesmywifi.RecoveryFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.RecoveryUser
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Screen fragment built on BaseAdFragment. Every view access goes through the nullable binding, so
 * an update that arrives after the view is gone does nothing instead of throwing.
 */
class PermissionRecoveryFragment : BaseAdFragment<DetailFragmentBinding>() {
    /**
     * Created in onViewCreated with onUserClick as its item callback. Until then it is null, so
     * submitList calls made earlier do nothing.
     */
    private var usersAdapter: RecoveryUserAdapter? = null
    /**
     * Replaced on every showHowToUseDialog call. The sheet's save button dismisses whichever
     * instance this field holds at the moment it is clicked.
     */
    var howToUseSheet: BottomSheetDialog? = null
    /**
     * Each showPermissionSheet call creates a new dialog and overwrites this reference. That means
     * onResume can dismiss only the most recently built sheet.
     */
    private var permissionSheet: BottomSheetDialog? = null
    /**
     * Points at the storage button of the latest permission sheet, so the Dexter callback can gray
     * it out after the request finishes. It stays null until a sheet has been shown, and updates
     * are skipped while it is null.
     */
    var storageButton: TextView? = null
    /**
     * Points at the latest sheet's notification button, so updateNotificationButton can mark it as
     * allowed when the user returns from settings.
     */
    private var notificationButton: TextView? = null
    /**
     * The one running collection of recovered users. observeUsers cancels it before starting a new
     * one, so only one collector writes to recoveryUsers and the adapter at a time.
     */
    private var usersJob: Job? = null


    override fun getLayoutId(): Int = R.layout.fragment_chats

    /**
     * Left empty because all view setup is done in onViewCreated.
     */
    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {

    }

    /**
     * Launcher for the folder tree picker, shared by both picker functions. It is lateinit and
     * assigned in onViewCreated, so launching before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGetResult: ActivityResultLauncher<Intent>
    /**
     * Launcher for the notification listener settings screen. Its callback does not use the result
     * code and instead rechecks the setting.
     */
    private lateinit var mGetResultNotificationPermission: ActivityResultLauncher<Intent>
    /**
     * Ignores the passed ActivityResult and reads the listener setting directly. The button
     * changes only when access is now enabled, whichever way the user left the settings screen.
     */
    fun updateNotificationButton(result: ActivityResult) {

        Log.d(logTag, "initData: 345678 1567tt")
        // When access is still off, the sheet's notification button stays enabled, so the user can
        // try again.
        if(!isNotificationListenerEnabled(requireActivity())){
            Log.e(logTag, "onViewCreated: notification not allowed ")
           return
        }

        Log.e(logTag, "onViewCreated: notification resumed ")
        notificationButton?.apply {
            isEnabled = false
            text = "Allowed"
            setBackgroundResource(R.drawable.bg_gray)
            setTextColor(this@PermissionRecoveryFragment.resources.getColor(R.color.text_primary))
        }
    }

    /**
     * State shared by every visibility decision in this class. handleUsers appends each non-empty
     * emission to it, and clears it only on an empty emission while both grants are present.
     * setUserVisibleHint, onResume and updateButtonVisibility use its emptiness to choose between
     * the placeholder and the ad.
     */
    val recoveryUsers = ArrayList<RecoveryUser>()
    /**
     * Only a change to visible does anything; becoming hidden just logs. Whatever the guide flag
     * holds, an empty list shows middleContainer and hides contentFrame, and a non-empty list
     * loads the ad.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("SaveFragmentLog", "setUserVisibleHint: $isVisibleToUser")
        if (isVisibleToUser) {
            // SharedHelper returns a string, and only the exact value "true" means the guide was
            // completed. A missing key behaves like not done.
            if (SharedHelper.getValue(requireContext(), "howtouserecoverydone") != "true") {
                // Both checks test the same thing on this non-null list, so size 0 sends the code
                // to the placeholder branch.
                if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                    Log.e(logTag, "howtouse: CALL 1")
                    binding?.middleContainer?.visibility = View.VISIBLE
                    binding?.contentFrame?.visibility = View.GONE

                } else {
                    Log.e(logTag, "howtouse: CALL callNativeAds 7")
                    showNativeAd()
                }
            } else {
                if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                    Log.e(logTag, "howtouse: CALL 2")
                    binding?.middleContainer?.visibility = View.VISIBLE
                    binding?.contentFrame?.visibility = View.GONE
                } else {
                    Log.e(logTag, "howtouse: CALL callNativeAds 6")
                    showNativeAd()
                }
            }
            // Restarts collection every time the page becomes visible, so the flow handler
            // reapplies its view state over the choices made just above.
            observeUsers()
        }
    }

    /**
     * This runs again when returning from the picker or settings screens. With both grants present
     * (and, on 30+, the folder picked)
     * the header is hidden and the sheet closed. Otherwise the header is shown. Below 30, a
     * missing grant also hides middleContainer and contentFrame, while on 30+ those two keep their
     * previous state.
     */
    override fun onResume() {
        super.onResume()
        // Only the exact string "granted" counts as the folder step being done. This flag is
        // written solely by the folder picker result callback.
        val permission = SharedHelper.getValue(requireActivity(), "fOLDER_URI")

        Log.e(logTag, "howtouse: CALL onResume")
        Log.e(
            logTag,
            "onResume: 3434436 252324242    " + permission + " mTemp.size " + recoveryUsers!!.size
        )

        // The folder flag is part of the check only on API 30 and above. Below that, storage
        // permission and notification listener access alone decide the header.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            if (permission == "granted" && hasStoragePermission() && isNotificationListenerEnabled(requireActivity())) {
                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                if (SharedHelper.getValue(requireContext(), "howtouserecoverydone") != "true") {
                    if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                        Log.e(logTag, "howtouse: CALL 7")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE

                    } else {
                        Log.e(logTag, "howtouse: CALL callNativeAds 1")
                        showNativeAd()
                    }
                } else {
                    if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                        Log.e(logTag, "howtouse: CALL 6")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE
                    } else {
                        Log.e(logTag, "howtouse: CALL callNativeAds 2")
                        showNativeAd()
                    }
                }
                // Closes the latest permission sheet once every grant is present. Returning from
                // settings or the picker with everything granted therefore closes it without a
                // tap.
                permissionSheet?.dismiss()
            } else {
                binding?.primaryButton?.visibility = View.VISIBLE
                binding?.leftImage?.visibility = View.VISIBLE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
            }
        } else {
            // The same rule as the 30+ branch minus the folder flag. Example: storage granted but
            // listener off means the else branch runs and the header is shown.
            if (hasStoragePermission() && isNotificationListenerEnabled(requireActivity())) {
                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                if (SharedHelper.getValue(requireContext(), "howtouserecoverydone") != "true") {
                    if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                        Log.e(logTag, "howtouse: CALL 4")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE

                    } else {
                        Log.e(logTag, "howtouse: CALL callNativeAds 9")
                        showNativeAd()
                    }
                } else {
                    if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                        Log.e(logTag, "howtouse: CALL 3")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE
                    } else {
                        Log.e(logTag, "howtouse: CALL callNativeAds 8")
                        showNativeAd()
                    }
                }
                permissionSheet?.dismiss()
            } else {
                binding?.primaryButton?.visibility = View.VISIBLE
                binding?.leftImage?.visibility = View.VISIBLE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                Log.e(logTag, "howtouse: CALL 5")
                // Unlike the 30+ branch, a missing grant here hides both the placeholder and the
                // ad frame, leaving only the header visible.
                binding?.middleContainer?.visibility = View.GONE
                binding?.contentFrame?.visibility = View.GONE

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer goes away with the view. Only a true value
        // triggers a native ad load.
        adViewModel.adsVisibility.observe(viewLifecycleOwner) { visible ->
            onAdsVisibilityChanged(visible)
        }

        // A missing value becomes "", which matches neither branch, so the layout's default images
        // stay in place.
        val themeValue =
            SharedHelper.getValue(requireActivity(), "darktheme") ?: ""
        // The theme setting picks light or dark artwork for the permission image and the
        // empty-list image.
        when (themeValue) {
            "true" -> {
                binding?.leftImage?.setImageResource(R.drawable.permission_recovery_dark)
                binding?.rightImage?.setImageResource(R.drawable.no_recovered_chats_dark)
            }

            "false" -> {
                binding?.leftImage?.setImageResource(R.drawable.permission_recovery)
                binding?.rightImage?.setImageResource(R.drawable.no_recovered_chats)
            }
        }

        // The adapter is attached here, before the first collection in observeUsers, so the first
        // emission has an adapter to receive it.
        usersAdapter = RecoveryUserAdapter(::onUserClick)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        binding?.recyclerView?.adapter = usersAdapter

        // Sets the header's initial state from the stored flags and live permission checks before
        // any user interaction.
        updateButtonVisibility()
        // On API 30+ the folder grant is requested first. Only after "fOLDER_URI" is "granted"
        // and the chosen app's tree is stored does a click open the permission sheet, and only if
        // storage or notification access is still missing. Below 30 there is no folder step. When
        // everything is granted, a click does nothing.
        binding?.primaryButton?.setDebouncedClickListener {
            val permission = SharedHelper.getValue(requireActivity(), "fOLDER_URI")
            if (Build.VERSION.SDK_INT >= 30) {
                // The selected choice decides which tree key must be present ("MediaFOLDER_URI" or
                // "MediaBusinessFOLDER_URI") and which picker opens. Example: the flag is
                // "granted" from the business pick but "MediaFOLDER_URI" is empty, so the regular
                // choice still opens launchFolderPicker.
                if (adViewModel.getSelectedChoice() == "WhatsApp") {
                    Log.e(logTag, "onViewCreated: 343434 ")
                    if (permission != "granted" || SharedHelper.getValue(requireActivity(), "MediaFOLDER_URI").isNullOrEmpty()) {
                        launchFolderPicker()
                    } else if (hasStoragePermission()) {
                        if (!isNotificationListenerEnabled(requireActivity())) {
                            showPermissionSheet()
                        }
                    } else {
                        showPermissionSheet()
                    }
                } else {
                    if (permission != "granted" || SharedHelper.getValue(requireActivity(), "MediaBusinessFOLDER_URI").isNullOrEmpty()) {
                        launchFolderPickerLegacy()
                    } else if (hasStoragePermission()) {
                        if (!isNotificationListenerEnabled(requireActivity())) {
                            showPermissionSheet()
                        }
                    } else {
                        showPermissionSheet()
                    }
                }
            } else {
                // Below API 30 there is no folder step. The sheet opens whenever either grant is
                // missing, and a click does nothing once both are present.
                if (hasStoragePermission()) {
                    if (!isNotificationListenerEnabled(requireActivity())) {
                        showPermissionSheet()
                    }
                } else {
                    showPermissionSheet()
                }
            }
        }

        // One callback handles both pickers. It branches on the currently selected choice rather
        // than on which picker was launched.
        mGetResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
                try {
                    // If the result has no data URI, the block is skipped and nothing is saved.
                    result.data?.data?.also { uri ->
                        val docFile = DocumentFile.fromTreeUri(requireActivity(), uri)
                        secondViewModel.setTreeUri(docFile!!.uri)
                        // Tree URIs come back percent-encoded, so decoding is needed before the
                        // plain-string comparison. For example, "tree/primary%3AAndroid%2Fmedia"
                        // becomes "tree/primary:Android/media".
                        val path = Uri.decode(uri.toString())
                        Log.e(logTag, "onViewCreated: 5678  " + docFile!!.uri)
                        if (adViewModel.getSelectedChoice() == "WhatsApp") {
                            val requiredPath =
                                "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media"


                            // Only an exact match is accepted. Picking a parent or a subfolder of
                            // the expected media folder shows the error toast and stores nothing.
                            if (path != requiredPath) {
                                showErrorToast()
                                return@registerForActivityResult
                            } else {
                                Log.e(logTag, "onViewCreated: mTreeUri  " + uri + "  ")
                                // Take persistent permission
                                activity?.contentResolver?.takePersistableUriPermission(
                                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                // Persistable read permission keeps access to the tree after the
                                // process restarts. The raw URI string is stored under the key the
                                // click handler checks, and the DocumentFile URI under a second
                                // key.
                                SharedHelper.putValue(
                                    requireActivity(),
                                    "MediaFOLDER_URI",
                                    uri.toString()
                                )
                                SharedHelper.putValue(
                                    requireActivity(),
                                    "RecoveryWhatsapp",
                                    docFile!!.uri.toString()
                                )


                                // Both the regular and the business branch write the same
                                // "fOLDER_URI" flag. Granting either folder therefore counts as
                                // the folder step being done for updateButtonVisibility; the click
                                // handler also needs the chosen app's own tree.
                                SharedHelper.putValue(requireActivity(), "fOLDER_URI", "granted")
                                // A successful pick moves straight on to the permission sheet for
                                // the remaining grants.
                                loadData()
                            }
                        } else {
                            val requiredPath =
                                "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media"

                            // The business branch uses the same exact-match rule, but against the
                            // business media path. Note that the path contains a space, which
                            // decoding restores from "%20".
                            if (path != requiredPath) {
                                showErrorToast()
                                return@registerForActivityResult
                            } else {
                                // Take persistent permission
                                activity?.contentResolver?.takePersistableUriPermission(
                                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                // The same key pair is written as in the regular branch, but under
                                // the business names.
                                SharedHelper.putValue(
                                    requireActivity(),
                                    "MediaBusinessFOLDER_URI",
                                    uri.toString()
                                )
                                SharedHelper.putValue(
                                    requireActivity(),
                                    "RecoveryWhatsappBusiness",
                                    docFile!!.uri.toString()
                                )
                                SharedHelper.putValue(requireActivity(), "fOLDER_URI", "granted")
                                loadData()
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        // Starts the first collection for this view. A later setUserVisibleHint or guide
        // confirmation restarts it.
        observeUsers()
        // The secondary button reopens the how-to-use guide at any time, whatever the guide flag
        // holds.
        binding?.secondaryButton?.setOnClickListener {
            Log.e(logTag, "howtouse: CALL 8")
            showHowToUseDialog()
        }
        // Registered together with mGetResult during view creation, so the permission sheet's
        // notification button can launch it.
        mGetResultNotificationPermission =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateNotificationButton(it) }
    }


    /**
     * EXTRA_INITIAL_URI only sets where the picker starts. The user can still navigate elsewhere,
     * which is why the result callback checks the exact path.
     */
    private fun launchFolderPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                RecoveryFragment.getWhatsappMediaUri()
            )
        }
        try {
            mGetResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            AdsUtils.showToast(
                requireActivity(), getString(R.string.error_something_went_wrong)
            )
        }
    }

    /**
     * Starts the picker at the business media URI and sends its result through mGetResult, so the
     * same callback validates the pick.
     */
    fun launchFolderPickerLegacy() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                RecoveryFragment.getWhatsappBusinessMediaUri()
            )
        }
        try {
            mGetResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            AdsUtils.showToast(
                requireActivity(), getString(R.string.error_something_went_wrong)
            )
        }
    }

    /**
     * Does nothing when the fragment is detached, because the toast needs an activity.
     */
    private fun showErrorToast() {
        try {
            val activity = activity ?: return
            AdsUtils.showToast(activity, getString(R.string.loading_error_error))
        } catch (e: Exception) {

        }
    }

    /**
     * Sets the header from the grant state when the view is created. On API 30+, the regular
     * branch with the folder flag missing follows storage permission alone. Example: storage
     * granted but no folder flag hides the header. The business branch always shows the header
     * until the flag is granted.
     */
    private fun updateButtonVisibility() {
        Log.e(logTag, "initData: 212 ")
        val permission = SharedHelper.getValue(requireActivity(), "fOLDER_URI")

        if (android.os.Build.VERSION.SDK_INT >= 30) {
            Log.e(logTag, "initData: 312  ")
            if (adViewModel.getSelectedChoice() == "WhatsApp") {
                // Here the header does not depend on listener access at all. It hides as soon as
                // storage permission exists, even if the folder has not been picked yet.
                if (permission != "granted") {
                    Log.e(logTag, "initData: 12 66   ")
                    if (!hasStoragePermission()) {
                        binding?.primaryButton?.visibility = View.VISIBLE
                        binding?.leftImage?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.subtitleText?.visibility = View.VISIBLE
                    } else {
                        binding?.primaryButton?.visibility = View.GONE
                        binding?.leftImage?.visibility = View.GONE
                        binding?.titleText?.visibility = View.GONE
                        binding?.subtitleText?.visibility = View.GONE
                    }
                } else {
                    Log.e(logTag, "initData: 12  " + hasStoragePermission())
                    // With the folder flag granted, the header hides only when both storage
                    // permission and listener access are present.
                    if (hasStoragePermission()) {
                        if (!isNotificationListenerEnabled(requireActivity())) {
                            binding?.primaryButton?.visibility = View.VISIBLE
                            binding?.leftImage?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE

                        } else {
                            binding?.primaryButton?.visibility = View.GONE
                            binding?.leftImage?.visibility = View.GONE
                            binding?.titleText?.visibility = View.GONE
                            binding?.subtitleText?.visibility = View.GONE
                        }
                    } else {
                        binding?.primaryButton?.visibility = View.VISIBLE
                        binding?.leftImage?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.subtitleText?.visibility = View.VISIBLE
                    }
                }


            } else {
                if (permission != "granted") {
                    binding?.primaryButton?.visibility = View.VISIBLE
                    binding?.leftImage?.visibility = View.VISIBLE
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.subtitleText?.visibility = View.VISIBLE
                } else {
                    if (hasStoragePermission()) {
                        if (!isNotificationListenerEnabled(requireActivity())) {
                            binding?.primaryButton?.visibility = View.VISIBLE
                            binding?.leftImage?.visibility = View.VISIBLE
                            binding?.titleText?.visibility = View.VISIBLE
                            binding?.subtitleText?.visibility = View.VISIBLE
                            // Only the business branch hides the ad frame when it shows the header
                            // here. The regular branch leaves contentFrame as it was.
                            binding?.contentFrame?.visibility =View.GONE

                        } else {
                            binding?.primaryButton?.visibility = View.GONE
                            binding?.leftImage?.visibility = View.GONE
                            binding?.titleText?.visibility = View.GONE
                            binding?.subtitleText?.visibility = View.GONE
                        }
                    } else {
                        binding?.primaryButton?.visibility = View.VISIBLE
                        binding?.leftImage?.visibility = View.VISIBLE
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.subtitleText?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility =View.GONE
                    }
                }
            }
        } else {
            // Below API 30 this matches onResume's rule. With both grants present, the header
            // hides and the list decides between placeholder and ad. Otherwise the header shows
            // and both the placeholder and the ad are hidden.
            if (hasStoragePermission() && isNotificationListenerEnabled(requireActivity())) {
                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                if (recoveryUsers.isNullOrEmpty() || recoveryUsers.size <= 0) {
                    Log.e(logTag, "howtouse: CALL 12")
                    binding?.middleContainer?.visibility = View.VISIBLE
                    binding?.contentFrame?.visibility = View.GONE

                } else {
                    Log.e(logTag, "howtouse: CALL callNativeAds 3")
                    showNativeAd()
                }
            } else {
                binding?.primaryButton?.visibility = View.VISIBLE
                binding?.leftImage?.visibility = View.VISIBLE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.subtitleText?.visibility = View.VISIBLE
                Log.e(logTag, "howtouse: CALL 13")
                binding?.middleContainer?.visibility = View.GONE
                binding?.contentFrame?.visibility = View.GONE

            }
        }

    }

    /**
     * Called after a successful folder pick. Its only action is to open the permission sheet for
     * the remaining grants.
     */
    fun loadData() {
        Log.e(logTag, "loadData: Data is Loading...")
        showPermissionSheet()

    }


    /**
     * Runs on the fragment's lifecycleScope on the main dispatcher, so view updates in the
     * collector happen on the UI thread. Each call builds a new RecoveredUsersObserver.
     */
    fun observeUsers() {
        usersJob?.cancel()
        usersJob = lifecycleScope.launch(Dispatchers.Main) {
            secondViewModel.getRecoveredUsers().collect(RecoveredUsersObserver())
        }
    }



    /**
     * Skipped while the activity is finishing. The dialog offers a shortcut to the app details
     * page, where permanently denied permissions can still be granted.
     */
    fun showSettingsDialog() {
        if (!requireActivity().isFinishing) {
            AlertDialog.Builder(requireActivity()).apply {
                setMessage(getString(R.string.permission_error_message))
                setPositiveButton(getString(R.string.setting)) { _, _ ->
                    openAppSettings()
                }
                setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                show()
            }
        }
    }

    private fun openAppSettings() {
        // The "package" URI with this app's package name opens this app's own details page.
        // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireActivity().packageName, null)
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    /**
     * Inflates a fresh sheet on every call and points storageButton and notificationButton at the
     * new views. Grants that are already present show as disabled "Allowed" buttons, so only the
     * missing ones can be tapped.
     */
    fun showPermissionSheet() {
        permissionSheet = BottomSheetDialog(requireActivity())
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.bottom_sheet_layout, null)
        permissionSheet?.setContentView(view)

        val storageAllow = view.findViewById<TextView>(R.id.storage_allow)
        val notificationAllow = view.findViewById<TextView>(R.id.notification_allow)
        val notificationLayout = view.findViewById<ConstraintLayout>(R.id.notification_layout)

        storageButton = storageAllow
        notificationButton = notificationAllow
        if (hasStoragePermission()) {
            storageAllow?.apply {
                isEnabled = false
                text = "Allowed"
                setBackgroundResource(R.drawable.bg_gray)
                setTextColor(this@PermissionRecoveryFragment.resources.getColor(R.color.text_primary))
            }
        }

        if (isNotificationListenerEnabled(requireActivity())) { // Check if notifications are allowed
            notificationAllow?.apply {
                isEnabled = false
                text = "Allowed"
                setBackgroundResource(R.drawable.bg_gray)
                setTextColor(this@PermissionRecoveryFragment.resources.getColor(R.color.text_primary))
            }
        }


        // An analytics event is logged before the runtime permission request starts.
        storageAllow?.setOnClickListener {
            AnalyticsLogger.logEvent(requireActivity(), "Storage&Media_permission_allow_recovery","Storage&Media_permission_allow_recovery",adViewModel.getFirebaseAnalytics())
            requestStoragePermissions()
        }

        // Opens the system notification listener settings through the launcher. When the user
        // returns, updateNotificationButton rechecks access.
        notificationAllow?.setOnClickListener {
            AnalyticsLogger.logEvent(requireActivity(), "Notification_permission_allow_recovery","Notification_permission_allow_recovery",adViewModel.getFirebaseAnalytics())
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            mGetResultNotificationPermission.launch(intent)
        }

        permissionSheet?.show()
    }

    /**
     * Requests a different pair of permissions per API level: READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO on 33+, and WRITE and READ_EXTERNAL_STORAGE below that.
     * hasStoragePermission checks only the first of each pair, while "storageper" is set only when
     * both are granted.
     */
    fun requestStoragePermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            try {
                val deniedPermissionListener: MultiplePermissionsListener =
                    object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                            // Only full success marks the sheet's storage button as allowed and
                            // writes "storageper" as "true". A partial grant leaves the button
                            // active.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                Log.e(logTag, "onPermissionsChecked: 6565665  ")
                                SharedHelper.putValue(requireActivity(), "storageper", "true")
                                storageButton?.apply {
                                    isEnabled = false
                                    text = "Allowed"
                                    setBackgroundResource(R.drawable.bg_gray)
                                    setTextColor(this@PermissionRecoveryFragment.resources.getColor(R.color.text_primary))
                                }
                            }
                            // If any permission was denied with "don't ask again", only the
                            // settings dialog can lead to a grant.
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) showSettingsDialog()

                        }

                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>,
                            permissionToken: PermissionToken
                        ) {
                            // Continues straight to the system prompt without showing a custom
                            // rationale, so onPermissionsChecked always receives the final result.
                            permissionToken.continuePermissionRequest()
                        }
                    }
                val allPermissionsListener =
                    CompositeMultiplePermissionsListener(deniedPermissionListener)
                // onSameThread makes Dexter deliver the callbacks on the calling thread, which is
                // the UI thread here, so the listener can safely change views.
                Dexter.withContext(requireActivity())
                    .withPermissions(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                    .withListener(allPermissionsListener).onSameThread().check()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        } else {
            try {
                val deniedPermissionListener: MultiplePermissionsListener =
                    object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                Log.e(logTag, "onPermissionsChecked: 6565665  ")
                                SharedHelper.putValue(requireActivity(), "storageper", "true")
                                storageButton?.apply {
                                    isEnabled = false
                                    text = "Allowed"
                                    setBackgroundResource(R.drawable.bg_gray)
                                    setTextColor(this@PermissionRecoveryFragment.resources.getColor(R.color.text_primary))
                                }

                            }
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) showSettingsDialog()
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>,
                            permissionToken: PermissionToken
                        ) {
                            // Ensuring that onPermissionsChecked() method will be called after onPermissionRationaleShouldBeShown()
                            permissionToken.continuePermissionRequest()
                        }
                    }
                val allPermissionsListener =
                    CompositeMultiplePermissionsListener(deniedPermissionListener)
                Dexter.withContext(requireActivity())
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .withListener(allPermissionsListener).onSameThread().check()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
    }


    /**
     * On API 30+, the secure setting lists enabled listeners as flattened component names
     * separated by colons. Any component whose package equals this app's package counts. Example:
     * "a.b/.X:my.pkg/.Y" matches when the package is "my.pkg".
     */
    fun isNotificationListenerEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30+
            val pkgName = context.packageName
            val flat = Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
            // An empty or missing setting means no listener is enabled, so the method returns
            // false.
            if (!TextUtils.isEmpty(flat)) {
                val names = flat.split(":").toTypedArray()
                for (name in names) {
                    // Entries that cannot be parsed give null and are skipped, not treated as a
                    // match.
                    val cn = ComponentName.unflattenFromString(name)
                    if (cn != null && TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
            return false
        } else { // Below API 30
            // Below API 30 the check runs on requireActivity() instead of the passed context.
            return isNotificationListenerEnabledLegacy(requireActivity())
        }
    }

    /**
     * NotificationManagerCompat returns the set of package names with enabled listeners. The check
     * is membership of this app's package.
     */
    fun isNotificationListenerEnabledLegacy(context: Context): Boolean {
        val listenerPackages =
            NotificationManagerCompat.getEnabledListenerPackages(context)
        return listenerPackages.contains(context.packageName)
    }


    /**
     * Inner class, so it can read and write the fragment's binding, adapter and recoveryUsers.
     * emit forwards every flow value, including null, to handleUsers.
     */
    inner class RecoveredUsersObserver : FlowCollector<List<RecoveryUser>?> {
        override suspend fun emit(value: List<RecoveryUser>?) {
            handleUsers(value)
        }

        /**
         * A non-empty list hides the header and the placeholder, appends to recoveryUsers, fills
         * the adapter and loads the ad. An empty or null list always clears the adapter. It clears
         * recoveryUsers and shows the placeholder only when both grants are present.
         */
        private suspend fun handleUsers(list: List<RecoveryUser>?) {
            if (!list.isNullOrEmpty()) {
                // If the list is NOT empty
                binding?.primaryButton?.visibility = View.GONE
                binding?.leftImage?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.subtitleText?.visibility = View.GONE
                Log.e(logTag, "howtouse: CALL 9")
                binding?.middleContainer?.visibility = View.GONE
                Log.e(logTag, "onViewCreated: 34657 4345 ")
                recoveryUsers.addAll(list)
                // The adapter receives the list in reverse order. For example, emission [a, b, c]
                // is shown as [c, b, a].
                usersAdapter?.submitList(list.reversed())
                Log.e(logTag, "howtouse: CALL callNativeAds 4")
                showNativeAd()
                Log.e(
                    logTag,
                    "observeData: 1 observeData mTemp.size " + recoveryUsers!!.size
                )
            } else {
                // If the list IS empty
                if (hasStoragePermission() && isNotificationListenerEnabled(requireActivity())) {
                    val showGuide = SharedHelper.getValue(requireContext(), "howtouserecoverydone")
                    recoveryUsers.clear()
                    // Both values of the guide flag lead to the same visibility here: placeholder
                    // shown, ad frame hidden.
                    if (showGuide != "true") {

                        Log.e(
                            logTag,
                            "observeData: 21 observeData mTemp.size " + recoveryUsers!!.size
                        )

                        Log.e(logTag, "howtouse: CALL 10")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE
                    } else {
                        Log.e(
                            logTag,
                            "observeData: 22 observeData mTemp.size " + recoveryUsers!!.size
                        )
                        Log.e(logTag, "howtouse: CALL 11")
                        binding?.middleContainer?.visibility = View.VISIBLE
                        binding?.contentFrame?.visibility = View.GONE
                    }
                }
                // Clear any previously shown items
                usersAdapter?.submitList(ArrayList())
                usersAdapter?.notifyDataSetChanged()
                Log.e(
                    logTag,
                    "observeData: 2 observeData mTemp.size " + recoveryUsers!!.size
                )
            }
        }
    }

    /**
     * Only one permission is checked per API level: READ_MEDIA_IMAGES on 33+ and
     * WRITE_EXTERNAL_STORAGE below that.
     */
    fun hasStoragePermission(): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            return ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Passes the tapped user to secondViewModel, then calls MediaHelper.resultHandler with true if
     * a handler is set.
     */
    fun onUserClick(user: RecoveryUser) {
        try {
            secondViewModel.saveUser(user)
            MediaHelper.resultHandler?.invoke(true)
        } catch (e: Exception) {

        }
    }

    /**
     * The ad load goes through invokeIfFragmentAlive, which supplies the Activity used for the
     * connectivity check.
     */
    private fun showNativeAd() {
        Log.d("checkNativeRecoveryLog", "callNativeAds: chat 0")
        Log.e(logTag, "observeData: 22 callNativeAds mTemp.size " + recoveryUsers!!.size)
        Log.e(logTag, "howtouse: CALL callNativeAds")
        invokeIfFragmentAlive { mActivity ->
            loadNativeAdForActivity(mActivity)
        }
    }
    /**
     * Being offline, having a premium account or having ads disabled each hide the whole frame.
     * Otherwise the frame is shown and one of two paths fills it: a fresh load into contentFrame
     * with callbacks, or showNativeAd2 to show an ad for this placement that is already loaded.
     */
    private fun loadNativeAdForActivity(mActivity: Activity) {
        // No connection, premium user or ads disabled: hide the entire ad container frame
        if (!AdsUtils.isInternetConnected(mActivity) || adRepository.isPremium() ||
            adViewModel.isAdsDisabled()) {
            Log.d("checkNativeRecoveryLog", "callNativeAds: chat 3")
            binding?.contentFrame?.visibility = View.GONE
            return
        }

        binding?.contentFrame?.visibility = View.VISIBLE
        val id = AdConfigManager.RECOVERY_SCREEN_NATIVE_AD
        val isLoaded = AdManager.isNativeAdLoaded(id)

        if (!isLoaded) {
            Log.d("checkNativeRecoveryLog", "callNativeAds: chat 1")
            AdManager.loadNativeAd(
                context = this,
                adPlacement = id,
                layout = binding?.contentFrame,
                onAdLoaded = { onAdLoaded() },
                onAdFailed = { error -> onAdFailed(error) },
                onAdImpression = { onAdImpression() }
            )
        } else {
            Log.d("checkNativeRecoveryLog", "callNativeAds: chat 2")
            // Before an already loaded ad is shown again, both loaded flags are set to false.
            AnalyticsLogger.setNativeLoaded(false)
            adViewModel.setNativeAdLoaded(false)
            AdManager.showNativeAd2(id, binding?.contentFrame)

        }
    }
    /**
     * Sets the view model's native-loaded flag once the new ad has been placed.
     */
    fun onAdLoaded() {
        adViewModel.setNativeAdLoaded(true)
        Log.i("DirectChatActivity", "TAG loadNativeAd: onAdLoaded")
    }

    /**
     * Sets the same flag as onAdLoaded, then hides the frame so no blank ad space is left.
     */
    fun onAdFailed(error: String) {
        adViewModel.setNativeAdLoaded(true)
        binding?.contentFrame?.visibility = View.GONE
        Log.i("DirectChatActivity", "TAG loadNativeAd: onAdFailed")
    }

    fun onAdImpression() {
        Log.i("DirectChatActivity", "TAG loadNativeAd: onAdImpression")
    }

    /**
     * Only a true value acts. A false value leaves the ad frame in its current state.
     */
    private fun onAdsVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            Log.e(logTag, "howtouse: CALL callNativeAds 5")
            showNativeAd()
        }
    }
    /**
     * Builds a new sheet on the main dispatcher each time it is called. It is skipped when the
     * fragment is detached or its activity is finishing.
     */
    fun showHowToUseDialog() {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    val activity = activity ?: return@launch
                    if (!activity.isFinishing) {
                        howToUseSheet = BottomSheetDialog(requireActivity())
                        val view = LayoutInflater.from(context).inflate(R.layout.how_to_use_screen, null, false)

                        val btnSavePrivate = view.findViewById<TextView>(R.id.btnSavePrivate)
                        btnSavePrivate.setOnClickListener {
                            try {
                                Log.i(logTag, "howtouse: 43433443 434434345 7876776")
                                // Saves the guide as done and restarts collection, so the list
                                // handler reapplies visibility right after the guide closes.
                                SharedHelper.putValue(requireContext(), "howtouserecoverydone","true")

                                observeUsers()
                                // Dismiss the "How to Use" dialog.
                                howToUseSheet?.dismiss()
                            } catch (e: Exception) {

                            }
                        }
                        howToUseSheet?.setContentView(view)
                        // A transparent window background lets the layout's own background and
                        // shape show around the sheet.
                        howToUseSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        howToUseSheet?.show()
                        // The dismiss listener is empty, so closing the sheet without the button
                        // leaves the guide flag unchanged.
                        howToUseSheet?.setOnDismissListener {

                        }
                    }
                } catch (e: Exception) {

                }
            }
        } catch (e: Exception) {

        }
    }
}
