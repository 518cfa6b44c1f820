package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.TapImageStatus
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import app.adapters.StatusAdapter
import app.databinding.HomeFragmentBinding
import app.media.MediaHelper
import kotlinx.coroutines.launch
import mediaviewer.BaseAdFragment
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.StatusFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * The Photos tab of StatusFragment: the image statuses of the chosen app in a grid (StatusAdapter). A tap
 * opens the image viewer, the save icon saves one status, a long press starts a selection that the parent's
 * bar acts on. Its view-model pieces live beside it (ObserveStatusesSuspend, DelayedListCheck, ...).
 */
class StatusPhotoFragment : BaseAdFragment<HomeFragmentBinding>() {

    val logTag: String get() = AdsUtils.getLogTag()

    @get:JvmName("statusListField")
    val statusList = ArrayList<StatusHelper>()

    var isLoading = false

    @get:JvmName("statusAdapter")
    val adapter = StatusAdapter(::funcallback, MultiSelectionListReference(this), ::savefun)

    override fun getLayoutId(): Int = R.layout.fragment_photo

    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        val gridLayoutManager = binding.recyclerView.showStatusGrid(adapter)
        binding.refreshLayout.setOnRefreshListener {
            loadStatusesForApp(adViewModel.getSelectedChoice())
            lifecycleScope.launch { delayedRefresh() }
            binding.refreshLayout.isRefreshing = false
        }
        binding.primaryButton.setOnClickListener { (parentFragment as StatusFragment?)?.requestAccess() }
        binding.secondaryButton.setOnClickListener {
            if (adViewModel.getSelectedChoice() == "WhatsApp") MediaHelper.openWhatsApp(requireActivity())
            else MediaHelper.openWhatsAppBusiness(requireActivity())
        }
        adViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { span ->
            if (span != null) gridLayoutManager.spanCount = span
        }
        ObserveStatusesSuspend(this).observe()
    }

    fun getAdapter(): StatusAdapter = adapter

    fun hasAdapter(): Boolean = binding.recyclerView.adapter != null

    fun getStatusList(): ArrayList<StatusHelper> = statusList

    /** Loads the image statuses of [app] (WhatsApp 0, Business 1, GB 2). */
    fun loadStatusesForApp(app: String) {
        isLoading = true
        adViewModel.setSortOrder(appIndex(app))
    }

    private fun appIndex(app: String): Int = when (app) {
        "WhatsApp" -> 0
        "GBWhatsApp" -> 2
        else -> 1
    }

    fun resetLoadingState() {
        isLoading = false
        binding.progressBar.visibility = View.GONE
    }

    /** The grid shows statusList; a loaded native ad is handed to the adapter. */
    fun showNativeAdIfReady() {
        adapter.setNativeAd(adViewModel.getAdLiveData(adRepository.isPremiumUser()).value)
        adapter.submitList(ArrayList(statusList)) { adapter.notifyDataSetChanged() }
    }

    fun checkStatusCountAndHideAd() {
        if (statusList.isEmpty()) {
            setAdVisibilityFromFlag(false)
        } else {
            binding.bottomContainer.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
        }
    }

    fun setAdVisibilityFromFlag(visible: Boolean) {
        binding.contentFrame.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onEmptyList() {
        adapter.submitList(ArrayList())
        binding.bottomContainer.visibility = View.VISIBLE
    }

    fun hasStoragePermission(): Boolean = ContextCompat.checkSelfPermission(
        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    fun isWhatsAppSelected(): Boolean = (parentFragment as StatusFragment?)?.isFolderUriGranted() == true

    fun hasBusinessFolderSelected(): Boolean = (parentFragment as StatusFragment?)?.isBusinessFolderUriGranted() == true

    /** The grid's items with their selection flags, in selection mode or not. */
    fun showStatusList(list: List<StatusHelper>, selectMode: Boolean) {
        adapter.selectionMode = selectMode
        adapter.setSelectedItems(if (selectMode) ArrayList(list) else ArrayList())
        adapter.submitList(ArrayList(list))
        adapter.notifyDataSetChanged()
    }

    fun clearAdapterSelection() {
        adapter.selectionMode = false
        adapter.setSelectedItems(ArrayList())
    }

    fun showHowToUseDialogIfNeeded() {
        if (SharedHelper.getString(requireActivity(), "howtousedone") != "true") {
            showMessageDialog(getString(R.string.how_to_use_status))
        }
    }

    /** The adapter's open callback: the viewer pages through [statuses] from [status]. */
    fun funcallback(statuses: List<StatusHelper>, status: StatusHelper, position: Int) {
        adViewModel.saveSecondList(statuses)
        adViewModel.addStatusHelper(status)
        HomeScreen.gbStatuses.clear()
        HomeScreen.gbStatuses.addAll(statuses)
        startActivity(Intent(requireContext(), TapImageStatus::class.java))
    }

    /** The adapter's save callback: one status to Downloads/Status Saver. */
    fun savefun(status: StatusHelper, context: Context, position: Int) {
        Log.i(logTag, "savefun: $position")
        Common.copyFile(status, context)
        showSaveButtonInterstitial()
    }

    /** The adapter's selection callback: the parent's bar shows the count and acts on the list. */
    fun multiselectionlistfun(list: ArrayList<StatusHelper>) {
        adViewModel.saveThirdList(ArrayList(list))
    }
}
