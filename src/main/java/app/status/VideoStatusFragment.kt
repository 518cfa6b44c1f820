package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.PlayerIntentScreen
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.adapters.StatusAdapter2
import app.databinding.ResultsBinding
import kotlinx.coroutines.launch
import mediaviewer.BaseAdFragment
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.StatusFragment
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.PairStatus
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * The Videos tab of StatusFragment: the video statuses of the chosen app in a grid (StatusAdapter2). A tap
 * opens the player, the save icon saves one status, a long press starts a selection that the parent's bar
 * acts on.
 */
class VideoStatusFragment : BaseAdFragment<ResultsBinding>() {

    val statusList = ArrayList<StatusHelper>()

    @get:JvmName("statusAdapter")
    val adapter = StatusAdapter2(FuncallbackReference(this), MultiselectionReference(this), SaveReference(this))

    val whatsAppAccessGranted: Boolean get() = (parentFragment as StatusFragment?)?.isFolderUriGranted() == true

    val businessAccessGranted: Boolean get() = (parentFragment as StatusFragment?)?.isBusinessFolderUriGranted() == true

    override fun getLayoutId(): Int = R.layout.fragment_video

    override fun bindViews(inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        val gridLayoutManager = binding.recyclerView.showStatusGrid(adapter)
        binding.refreshLayout.setOnRefreshListener {
            adViewModel.setRetryCount(appIndex())
            lifecycleScope.launch { refreshCoroutine() }
            binding.refreshLayout.isRefreshing = false
        }
        binding.firstButton.setOnClickListener { (parentFragment as StatusFragment?)?.requestAccess() }
        adViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { span ->
            if (span != null) gridLayoutManager.spanCount = span
        }
        adViewModel.getArchiveLiveData().observe(viewLifecycleOwner) { loading ->
            lifecycleScope.launch { themeLoadingCoroutine(loading == true) }
        }
        adViewModel.getHistoryLiveData().observe(viewLifecycleOwner) { pairs ->
            val list = pairs.orEmpty().filterIsInstance<PairStatus>().map { it.helper }
            if (!adapter.isSelectionMode) updateStatusList(list, false)
            lifecycleScope.launch { listVisibilityCoroutine(list) }
        }
    }

    private fun appIndex(): Int = when (adViewModel.getSelectedChoice()) {
        "WhatsApp" -> 0
        "GBWhatsApp" -> 2
        else -> 1
    }

    fun getAdapter(): StatusAdapter2 = adapter

    fun hasAdapter(): Boolean = binding.recyclerView.adapter != null

    fun checkStoragePermission(): Boolean = ContextCompat.checkSelfPermission(
        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED || whatsAppAccessGranted || businessAccessGranted

    /** The grid's items with their selection flags, in selection mode or not. */
    fun updateStatusList(list: List<StatusHelper>, selectMode: Boolean) {
        statusList.clear()
        statusList.addAll(list)
        adapter.setSelectionMode(selectMode)
        adapter.replaceSelectedItems(if (selectMode) ArrayList(list) else ArrayList())
        adapter.submitList(ArrayList(list))
        adapter.notifyDataSetChanged()
    }

    fun resetAdapter() {
        adapter.setSelectionMode(false)
    }

    /** The empty view of the grid: the prompt to grant access, or no statuses yet. */
    fun showEmptyState() {
        if (statusList.isEmpty()) {
            binding.linearTwo.visibility = View.VISIBLE
            binding.firstButton.visibility = if (checkStoragePermission()) View.GONE else View.VISIBLE
        } else {
            binding.linearTwo.visibility = View.GONE
        }
    }

    /** The adapter's open callback: the player pages through [statuses] from [statusHelper]. */
    fun saveStatusWithAd(statuses: List<*>, statusHelper: StatusHelper) {
        val list = statuses.filterIsInstance<StatusHelper>()
        adViewModel.saveSecondList(list)
        adViewModel.removeStatusHelper(statusHelper)
        HomeScreen.videoList.clear()
        HomeScreen.videoList.addAll(list)
        val intent = Intent(requireContext(), PlayerIntentScreen::class.java)
        intent.putExtra("from", "download")
        startActivity(intent)
    }

    /** The adapter's selection callback: the parent's bar shows the count and acts on the list. */
    fun setSelectedStatuses(selectedItems: ArrayList<*>) {
        adViewModel.saveFifthList(selectedItems.filterIsInstance<StatusHelper>())
    }

    /** The adapter's save callback: one status to Downloads/Status Saver. */
    fun downloadStatus(statusHelper: StatusHelper, context: Context) {
        Common.copyFile(statusHelper, context)
        showSaveButtonInterstitial()
    }
}
