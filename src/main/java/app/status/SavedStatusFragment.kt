/*
 * Shows the grid of saved statuses inside a parent StatusFragment and switches its layout between
 * a storage-permission prompt, an empty state and the list. The choice depends on API level,
 * WRITE_EXTERNAL_STORAGE and whether the legacy status folders exist. Lists reach the adapter
 * through the view model's permission LiveData, then observeStatusList, then updateStatusList. The
 * adapter calls back with count changes, move events and item taps. selectedStatuses is the shared
 * snapshot that picks list or empty state and gates the native ad. userVisible decides whether the
 * parent is told about ad visibility. Opening a status or the saved screen goes through an
 * interstitial when the device is online, the ad is ready and the user is neither premium nor
 * subscribed.
 */
package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.TapImageSavedStatus
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PlayerIntentScreen
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.SavedImagesAdapter
import app.databinding.ScanDetailBinding
import app.util4.invokeIfFragmentAlive
import ads.AdsUtils
import app.ads.AdConfigManager
import app.ads.AdManager
import com.google.android.gms.ads.nativead.NativeAd
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import analytics.AnalyticsLogger
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mediaviewer.BaseAdFragment
import java.io.File
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.StatusFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.base.MyApplication
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * The class implements CoroutineScope through its own MainScope, so the bare launch calls in
 * showAdIfMoved and openSavedStatusScreen belong to the fragment instance rather than its view,
 * and onDestroy cancels them. The other coroutines here use lifecycleScope instead.
 */
class SavedStatusFragment : BaseAdFragment<ScanDetailBinding>(), CoroutineScope {

    /**
     * When true, pull-to-refresh only stops the spinner and never calls saveFlag, whatever the API
     * level or folder state.
     */
    private var skipAutoLoad: Boolean = false

