package wifi.analyzer.whousesmywifi

import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Same steps as clearAdapterSelection.
 */
fun clearAdapterSelectionAndHide(fragment: StatusFragment) {
        val previouslySelectedData = mutableListOf<StatusHelper>()

        // Deselect all previously selected items
        for (data in fragment.fileHelper!!.adapter.statusdirectlist) {
            data?.selected = false
            previouslySelectedData.add(data!!)
        }

        // Refill the adapter's list with the deselected items
        fragment.fileHelper!!.adapter.statusdirectlist.clear()
        // The list is refilled with the same objects in the same order, so its size is unchanged.
        // notifyDataSetChanged then redraws every row without selection marks.
        fragment.fileHelper!!.adapter.statusdirectlist.addAll(previouslySelectedData)
        fragment.fileHelper!!.adapter.notifyDataSetChanged()

        // Update settings
        fragment.settings.set_image_files_selected_list(mutableListOf())

        // Hide the bottom bar and reset UI elements
        fragment.dataBinding.bottomBar?.visibility = View.GONE
        fragment.dataBinding.counterText.text = ""
        fragment.fileHelper!!.adapter.setInLongPressMode(false)
    }
