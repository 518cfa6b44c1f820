/*
 * Finishes a bulk download for the status fragment. It loads the given items on the IO dispatcher,
 * waits for that work, then resets the UI for the mode: mode 0 refreshes the image list and mode 1
 * the video list. Any other mode does nothing after loading. In both handled modes every status is
 * deselected, the stored selection list is cleared, the counter is emptied, and the toast text
 * depends on isAllowed.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import ads.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/** Helper for [StatusFragment.downloadAllImages]. See that function for behaviour. */
internal class DownloadAllImages(
    private val mode: Int,
    private val fragment: StatusFragment,
    private val list: MutableList<StatusHelper>,
    private val scope: CoroutineScope,
) {

    suspend fun run() {
        // Load the items on the IO dispatcher and wait until that work is done
        val data: Deferred<Unit> = scope.async(Dispatchers.IO) {
            fragment.loadAllImages(list)
        }
        // run suspends here until loadAllImages returns, so the UI reset never starts before
        // loading ends; an exception from the load is rethrown here, outside the try below.
        data.await()

        // Any exception in the reset is only logged, so a failure part way keeps the earlier
        // steps, such as the dismissed dialog, and skips the rest.
        try {
            if (mode == 0) {
                fragment.dismissProgressDialog()
                // Rebuilds the list from HomeScreen's image statuses with isSelected cleared, so
                // the list shows no item checked after the download.
                val newList = mutableListOf<StatusHelper>()
                HomeScreen.imageStatuses().forEach { statusHelper ->
                    statusHelper.isSelected = false
                    newList.add(statusHelper)
                }
                fragment.settings.saveThirdList(mutableListOf())
                // adHelper is force-unwrapped; if it is null this throws, and the catch logs it,
                // skipping the bottom bar, counter, flag and toast steps.
                fragment.adHelper!!.showStatusList(newList, false)
                fragment.dataBinding.bottomBar?.visibility = View.GONE
                fragment.dataBinding.counterText.text = ""
                fragment.settings.postFlagA(true)

                if (fragment.isAllowed()) {
                    fragment.requireActivity().showToast(fragment.getString(R.string.download_completed))
                } else {
                    fragment.requireActivity().showToast(fragment.getString(R.string.download_completed_ads))
                    // Only in the not-allowed case, a 500 ms pause is launched on the fragment's
                    // lifecycle scope; nothing here waits for it.
                    fragment.lifecycleScope.launch { DownloadAllImagesDelay().run() }
                }
                fragment.dataBinding.checkBox.isChecked = false

            } else if (mode == 1) {
                fragment.dismissProgressDialog()
                val newList = mutableListOf<StatusHelper>()
                HomeScreen.videoStatuses.forEach { statusHelper ->
                    statusHelper.isSelected = false
                    newList.add(statusHelper)
                }
                // Mode 1 mirrors mode 0 but clears the fifth stored list and updates videoAdapter.
                // It leaves the bottom bar as it is and launches no pause.
                fragment.settings.saveFifthList(mutableListOf())
                fragment.videoAdapter!!.updateStatusList(newList, false)
                fragment.dataBinding.counterText.text = ""
                fragment.settings.postFlagA(true)

                if (fragment.isAllowed()) {
                    fragment.requireActivity().showToast(fragment.getString(R.string.download_completed))
                } else {
                    fragment.requireActivity().showToast(fragment.getString(R.string.download_completed_ads))
                }
                fragment.dataBinding.checkBox.isChecked = false
            }
        } catch (e: Exception) {
            Log.i("TAG", "downloadAllImages: " + e.message)
        }
    }
}
