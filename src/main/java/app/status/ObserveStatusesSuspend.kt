/*
 * Connects three view-model LiveData streams to handlers that update a StatusPhotoFragment. A
 * non-empty status list replaces the fragment's statusList. An empty list takes one of two paths
 * chosen by SDK level, and both then empty the adapter. A boolean from getSettingsLiveData is
 * passed on to clearSearchRefresh. A true refresh flag reloads statuses for the selected choice.
 * observe() reads viewLifecycleOwner, so it must run once the fragment's view exists, and the
 * observers stop with that view.
 */
package app.status

import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import java.io.File

/**
 * Wires the view model's status list, permission and refresh LiveData to the fragment. The
 * observers follow the fragment view's lifecycle.
 */
class ObserveStatusesSuspend(private val fragment: StatusPhotoFragment) {
    fun observe() {
        // Each emission is cast and unwrapped without a null fallback, so every stream must emit
        // non-null values of the expected type or the observer throws.
        fragment.adViewModel.getFavoritesLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter { statuses: Any? -> onStatusListLoaded(fragment, (statuses as List<StatusHelper>?)!!) })
        fragment.adViewModel.getSettingsLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter{ granted: Any? -> onPermissionChanged(fragment, granted as Boolean) })
        fragment.adViewModel.getSettingsLiveDataB().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter{ refreshing: Any? -> onRefreshChanged(fragment, refreshing as Boolean) })
    }
    companion object {
        private fun onStatusListLoaded(fragment:StatusPhotoFragment,list: List<StatusHelper>) {
            if (list.isNotEmpty()) {
                // While the adapter is in selection mode the new list is dropped, so statusList
                // and the shown items stay as they were.
                if (fragment.getAdapter()?.selectionMode == true) {
                    return
                }
                fragment.resetLoadingState()
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.hideViews()
                }

                // Clearing and refilling replaces the contents in place, so any holder of this
                // same list object sees the new items.
                fragment.statusList.clear()
                fragment.statusList.addAll(list)
                // Ad calls run only while the binding and its contentFrame exist, which skips them
                // when the view is gone.
                if(fragment.binding!=null){
                    if(fragment.binding!!.contentFrame!=null){
                        fragment.showNativeAdIfReady()
                        fragment.checkStatusCountAndHideAd()
                    }
                }

            } else {
                Log.i(fragment.logTag, "onViewCreated: 55908696  " + list.size)
                // Below API 30 (R), the two status folders under external storage are checked
                // directly to decide between a delayed recheck and the empty state.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Status folders of WhatsApp and WhatsApp Business
                    val f = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
                    val fb = File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses")

                    if (f.exists() || fb.exists()) {
                        // The Deferred is not awaited; delayedListCheck runs on the main thread in
                        // the fragment's lifecycleScope and is cancelled with it.
                        fragment.lifecycleScope.async(Dispatchers.Main) { fragment.delayedListCheck(list) }
                    } else {
                        Log.i(fragment.logTag, "onViewCreated: 55908696  11  ")

                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            fragment.showLoadingState()
                        }
                        fragment.onEmptyList()
                    }
                    Log.i(fragment.logTag, "onViewCreated: 09877890- " + list.size)

                    // Whichever folder branch ran, the adapter is emptied here.
                    fragment.getAdapter()!!.submitList(ArrayList())
                    fragment.getAdapter()!!.notifyDataSetChanged()
                } else {
                    Log.i(fragment.logTag, "onViewCreated: 55908696  654")

                    // On API 30 and above the shared HomeScreen.imageList is cleared as well as
                    // the fragment's own list.
                    HomeScreen.imageList.clear()
                    fragment.statusList.clear()
                    fragment.getAdapter()!!.submitList(ArrayList())
                    fragment.getAdapter()!!.notifyDataSetChanged()
                    fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.onResumeState() }
                }
                // This tail runs for both empty-list paths: it clears statusList again and
                // refreshes ad visibility and loading state.
                fragment.checkStatusCountAndHideAd()
                fragment.statusList.clear()
                fragment.showNativeAdIfReady()
                fragment.resetLoadingState()
            }
        }

        private fun onPermissionChanged(fragment:StatusPhotoFragment,granted: Boolean) {
            // The flag is applied on the main thread through the fragment's lifecycleScope.
            fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.clearSearchRefresh(granted) }
        }

        private fun onRefreshChanged(fragment:StatusPhotoFragment,isRefreshing: Boolean) {
            Log.e(fragment.logTag, "onViewCreated: 343434  2124112 12  ")
            // Only a true value acts. The view model's search query and isRefreshing flag are
            // reset before the reload starts.
            if (isRefreshing) {
                Log.e(fragment.logTag, "onViewCreated: 343434  24112  ")
                fragment.getAdapter()?.notifyDataSetChanged()
                fragment.adViewModel.searchQuery = ""
                fragment.adViewModel.isRefreshing=false
                fragment.loadStatusesForApp(fragment.adViewModel.getSelectedChoice())
            }
        }
    }
}
