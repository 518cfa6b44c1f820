/*
 * Deletes the given statuses and returns a value whose type depends on the path taken. On Android
 * 11 and later, the list is handed to the fragment's deleteFiles and that call's result is
 * returned. On older versions, a progress message is shown and each existing file is deleted,
 * dropped from HomeScreen.selectedStatuses and downloadedStatuses, and passed to MediaScanner. An
 * empty list only dismisses the storage dialog.
 */
package wifi.analyzer.whousesmywifi

import ads.AdsUtils
import android.os.Build
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaScanner
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

suspend fun CoroutineScope.deleteStatusFilesTask(
    fragment: StatusFragment,
    statusHelpers: List<StatusHelper>?
): Any? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // From Android 11 the fragment handles the deletion of the collected statuses itself
        fragment.statusesToDelete.clear()
        // A null list throws here, as it also does at the size check on older versions.
        fragment.statusesToDelete.addAll(statusHelpers!!)

        return fragment.deleteFiles(
            fragment.requireActivity(),
            fragment.statusesToDelete
        )


    } else {
        if (statusHelpers?.size!! > 0) {

            // The progress message is posted on the fragment's lifecycle scope and not awaited, so
            // the deletion loop may start before it appears.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                val deleteString = fragment.resources.getString(R.string.deleting_statuses)
                fragment.showProgress(deleteString)
            }

            return try {
                for (i in statusHelpers!!.indices) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val temp = statusHelpers[i].file!!
                        if (temp.exists()) {
                            Log.i(
                                "TAG",
                                "deleteops:6556659889  ${temp.path} "
                            )

                            temp.delete()
                            HomeScreen.selectedStatuses.remove(statusHelpers[i])
                            HomeScreen.downloadedStatuses.remove(statusHelpers[i].title!!)

                            MediaScanner(fragment.context, temp)
                        }
                    } else {
                        // A null file throws here, outside the inner try, so the outer catch ends
                        // the loop for all remaining statuses.
                        if (statusHelpers[i].file?.exists()!!) {
                            try {

                                statusHelpers[i].file?.delete()
                                if (HomeScreen.selectedStatuses.contains(statusHelpers[i])) {
                                    HomeScreen.selectedStatuses.remove(statusHelpers[i])
                                }
                                MediaScanner(fragment.context, statusHelpers[i].file!!)
                                if (statusHelpers[i].title != null && statusHelpers[i].title!!.isNotEmpty()) {
                                    HomeScreen.downloadedStatuses.remove(
                                        statusHelpers[i].title!!
                                    )
                                }


                            } catch (e: Exception) {

                                // A failure on one status is logged, and the loop moves on to the
                                // next.
                                Log.i("TAG", "deleteops: 66667 ${e.message}")
                            }
                        }
                    }


                }
                // Unit is returned after the loop; if the outer catch runs, the value of its log
                // call is returned instead.
                Unit

            } catch (e: Exception) {
                Log.i(AdsUtils.logTag, "deleteops: 32233  ${e.message}")
            }
        } else {
            // This yields null when no storage dialog exists, since the safe call skips dismiss.
            return fragment.getStorageDialog()?.dismiss()
        }

    }
}
