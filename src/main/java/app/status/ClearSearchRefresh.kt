/*
 * When itw is true, redraws every adapter row, clears searchQuery and resets isRefreshing.
 */
package app.status

import android.util.Log

fun StatusPhotoFragment.clearSearchRefresh(itw: Boolean) {
    Log.e(logTag, "onViewCreated: 54343  " + itw)
    if (itw) {
        adapter?.notifyDataSetChanged()
        adViewModel.searchQuery = ""
        adViewModel.isRefreshing = false
    }
}
