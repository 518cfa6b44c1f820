/*
 * Pushes a freshly loaded status list into SavedStatusFragment's view state. A non-empty list
 * replaces HomeScreen.selectedStatuses and HomeScreen.downloadedStatuses (the latter as titles),
 * is set on the adapter, is appended to statusList and hides the progress. An empty list instead
 * clears those collections, drops the adapter's native ad and shows the empty state. Below API 30
 * the branch taken depends on whether either status folder exists and, if one does, on storage
 * being readable; from API 30 on no folder check is made. Any exception inside a branch is caught
 * and ignored, so a failure can leave the shared lists partly updated.
 */
package app.status

import ads.AdsUtils
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Fills the shared lists and the adapter with the loaded statuses, or shows the empty state
internal fun SavedStatusFragment.loadStatuses(statuses: List<StatusHelper>) {

            /* Adding Status to List and Disabling Progressbar. */
            if (Build.VERSION.SDK_INT < 30) {
                // Only the existence of these two folders is tested; their contents are not read
                // here.
                val path = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                val pathb = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")
                if (path.exists() || pathb.exists()) {
                    // When a folder exists but canReadStorage fails, nothing changes at all: no
                    // list, adapter or empty-state update happens.
                    if (canReadStorage(this)) {
                        try {


                            if (statuses.isNotEmpty()) {

                                // While the adapter is in selection mode, a non-empty result is
                                // dropped, so the user's current selection and the displayed items
                                // stay as they are.
                                if (adapter == null || !adapter.getSelectionMode()) {
                                    Log.i("TAG", "onResume:675998445454  " + statuses.size + " ")


                                    val selectedStatuses1 = HomeScreen.selectedStatuses
                                    selectedStatuses1.clear()
                                    selectedStatuses1.addAll(statuses)
                                    // The cast throws ClassCastException for any List that is not
                                    // an ArrayList; the catch below swallows it after
                                    // selectedStatuses has already been replaced, leaving the
                                    // adapter unchanged.
                                    val p1 = statuses as ArrayList<StatusHelper>
                                    adapter.setData(p1)

                                    statusList.addAll(statuses)
                                    hideProgress()
                                    // Of the three non-empty paths, only this one requests a
                                    // native ad.
                                    loadNativeAd()
                                    val downloadedStatuses = HomeScreen.downloadedStatuses
                                    downloadedStatuses.clear()
                                    // A null title throws on !!, which the catch swallows, so
                                    // downloadedStatuses then holds only the titles that came
                                    // before it.
                                    for (links in statuses) {
                                        downloadedStatuses.add(links.title!!)
                                    }
                                }
                            } else {

                                // On an empty result the layouts are switched and every shared
                                // collection is cleared before showEmptyState;
                                // notifyDataSetChanged runs after the items were cleared, and
                                // setData then gives the adapter a fresh empty list.
                                binding!!.extraLayout.visibility = View.GONE
                                binding!!.actionLayout.visibility = View.VISIBLE
                                adViewModel.setMediaType("video")
                                val home = HomeScreen
                                val selectedStatuses = home.selectedStatuses
                                selectedStatuses.clear()
                                adapter.getItems()?.clear()
                                val statuses1 = home.downloadedStatuses
                                statuses1.clear()

                                statusList.clear()
                                adapter.nativeAd = null
                                showEmptyState()
                                adapter.notifyDataSetChanged()
                                adapter.setData(ArrayList<StatusHelper>())
                                binding!!.titleText.visibility = View.VISIBLE

                            }
                        } catch (e: Exception) {
                            // failures while refreshing the list are ignored
                        }
                    }
                } else {
                    // Reached below API 30 when neither folder exists; unlike the branch above, no
                    // readability check is made and no native ad is loaded.
                    try {
                        if (statuses.isNotEmpty()) {
                            if (adapter == null || !adapter.getSelectionMode()) {
                                Log.i("TAG", "onResume:675998445454 ")


                                val selectedStatuses1 = HomeScreen.selectedStatuses
                                selectedStatuses1.clear()
                                selectedStatuses1.addAll(statuses)
                                val p1 = statuses as ArrayList<StatusHelper>
                                adapter.setData(p1)
                                val downloadedStatuses = HomeScreen.downloadedStatuses
                                downloadedStatuses.clear()

                                statusList.addAll(statuses)
                                hideProgress()
                                for (links in statuses) {
                                    downloadedStatuses.add(links.title!!)
                                }
                            }
                        } else {
                            // Unlike the other empty paths, this one leaves extraLayout and
                            // titleText as they are and does not call notifyDataSetChanged.
                            binding!!.actionLayout.visibility = View.VISIBLE
                            adViewModel.setMediaType("video")
                            val home = HomeScreen
                            val selectedStatuses = home.selectedStatuses
                            selectedStatuses.clear()
                            adapter.getItems()?.clear()
                            val statuses1 = home.downloadedStatuses
                            statuses1.clear()

                            statusList.clear()
                            adapter.nativeAd = null
                            showEmptyState()
                            adapter.setData(ArrayList<StatusHelper>())


                        }
                    } catch (e: Exception) {
                        // failures while refreshing the list are ignored
                    }
                }
            } else {
                // From API 30 on, statuses are applied without any folder or permission check.
                Log.e(AdsUtils.getLogTag(), "onViewCreated:4444 ")
                try {
                    if (statuses.isNotEmpty()) {
                        if (adapter == null || !adapter.getSelectionMode()) {

                            val selectedStatuses1 = HomeScreen.selectedStatuses
                            selectedStatuses1.clear()
                            selectedStatuses1.addAll(statuses)
                            val p1 = statuses as ArrayList<StatusHelper>
                            adapter.setData(p1)
                            val downloadedStatuses = HomeScreen.downloadedStatuses
                            downloadedStatuses.clear()
                            statusList.addAll(statuses)
                            hideProgress()
                            for (links in statuses) {
                                downloadedStatuses.add(links.title!!)
                            }
                        }
                    } else {
                        // This clears the same state as the first empty path, but titleText is
                        // made visible first rather than last.
                        binding!!.titleText.visibility = View.VISIBLE
                        binding!!.extraLayout.visibility = View.GONE
                        binding!!.actionLayout.visibility = View.VISIBLE
                        adViewModel.setMediaType("video")
                        val home = HomeScreen
                        val selectedStatuses = home.selectedStatuses
                        selectedStatuses.clear()
                        adapter.getItems()?.clear()
                        // On this path an empty result clears selectedStatuses and
                        // downloadedStatuses.
                        home.downloadedStatuses.clear()

                        statusList.clear()
                        adapter.nativeAd = null
                        showEmptyState()
                        adapter.notifyDataSetChanged()
                        adapter.setData(ArrayList<StatusHelper>())


                    }
                } catch (e: Exception) {
                    // failures while refreshing the list are ignored
                }
            }
}
