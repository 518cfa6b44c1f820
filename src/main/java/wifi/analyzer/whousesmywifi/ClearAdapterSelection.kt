/*
 * Ends long-press selection in the status adapter: each item is unmarked, the list is refilled
 * with the same items and redrawn, the stored selection is emptied, and the bottom bar and counter
 * are reset.
 */
package wifi.analyzer.whousesmywifi

import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

fun clearAdapterSelection(fragment: StatusFragment) {
        val previouslySelectedData = mutableListOf<StatusHelper>()

        // Deselect all previously selected items
        for (data in fragment.fileHelper!!.adapter.statusdirectlist) {
            data?.selected = false
            // A null entry throws here, after earlier items were already unmarked.
            previouslySelectedData.add(data!!)
        }

        // Refill the adapter's list with the deselected items
        fragment.fileHelper!!.adapter.statusdirectlist.clear()
        fragment.fileHelper!!.adapter.statusdirectlist.addAll(previouslySelectedData)
        fragment.fileHelper!!.adapter.notifyDataSetChanged()

        // Update settings and UI
        fragment.settings.set_image_files_selected_list(mutableListOf())
        fragment.dataBinding.bottomBar?.visibility = View.GONE
        fragment.dataBinding.counterText.text = ""
        fragment.fileHelper!!.adapter.setInLongPressMode(false)
    }