    /**
     * Guard read only by openPlayer, which skips its work while this is true. The setter is
     * private, so other classes change it through setProcessingState.
     */
    var processing: Boolean = false
        private set
    /**
     * Mirrors the last setUserVisibleHint value. notifyParentAdState forwards ad state to the
     * parent only while this is true, so a hidden page never changes the parent's ad views.
     */
    private var userVisible: Boolean = false
    /**
     * Holds the exact listener instance that was registered, because removeOnScrollChangedListener
     * in onDestroyView needs the same object.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Main-dispatcher scope that lives as long as the fragment object, not just its view;
     * onDestroy cancels it through cancel().
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * Layout resource id that this fragment hands to the BaseAdFragment base class.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_saved
    }

    /**
     * Opens this app's system details screen, which is the only way left to grant access once
     * showPermissionDialog reports a permanent denial. Any exception, such as a missing activity
     * or no handler for the intent, is swallowed, so the tap then does nothing.
     */
    private fun openAppSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().packageName, null)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            startActivityForResult(intent, 101)
        } catch (_: Exception) {}
    }

    /**
     * The adapter is built once with the fragment, so it outlives view recreation, and
     * setupGridLayout attaches it again to each new RecyclerView. The first callback gets the
     * updated list and feeds the count, the second gets a move flag, and the third gets the tapped
     * status plus its whole list for the player.
     */
    var adapter =  SavedImagesAdapter(
        { updated -> updateStatusCount(updated) },
        {
            showAdIfMoved(it)
        },
        { status, _, list ->
            openStatusList(list, status)
        }
    )
    /**
     * A private copy of the last non-null list from observeStatusList. Its size decides list or
     * empty state, and more than three items lets a native ad be inserted. It can differ from the
     * adapter's items while selection mode is active.
     */
    var selectedStatuses = ArrayList<StatusHelper>()
        private set
    /**
     * Left empty; all view wiring happens in onViewCreated after the binding exists.
     */
    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {
    }

    /**
     * Below R the layout is chosen from folder existence and permission. With no legacy folders, a
     * granted permission hides the prompt and a missing one shows it. When the folders exist and
     * permission is missing, the prompt shows and actionLayout is hidden. When they exist and
     * permission is granted, the prompt is hidden and the adapter's item count picks the empty or
     * list state. On R and later only the prompt views are hidden.
     */
    override fun onResume() {
        Log.d("SaveFragmentLog","onResume: call")

        // Legacy absolute paths under external storage are read directly only below R; newer
        // versions reach statuses through the parent's folder access flow instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val folder = File(
                Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
            )
            val folderBusiness = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/WhatsApp Business/Media/.Statuses"
            )

            // Neither legacy folder exists here, so permission alone decides whether the prompt is
            // shown; no list state is set in this branch.
            if (!folder.exists() && !folderBusiness.exists()) {
                if (hasStoragePermission()) {
                    binding.firstButton.visibility = View.GONE
                    binding.badgeIcon?.visibility = View.GONE
                    binding.captionText?.visibility = View.GONE
                    binding.summaryText?.visibility = View.GONE
                } else {
                    binding.firstButton.visibility = View.VISIBLE
                    binding.badgeIcon?.visibility = View.VISIBLE
                    binding.captionText?.visibility = View.VISIBLE
                    binding.summaryText?.visibility = View.VISIBLE
                    binding.extraLayout.visibility = View.VISIBLE
                }
            } else {
                if (!hasStoragePermission()) {
                    binding.firstButton.visibility = View.VISIBLE
                    binding.badgeIcon?.visibility = View.VISIBLE
                    binding.captionText?.visibility = View.VISIBLE
                    binding.summaryText?.visibility = View.VISIBLE
                    binding.extraLayout.visibility = View.VISIBLE
                    binding.actionLayout.visibility = View.GONE
                } else {
                    binding.firstButton.visibility = View.GONE
                    binding.badgeIcon?.visibility = View.GONE
                    binding.captionText?.visibility = View.GONE
                    binding.summaryText?.visibility = View.GONE
                    binding.extraLayout.visibility = View.GONE

                    // This branch decides on the adapter's items, but the selectedStatuses check
                    // at the end of onResume runs afterwards and sets the final list or empty
                    // state.
                    if (adapter.getItems().isEmpty()) {
                        binding.actionLayout.visibility = View.VISIBLE
                        showEmptyState()
                    } else {
                        showListState()
                    }
                }
            }
        } else {

            // On R and later the prompt is hidden without checking any permission, because
            // WRITE_EXTERNAL_STORAGE does not gate status access there.
            binding.badgeIcon?.visibility = View.GONE
            binding.captionText?.visibility = View.GONE
            binding.summaryText?.visibility = View.GONE
            binding.firstButton?.visibility = View.GONE


        }

        // loadNativeAd re-reads the current ad and then also picks the list or empty state from
        // selectedStatuses. The check below repeats that decision, so selectedStatuses, not the
        // adapter, has the last word.
        loadNativeAd()

        if (selectedStatuses.size > 0) {
            Log.d("SaveFragmentLog","onResume: call1"+selectedStatuses.size.toString())
            showListState()
        } else {
            Log.d("SaveFragmentLog","onResume: call2"+selectedStatuses.size.toString())
            showEmptyState()
        }

        super.onResume()
    }


    /**
     * Returns true only if a persisted URI grant matches the stored "FOLDER_URIbusiness" string
     * exactly and allows both reading and writing. A missing or empty stored value is replaced by
     * the fixed default tree URI first. Because the match is a plain string compare, a grant for
     * the same tree written with different encoding does not count. Any exception gives false.
     */
    private fun checkBusinessFolderPermission(): Boolean {
        try {
            val businessStatusUri = SharedHelper.getString(requireContext(), "FOLDER_URIbusiness") ?: ""
            val defaultUri = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
            val targetUri = if (businessStatusUri.isNullOrEmpty()) defaultUri else businessStatusUri

            val uriPermissions = requireActivity().contentResolver.persistedUriPermissions
            for (i in uriPermissions.indices) {
                val uri = uriPermissions[i].uri
                val uriString = uri.toString()
                if (uriString == targetUri && uriPermissions[i].isWritePermission && uriPermissions[i].isReadPermission) {
                   return true
                }
            }
        } catch (e: Exception) {}
        return false
    }

    /**
     * Same check as checkBusinessFolderPermission, but against the stored "FOLDER_URI" value or
     * its own default tree. A read-only grant returns false even when the URI matches.
     */
    private fun checkWhatsAppFolderPermission(): Boolean {
        try {
            val whatsappStatusUri = SharedHelper.getString(requireContext(), "FOLDER_URI") ?: ""
            val defaultUri =
                "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
            val targetUri = if (whatsappStatusUri.isNullOrEmpty()) defaultUri else whatsappStatusUri

            val uriPermissions = requireActivity().contentResolver.persistedUriPermissions
            for (i in uriPermissions.indices) {
                val uri = uriPermissions[i].uri
                val uriString = uri.toString()

                if (uriString == targetUri &&
                    uriPermissions[i].isWritePermission &&
                    uriPermissions[i].isReadPermission
                ) {
                    return true
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * Steps run in this order: icon set from preferences, span-count observer, the first layout
     * and load below R (or an unconditional load on R and later), the status-list observer, the
     * scroll listener, the ad observer, then the click handlers. The permission-LiveData observer
     * is registered after saveFlag, so it gets whatever value that load publishes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The stored "darktheme" string picks the icon pair. "true" gives lock/unlock, "false" or
        // a missing value gives the _select variants, and any other string leaves the icons from
        // the layout.
        val deleteOrder = SharedHelper.getString(requireActivity(), "darktheme") ?: ""
        when (deleteOrder) {
            "true" -> {
                binding.badgeIcon?.setImageResource(R.drawable.lock)
                binding.statusIcon?.setImageResource(R.drawable.unlock)
            }
            "false", "" -> {
                binding.badgeIcon?.setImageResource(R.drawable.lock_select)
                binding.statusIcon?.setImageResource(R.drawable.unlock_select)
            }

        }


        // If registering the span observer throws, the error is only logged, so the RecyclerView
        // gets no layout manager or adapter from this fragment.
        try {
            // Observers here use the view lifecycle as owner, so they stop when this fragment's
            // view goes away.
            adViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { setupGridLayout(it) }
        }catch (e:Exception){
            Log.i("TAG","onViewCreated: 23334  "+e.message)
        }

       // Below R a load through saveFlag starts only when WRITE_EXTERNAL_STORAGE is granted,
       // whether or not the folders exist. Without permission the prompt is shown and nothing is
       // loaded. Exceptions in this block are swallowed.
       if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            try {
            val folder = File(
                Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
            )
            val folderBusiness = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/WhatsApp Business/Media/.Statuses"
            )

            Log.i("TAG", "onPermissionsChecked: " + folder.getPath())
            if (!folder.exists() && !folderBusiness.exists()) {
                if (hasStoragePermission()) {
                    binding.firstButton.visibility = View.GONE
                    binding.badgeIcon?.visibility = View.GONE
                    binding.captionText?.visibility = View.GONE
                    binding.summaryText?.visibility = View.GONE
                    binding.extraLayout.visibility = View.GONE
                    adViewModel.saveFlag(adViewModel.getCurrentChoice())

                } else {
                    binding.firstButton.visibility = View.VISIBLE
                    binding.extraLayout.visibility = View.VISIBLE
                    binding.badgeIcon?.visibility = View.VISIBLE
                    binding.captionText?.visibility = View.VISIBLE
                    binding.summaryText?.visibility = View.GONE
                }
            } else {
                if (!hasStoragePermission()) {
                    binding.firstButton.visibility = View.VISIBLE
                    binding.extraLayout.visibility = View.VISIBLE
                    binding.badgeIcon?.visibility = View.VISIBLE
                    binding.captionText?.visibility = View.VISIBLE
                    binding.summaryText?.visibility = View.VISIBLE
                    binding.extraLayout.visibility = View.GONE
                } else {
                    binding.firstButton.visibility = View.GONE
                    binding.badgeIcon?.visibility = View.GONE
                    binding.captionText?.visibility = View.GONE
                    binding.summaryText?.visibility = View.GONE
                    adViewModel.saveFlag(adViewModel.getCurrentChoice())
                }
            }
            } catch (_: Exception){}
        }else{
                 // On R and later the current choice is loaded right away, with no permission or
                 // folder check in this fragment.
                 adViewModel.saveFlag(adViewModel.getCurrentChoice())
        }
       // Each status list the view model publishes goes through observeStatusList, which updates
       // selectedStatuses and, outside selection mode, the adapter.
       adViewModel.getPermissionLiveData().observe(viewLifecycleOwner) { observeStatusList(it) }
       // Pull-to-refresh is turned on only at the top and off at the bottom; in between it keeps
       // its last state. When the content cannot scroll at all, both checks are true, so it ends
       // up enabled because the top check runs second. Both branches also stop any running refresh
       // spinner.
       val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            // Check if the ScrollView can scroll vertically
            if (!binding.customView.canScrollVertically(1)) {
                // We have reached the bottom, disable SwipeRefreshLayout
                binding.refreshLayout.isEnabled = false
                binding.refreshLayout.isRefreshing = false
            }
            if (!binding.customView.canScrollVertically(-1)) {
                // We have reached the top, enable SwipeRefreshLayout
                binding.refreshLayout.isEnabled = true
                binding.refreshLayout.isRefreshing = false
            }
        }
       scrollListener = scrollChangedListener
       binding.customView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        // Ad LiveData chosen by the premium flag; the same call in loadNativeAd reads its current
        // value instead of observing it.
        val liveData = adViewModel.getAdLiveData(adRepository.isPremiumUser())!!

        // A non-null ad first records the "todaydatespecialoffer" date. The ad is inserted only
        // when the user is not subscribed, "howtousedone" is "true", more than three statuses are
        // loaded and the user is not premium. For example, with three statuses the adapter's ad is
        // left as it was. A null ad always clears it.
        liveData.observe(viewLifecycleOwner) { ad ->
            if (ad != null) {
                SharedHelper.setDateShown(requireContext(),"todaydatespecialoffer")
                if(!adViewModel.isSubscribed() && SharedHelper.getString(requireActivity(),"howtousedone")=="true") {
                    Log.i(
                        AdsUtils.logTag,
                        "onViewCreated: 232323443324324 22323  66755666 $ad  ${selectedStatuses.size}"
                    )
                    if (selectedStatuses.size > 3) {
                        if (!adRepository.isPremiumUser()) {
                            adapter.setNativeAd(ad)
                            // loadNativeAd repeats the insert decision from the current value and
                            // then resets the list or empty state.
                            loadNativeAd()
                        } else {
                            adapter.setNativeAd(null)
                        }
                    }
                }
            } else {
                adapter.setNativeAd(null)
            }
        }

        // The analytics event is logged on every tap, even when the permission is already granted
        // and the click returns early.
        binding.firstButton.setOnClickListener {

            AnalyticsLogger.logEvent(requireActivity(),"Enable_storage_allow_button_status","Enable_storage_allow_button_status",adViewModel.getFirebaseAnalytics())

            if (hasStoragePermission()) {
                return@setOnClickListener
            }
            showStorageAllowDialog()
        }

        // Below R the spinner stops first. A reload then happens only when the empty LiveData is
        // null or holds no items, permission is granted and skipAutoLoad is false; both folder
        // branches do the same thing. On R and later an empty or null list reloads unless
        // skipAutoLoad is set. For example, a non-empty list only stops the spinner.
        binding.refreshLayout.setOnRefreshListener {
            try{
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                val list = adViewModel.getEmptyLiveData().value
                binding.refreshLayout.setRefreshing(false);
                if(list!=null){
                    if(list.size <= 0){
                        Log.i("TAG","onViewCreated:567755755    "+adapter.getSelectionMode())
                        val folder = File(
                            Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
                        )
                        val folderBusiness = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/WhatsApp Business/Media/.Statuses"
                        )

                        Log.i("TAG", "onPermissionsChecked: " + folder.getPath())
                        if (!folder.exists() && !folderBusiness.exists()) {
                            if (hasStoragePermission() && !skipAutoLoad) {
                                adViewModel.saveFlag(adViewModel.getCurrentChoice())

                            }
                        } else {
                            if (hasStoragePermission() && !skipAutoLoad) {
                                adViewModel.saveFlag(adViewModel.getCurrentChoice())
                            }
                        }

                    }
                }else{
                    Log.i("TAG","onViewCreated:567755755    "+adapter.getSelectionMode())
                    val folder = File(
                        Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"
                    )
                    val folderBusiness = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + "/WhatsApp Business/Media/.Statuses"
                    )

                    Log.i("TAG", "onPermissionsChecked: " + folder.getPath())
                    if (!folder.exists() && !folderBusiness.exists()) {
                        if (hasStoragePermission() && !skipAutoLoad) {
                            adViewModel.saveFlag(adViewModel.getCurrentChoice())

                        }
                    } else {
                        if (hasStoragePermission() && !skipAutoLoad) {
                            adViewModel.saveFlag(adViewModel.getCurrentChoice())
                        }
                    }

                }

            }else{
                    val list = adViewModel.getEmptyLiveData().value
                    binding.refreshLayout.setRefreshing(false);
                    if(list!=null){
                        if(list.size <= 0){
                            if(!skipAutoLoad){
                                adViewModel.saveFlag(adViewModel.getCurrentChoice())
                            }

                        }
                    }else{
                        Log.i("TAG","onViewCreated:567755755    "+adapter.getSelectionMode())
                        if(!skipAutoLoad){
                            adViewModel.saveFlag(adViewModel.getCurrentChoice())

                        }


                    }
                }
            }catch (e:Exception){
                Log.e("TAG", "onViewCreated: "+e.message )
            }
        }

        // secondButton may be missing from the layout variant, so the listener is attached only
        // when it exists.
        binding.secondButton?.setOnClickListener {
            showHelpDialogAsync()
        }

    }


    /**
     * Shows the same how-to layout as showHowToUseDialog, but it neither checks nor stores
     * "howtousedone", so it appears on every tap. It runs on Main in lifecycleScope. A null
     * activity makes the !! throw, and the inner catch then drops the dialog silently. The dialog
     * can only be closed through its button.
     */
    fun showHelpDialogAsync() {
        try {
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                try {
                    if (!activity?.isFinishing!!) {
                        val builder = AlertDialog.Builder(context, R.style.TransparentDialogTheme)
                        val dialog = builder.create()
                        val inflater = LayoutInflater.from(context)
                        val view = inflater.inflate(R.layout.howtouse, null, false)
                        dialog.setCancelable(false)
                        val btnYesahgjahgjh =
                            view.findViewById<TextView>(R.id.howtousedone_button)
                        btnYesahgjahgjh.setOnClickListener {
                            try {
                                Log.i(AdsUtils.logTag, "howtouse: 43433443 434434345 7876776")
                                dialog.dismiss()
                            } catch (_: Exception) {
                            }
                        }
                        dialog.setView(view)
                        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        dialog.show()
                        dialog.setOnDismissListener { }
                    }
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Reads the ad LiveData's current value once, without observing. An ad is inserted only for a
     * non-subscribed user with more than three statuses. With an ad but three or fewer statuses,
     * the adapter's existing ad is left alone, while a null value clears it. The method then picks
     * the list or empty state, so any caller also refreshes the layout.
     */
    fun loadNativeAd() {
        val ad: NativeAd? = adViewModel.getAdLiveData(adRepository.isPremiumUser())?.value

        if (ad != null) {
            Log.e(AdsUtils.logTag, "loadnativeAd:655454 "+selectedStatuses.size.toString() )
            if (!adViewModel.isSubscribed() && selectedStatuses.size>3) {
                adapter.setNativeAd(ad)
            }
        } else {
            Log.i(AdsUtils.logTag,"onViewCreated: 232323443324324 22323 444  $ad")
            adapter.setNativeAd(null)
        }

        if (selectedStatuses.size > 0) {
            showListState()
        } else {
            showEmptyState()
        }

        Log.e("SaveFragmentLog", "loadnativeAd: "+selectedStatuses.size.toString())
    }


    /**
     * Public setter for processing, used by openPlayer and observeStatusList.
     */
    fun setProcessingState(value: Boolean) {
        processing = value
    }


    /**
     * Below R, selectedStatuses is refreshed even in selection mode, but the adapter is not, so
     * the grid and the count can differ until selection ends. On R and above, an empty list empties
     * the grid and stops early after saving it as the fourth list.
     */
    private fun observeStatusList(statuses: List<StatusHelper>?) {
        // Runs in lifecycleScope, so a list delivered after the lifecycle ends is dropped; a null
        // list changes nothing.
        lifecycleScope.launch {
            if (statuses == null) return@launch

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if(!adapter.getSelectionMode()){
                    updateStatusList(ArrayList(statuses), false)
                }
                // A fresh ArrayList is kept so later changes to the published list do not alter
                // selectedStatuses.
                selectedStatuses = ArrayList(statuses)
            } else {
                selectedStatuses = ArrayList(statuses)
                if (selectedStatuses.isEmpty()) {
                    updateStatusList(selectedStatuses, false)
                    setProcessingState(false)
                    showEmptyState()
                    adViewModel.saveFourthList(selectedStatuses)
                    return@launch
                }
                if(!adapter.getSelectionMode()){
                    updateStatusList(ArrayList(statuses), false)
                }
            }
        }
    }

    /**
     * A new GridLayoutManager is built on every span emission, using the observed span count and a
     * HeaderSpanLookup that gets this fragment and the count. The adapter is attached again each
     * time.
     */
    private fun setupGridLayout(integer: Int?) {
        // Grid with the observed span count
        val gridLayoutManager = GridLayoutManager(requireActivity(), integer!!)

        gridLayoutManager.spanSizeLookup = HeaderSpanLookup(this,integer)
        binding.recyclerView.setLayoutManager(gridLayoutManager)

        binding.recyclerView.adapter = adapter

    }


    private val app =  MyApplication.instance

    /**
     * Runs on Main only when processing is false. It saves the whole list as the second list,
     * appends it to HomeScreen.gbStatuses, and removes the tapped status through the view model
     * before PlayerIntentScreen starts with "from" set to "notdownload". The flag is set and reset
     * within the same non-suspending block.
     */
    fun openPlayer(list: ArrayList<StatusHelper>, status: StatusHelper) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (!processing) {
                setProcessingState(true)
                adViewModel.saveSecondList(list)
                HomeScreen.gbStatuses.addAll(list)
                adViewModel.removeStatusHelper(status)
                val intent1 = Intent(requireContext(), PlayerIntentScreen::class.java)
                intent1.putExtra("from", "notdownload")
                requireActivity().startActivity(intent1)
                setProcessingState(false)
            }
        }
    }

    /**
     * The fourth list is saved straight away, while the count LiveData is set on Main in a
     * coroutine that runs later, so readers can see the new list before the new count.
     */
    fun updateStatusCount(list: ArrayList<StatusHelper>) {
        lifecycleScope.launch(Dispatchers.Main) {
            adViewModel.getCountLiveData().value = list.size
        }
        adViewModel.saveFourthList(list)
    }


    /**
     * With items, every prompt, title and empty layout is hidden, the media-view interstitial step
     * runs, and the parent is told to show ads. Without items, showEmptyState runs, which already
     * sends false to notifyParentAdState, and false is then sent once more here.
     */
    fun showListState() {
        Log.i("SaveFragmentLog", "isDataContainInList: call " + selectedStatuses.size.toString())
        if (selectedStatuses.isNotEmpty()) {
            Log.i("SaveFragmentLog", "isDataContainInList: call 11_1")
            binding.titleText.visibility = View.GONE
            binding.extraLayout.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
            binding.firstButton.visibility = View.GONE
            binding.badgeIcon?.visibility = View.GONE
            binding.captionText?.visibility = View.GONE
            binding.summaryText?.visibility = View.GONE

            loadAdsIfDataPresent()
            Log.e("checknativelayoutvisibility","setAdsVisible call save :1 "+userVisible)
            notifyParentAdState(true)
        } else {
            Log.i("SaveFragmentLog", "isDataContainInList: call 11_2")
            showEmptyState()
            Log.e("checknativelayoutvisibility","setAdsVisible call save :2 "+userVisible)
            notifyParentAdState(false)

        }
    }

    /**
     * Always updates this fragment's header and panel first. Only while userVisible does it reach
     * the parent, which must then be a StatusFragment or the cast throws. A true state also asks
     * the parent for folder access before showing its ad.
     */
    fun notifyParentAdState(b: Boolean) {
        updateAdVisibility(b)
        if (userVisible) {
            if (b) {
                (parentFragment as StatusFragment).requestFolderAccess()
                (parentFragment as StatusFragment).updateAdVisibility(true)
            } else {

                (parentFragment as StatusFragment).updateAdVisibility(false)
            }
        }
    }

    /**
     * Only a true move flag does anything. The interstitial is tried only when online, when the
     * MEDIA_VIEW_INTER_AD ad is ready and when the user is not premium. A subscribed user, or any
     * failed condition, goes straight to the saved-status screen.
     */
    fun showAdIfMoved(isMove: Boolean) {
        if (isMove) {
            launch(Dispatchers.Main) {
                invokeIfFragmentAlive {
                    if (AdsUtils.isInternetConnected(it) && AdManager.instance.isOpenAdReady(
                            AdConfigManager.MEDIA_VIEW_INTER_AD
                        ) && !adRepository.isPremiumUser()) {
                        if(!adViewModel.isSubscribed()){
                            showInterstitialAdFlow()
                        }else{
                            openSavedStatusScreen()
                        }

                    } else {
                        openSavedStatusScreen()
                    }
                }
            }
        }
    }

    /**
     * Shows the interstitial on the live activity; the saved-status screen opens from that ad's
     * callbacks.
     */
    fun showInterstitialAdFlow() {
        invokeIfFragmentAlive {
            showInterstitialAdOnActivity(it)
        }
    }

    private fun openSavedStatusOnAdShown() {
        openSavedStatusScreen()
    }

    /**
     * Launched in the fragment's MainScope, so after onDestroy the screen is not started.
     */
    fun openSavedStatusScreen() {
        launch(Dispatchers.Main) {
            val intent = Intent(requireContext(), TapImageSavedStatus::class.java)
            intent.putExtra("from", "notdownload")
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Hides extraFrame and tells the parent to hide ads before picking the layout. Without
     * WRITE_EXTERNAL_STORAGE the permission prompt is shown and extraLayout is hidden. With the
     * permission the prompt and title are hidden and extraLayout is shown. On R and later the
     * permission is usually not granted, so this path shows the prompt.
     */
    fun showEmptyState() {
        Log.i("SaveFragmentLog", "notDataContainInList: call0")
        binding.extraFrame?.visibility = View.GONE
        Log.e("checknativelayoutvisibility","setAdsVisible call save :5  "+userVisible)
        notifyParentAdState(false)
        if(!hasStoragePermission()) {
            Log.i("SaveFragmentLog", "notDataContainInList: call1")
            binding.firstButton.visibility = View.VISIBLE
            binding.extraLayout.visibility = View.GONE
            binding.badgeIcon?.visibility = View.VISIBLE
            binding.captionText?.visibility = View.VISIBLE
            binding.summaryText?.visibility = View.VISIBLE

        }else{
            Log.i("SaveFragmentLog", "notDataContainInList: call2")
            binding.firstButton.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.badgeIcon?.visibility = View.GONE
            binding.captionText?.visibility = View.GONE
            binding.summaryText?.visibility = View.GONE

            binding.extraLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Both branches set the selection mode and hand the adapter a new copy. An empty list also
     * shows extraLayout, and shows titleText when permission is granted. Exceptions are printed
     * and logged, not rethrown.
     */
    fun updateStatusList(list: List<StatusHelper>, selectMode: Boolean) {
        Log.i("TAG","checkallusers: 6567676  "+list.size+" ")
        try {
            if (list.size > 0) {
                adapter.setSelectionMode(selectMode)
                adapter.setData(ArrayList(list))
            } else {
                adapter.setSelectionMode(selectMode)
                adapter.setData(ArrayList(list))
                if(hasStoragePermission()) {
                    binding.titleText.visibility = View.VISIBLE
                }

                binding.extraLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("TAG","checkallusers: ${Unit} ${e.message}")
        }
    }

    /**
     * Only turns off selection mode; the adapter keeps its data.
     */
    fun resetAdapter() {
        adapter.setSelectionMode(false)
    }

    /**
     * Passes the tapped status and its list on, with the live activity, to the ad-or-player
     * decision.
     */
    fun openStatusList(list: ArrayList<StatusHelper>, status: StatusHelper) {
        invokeIfFragmentAlive {
            openPlayerOrInterstitial(list, status, it)
        }
    }


    /**
     * Positive-button handler for showPermissionDialog; the button index is not used.
     */
    private fun onOpenSettingsClicked(dialog: DialogInterface, ignored: Int) {
        openAppSettings()
    }

    private fun onCancelDialog(dialog: DialogInterface, ignored: Int) {
        dialog.dismiss()
    }
    private fun onDialogDismissClicked(
        dialog: AlertDialog,
        adLayout: View?,
    ) {
        dialog.dismiss()
    }

    /**
     * The dialog is dismissed before Dexter is asked to request permissions, so the storage dialog
     * is gone before the system prompt appears.
     */
    private fun onPermissionRetryClicked(
        dialog: AlertDialog,
        adLayout: View?,
    ) {
        dialog.dismiss()
        requestStoragePermissions()
    }

    /**
     * Stores "howtousedone" as "true". That stops showHowToUseDialog from showing again and lets
     * the ad observer insert native ads.
     */
    private fun onHowToUseConfirmed(dialog: AlertDialog, v: View?) {
        SharedHelper.putString(requireContext(), "howtousedone", "true")
        dialog.dismiss()
    }

    /**
     * Called from showListState, so the media-view interstitial step runs each time a non-empty
     * list is shown.
     */
    fun loadAdsIfDataPresent() {
        Log.i("SaveFragmentLog", "callAdsLoadIfDataContain: call")
        showMediaViewInterstitial()
    }


    /**
     * Ad callback path that opens the player once the interstitial flow returns.
     */
    private fun openPlayerAfterAd(list: ArrayList<StatusHelper>, status: StatusHelper) {
        openPlayer(list, status)
    }

    /**
     * The funBlock route of the interstitial; it also opens the player and adds a log line.
     */
    private fun openPlayerAfterAppOpenAd(list: ArrayList<StatusHelper>, status: StatusHelper) {
        openPlayer(list, status)
        Log.i(AdsUtils.logTag, "showAppOpenAd: funBlock")
    }



    /**
     * Example: a premium user, an offline device or an ad that is not ready opens the player
     * directly. A free, online user with a ready ad goes through the interstitial unless
     * subscribed, and subscribed users also open the player directly.
     */
    private fun openPlayerOrInterstitial( list: ArrayList<StatusHelper>, status: StatusHelper,mActivity: Activity) {
        if (AdsUtils.isInternetConnected(mActivity) && AdManager.instance.isOpenAdReady(
                AdConfigManager.MEDIA_VIEW_INTER_AD
            ) && !adRepository.isPremiumUser()) {
            if(!adViewModel.isSubscribed()){
                showInterstitialThenSave(list, status)
            }else{
                openPlayer(list, status)
            }

        } else {
            openPlayer(list, status)
        }
    }

    /**
     * The funBlock route for the saved-status interstitial; it opens the same screen as
     * openSavedStatusOnAdShown.
     */
    private fun openSavedStatusAfterAd() {
        openSavedStatusScreen()
        Log.i(AdsUtils.logTag, "showAppOpenAd: funBlock")
    }

    /**
     * The activity must be an AppCompatActivity or the cast throws. Two of the callbacks are
     * empty. The first non-null callback and funBlock both open the saved-status screen.
     */
    private fun showInterstitialAdOnActivity(mActivity: Activity) {
        AdManager.instance.showInterAd(
            mActivity as AppCompatActivity,
            AdConfigManager.MEDIA_VIEW_INTER_AD,
            null,
            { openSavedStatusOnAdShown() },
            { },
            { },
            funBlock = { openSavedStatusAfterAd() },
        )
    }

    /**
     * Same AdManager call as showInterstitialAdOnActivity, but both active callbacks open the
     * player with the given list and status.
     */
    private fun showInterstitialThenOpenPlayer(list: ArrayList<StatusHelper>, status: StatusHelper, mActivity: Activity) {
        AdManager.instance.showInterAd(
            mActivity as AppCompatActivity,
            AdConfigManager.MEDIA_VIEW_INTER_AD,
            null,
            { openPlayerAfterAd(list, status) },
            { },
            { },
            funBlock = { openPlayerAfterAppOpenAd(list, status) },
        )
    }

    /**
     * Only the two names compared here do anything; any other string is ignored and exceptions are
     * swallowed. On R and later the first name sets sort order 0 when it is the selected choice
     * and 1 otherwise, while "Business" always sets 1. Below R the legacy folders decide whether a
     * directory is loaded through setOutputFile or a sort order is set.
     */
    fun loadStatuses(v: String) {
        Log.i("TAG", "load: calling fun ")
        try {
            if (v == "WhatsApp") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if(adViewModel.getSelectedChoice()=="WhatsApp") {
                        adViewModel.setSortOrder(0)
                    }else{
                        adViewModel.setSortOrder(1)
                    }
                } else {
                    val folder = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + "/WhatsApp/Media/.Statuses"
                    )
                    val folderBusiness = File(
                        Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses"
                    )

                    Log.i("TAG", "onPermissionsChecked: " + folder.getPath())
                    // With neither legacy folder present, below R takes the same sort-order path
                    // as R and later.
                    if (!folder.exists() && !folderBusiness.exists()) {
                        if(adViewModel.getSelectedChoice()=="WhatsApp") {
                            adViewModel.setSortOrder(0)
                        }else{
                            adViewModel.setSortOrder(1)
                        }
                    } else {
                        // With the folders present, loading needs permission. A missing
                        // Common.STATUS_DIRECTORY shows titleText instead of loading.
                        if (hasStoragePermission()){
                            if (Common.STATUS_DIRECTORY.exists()) {
                                binding.titleText.visibility = View.GONE

                                adViewModel.setOutputFile(Common.STATUS_DIRECTORY)
                            } else {
                                Log.i("TAG", ":6555:  55545  load empty ")
                                Log.e(AdsUtils.logTag, "onResume: 5545456   17  ")
                                Log.e(AdsUtils.logTag, "onViewCreated: 43344 3")
                                binding.titleText.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            } else {


                if (v == "Business") {
                    Log.i("TAG", "load:Business9899  ")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        adViewModel.setSortOrder(1)
                    } else {

                        val folder = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/WhatsApp/Media/.Statuses"
                        )
                        val folderBusiness = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/WhatsApp Business/Media/.Statuses"
                        )
                        Log.i("TAG", "onPermissionsChecked: " + folder.getPath())
                        // Only the Business legacy folder counts here. When it is missing, the
                        // sort order is set to 1 as on R and later.
                        if (folderBusiness.exists()) {


                            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                                Log.i("TAG", "load:inside Business  ")
                                adViewModel.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
                            } else {
                                if (hasStoragePermission()){
                                    dismissProgressDialog()
                                    Log.e(AdsUtils.logTag, "onResume: 5545456   18  ")
                                    Log.e(AdsUtils.logTag, "onViewCreated: 43344 6")
                                    binding.titleText.visibility = View.VISIBLE
                                }

                            }

                        } else {
                            adViewModel.setSortOrder(1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Runs showInterstitialThenOpenPlayer on the live activity, which opens the player once the ad
     * finishes.
     */
    fun showInterstitialThenSave( list: ArrayList<StatusHelper>, status: StatusHelper) {
        invokeIfFragmentAlive {
            showInterstitialThenOpenPlayer(list, status, it)
        }
    }



    /**
     * Checks only WRITE_EXTERNAL_STORAGE; READ is not checked separately. If requireActivity
     * throws, for example when detached, the result is false.
     */
    private fun hasStoragePermission(): Boolean {
        var storagePermissionGranted = false
        try {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                storagePermissionGranted = true
            }

        } catch (_: Exception) {
        }
        return storagePermissionGranted
    }

    /**
     * Common.permissiondialogopen is set before asking and cleared only when every permission is
     * granted. A grant below R stores "howtousedone" and starts a load. It then either asks for
     * folder access, or sets sort order and retry count to 0 or 1 for the selected choice, or
     * loads the legacy folders. On R and later a grant only loads. A permanent denial opens the
     * settings dialog.
     */
    private fun requestStoragePermissions() {
        try {
            Common.permissiondialogopen = true
            val multiplePermissionsListener: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            Common.permissiondialogopen = false
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                Log.e(AdsUtils.logTag, "onPermissionsChecked: 5454554  ")
                                SharedHelper.putString(requireActivity(), "howtousedone", "true")


                                adViewModel.saveFlag(adViewModel.getCurrentChoice())

                                val folder = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + "/WhatsApp/Media/.Statuses"
                                )
                                val folderBusiness = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + "/WhatsApp Business/Media/.Statuses"
                                )

                                // With no legacy folders, access depends on a persisted URI grant
                                // for the selected choice. If that grant is missing, the parent's
                                // folder access flow is started.
                                if (!folder.exists() && !folderBusiness.exists()) {

                                    if (adViewModel.getSelectedChoice() == "WhatsApp") {
                                        if (!checkWhatsAppFolderPermission()) {
                                            requestStatusFolderAccess(requireContext(), HomeScreen.whatsAppStatusUri())
                                        } else {
                                            adViewModel.setSortOrder(0)
                                            adViewModel.setRetryCount(0)
                                            showHowToUseDialog()
                                        }
                                    } else {
                                        if (!checkBusinessFolderPermission()) {
                                            requestStatusFolderAccess(requireContext(), HomeScreen.businessStatusUri())
                                        } else {
                                            adViewModel.setSortOrder(1)
                                            adViewModel.setRetryCount(1)
                                            showHowToUseDialog()
                                        }
                                    }
                                } else {
                                    Log.e(
                                        AdsUtils.logTag,
                                        "onPermissionsChecked: 5454554 35534534   "
                                    )
                                    binding.actionLayout?.visibility = View.VISIBLE
                                    loadStatuses(adViewModel.getSelectedChoice())
                                    showHowToUseDialog()
                                    if (adViewModel.getSelectedChoice() == "WhatsApp")
                                        adViewModel.logMessage("WhatsApp Running")
                                    else
                                        adViewModel.logMessage("WhatsApp Business Running")
                                }


                            } else {
                                adViewModel.saveFlag(adViewModel.getCurrentChoice())
                            }
                        }

                        // Checked separately from the grant branch, so a partial denial that is
                        // not permanent does nothing.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken,
                    ) {
                        // Continues at once, so no explanation screen is shown before the system
                        // prompt.
                        permissionToken.continuePermissionRequest()
                    }
                }

            // Dexter runs the listener on the calling thread because of onSameThread, so the
            // binding can be touched in the callbacks.
            val dialogMultiplePermissionsListener =
                CompositeMultiplePermissionsListener(multiplePermissionsListener)
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .withListener(dialogMultiplePermissionsListener)
                .onSameThread()
                .check()
        } catch (_: Exception) {
        }
    }


    /**
     * Non-cancelable. The view with id delete retries the permission request, and the view with id
     * cancel only dismisses the dialog. Exceptions while building it are swallowed.
     */
    fun showStorageAllowDialog() {
        try {
            val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.TransparentDialogTheme)
            val dialog = dialogBuilder.create()
            val inflater = LayoutInflater.from(requireActivity())
            val adLayout = inflater.inflate(R.layout.storage_allow_dialog, null)
            dialog.setCancelable(false)
            val cancelBtn: View = adLayout.findViewById(R.id.delete)
            cancelBtn.setOnClickListener {
                onPermissionRetryClicked(dialog, it)
            }
            val deleteBtn: View = adLayout.findViewById(R.id.cancel)
            deleteBtn.setOnClickListener {
                onDialogDismissClicked(dialog, it)
            }
            dialog.setView(adLayout)
            dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog.show()
        } catch (_: Exception) {
        }
    }

    /**
     * Positive button opens app settings, negative button dismisses. Exceptions are swallowed, so
     * a detached fragment shows nothing.
     */
    private fun showPermissionDialog() {
        try {
            val onOpenSettingsListener = { dialog: DialogInterface, ignored: Int ->
                onOpenSettingsClicked(dialog, ignored)
            }
            val onCancelListener = { dialog: DialogInterface, ignored: Int ->
                onCancelDialog(dialog, ignored)
            }
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(R.string.permission_required_to_use_this_feature))
            builder.setPositiveButton(getString(R.string.setting)) { dialog: DialogInterface, ignored: Int ->
                onOpenSettingsListener.invoke(
                    dialog,
                    ignored
                )
            }
            builder.setNegativeButton(getString(R.string.discard)) { dialog: DialogInterface, ignored: Int ->
                onCancelListener.invoke(
                    dialog,
                    ignored
                )
            }
            builder.show()
        } catch (_: Exception) {
        }
    }


    /**
     * Shown only while "howtousedone" is not "true"; confirming stores "true", so it normally
     * appears once.
     */
    fun showHowToUseDialog() {

        if (SharedHelper.getString(requireContext(), "howtousedone") != "true") {
            try {

                val dialogBuilder =
                    AlertDialog.Builder(
                        context,
                        R.style.TransparentDialogTheme
                    )
                val dialog = dialogBuilder.create()
                val inflater = LayoutInflater.from(context)
                val adLayout = inflater.inflate(R.layout.howtouse, null, false)
                dialog.setCancelable(false)
                val btnYes: View = adLayout.findViewById(R.id.howtousedone_button)
                btnYes.setOnClickListener {
                    onHowToUseConfirmed(dialog, it)
                }
                dialog.setView(adLayout)
                dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                dialog.show()
            } catch (e: Exception) {

            }
        }
    }


    /**
     * In dark mode the header is always shown and the panel hidden. Otherwise true shows the
     * header and hides the panel, and false does the reverse.
     */
    fun updateAdVisibility(isVisible: Boolean) {
        if(adViewModel.isDarkMode()) {
            binding?.headerLayout?.visibility = View.VISIBLE
            binding?.panelLayout?.visibility = View.GONE
        } else {
            if(isVisible) {
                binding?.headerLayout?.visibility = View.VISIBLE
                binding?.panelLayout?.visibility = View.GONE
            } else {
                binding?.panelLayout?.visibility = View.VISIBLE
                binding?.headerLayout?.visibility = View.GONE
            }

        }


    }

    /**
     * Runs only when the empty LiveData holds at least one item and HomeScreen.selectedStatuses is
     * not empty. Each shared status has isSelected cleared in place. The fourth list is emptied,
     * the adapter is reloaded out of selection mode and launchSaveMode(true) is sent.
     */
    override fun onPause() {
        super.onPause()
        try {
            val liveData = adViewModel.getEmptyLiveData()
            if(liveData!=null && liveData.value != null){
                val value = liveData.value
                val size = value?.size
                if (size!! > 0) {
                    if(HomeScreen.selectedStatuses.size>0){
                        val arrayList = HomeScreen.selectedStatuses
                        val statuses : ArrayList<StatusHelper> = ArrayList()
                        arrayList.forEach {
                            it.isSelected = false
                            statuses.add(it)
                        }
                        adViewModel.saveFourthList(ArrayList())
                        updateStatusList(statuses, false)
                        adViewModel.launchSaveMode(true)
                    }
                }
            }

        } catch (e: Exception) {
            Log.i("TAG","onPause:")
        }

    }


    /**
     * The pager visibility hint sets userVisible before loadNativeAd and notifyParentAdState run,
     * so the parent is reached right away. A hidden page only clears the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
           userVisible = true
            loadNativeAd()
            Log.d("setUserVisibleHintLog","setUserVisibleHint:save "+ "$isVisibleToUser ${selectedStatuses.size}")
            if (selectedStatuses.size > 0) {
                Log.e("checknativelayoutvisibility","setAdsVisible call save :3 "+userVisible)

                notifyParentAdState(true)
            } else {

                Log.e("checknativelayoutvisibility","setAdsVisible call save :4 "+userVisible)
                notifyParentAdState(false)
            }
        } else {
            userVisible = false
        }
    }

    override fun onDestroyView() {
        // Removed through the root view's observer before super tears the view down, and the
        // reference is dropped so it is not kept after the view is gone.
        scrollListener?.let { view?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        scrollListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the fragment's MainScope, so pending launch blocks from showAdIfMoved and
        // openSavedStatusScreen do not run after destruction.
        cancel()
    }




    /** The parent's folder access flow for the chosen app (the SAF picker on Android 11+). */
    private fun requestStatusFolderAccess(context: Context, uri: Uri) {
        (parentFragment as StatusFragment?)?.requestAccess()
    }
}
