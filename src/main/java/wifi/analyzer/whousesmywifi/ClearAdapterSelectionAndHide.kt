package wifi.analyzer.whousesmywifi

import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Same steps as clearAdapterSelection.
 */
fun clearAdapterSelectionAndHide(fragment: StatusFragment) {
        val previouslySelectedData = mutableListOf<StatusHelper>()

        // Deselect all previously selected items
        for (data in fragment.getSavedStatusFragment()!!.adapter.getItems()) {
            data?.isSelected = false
            previouslySelectedData.add(data!!)
        }

        // Refill the adapter's list with the deselected items
        fragment.getSavedStatusFragment()!!.adapter.getItems().clear()
        // The list is refilled with the same objects in the same order, so its size is unchanged.
        // notifyDataSetChanged then redraws every row without selection marks.
        fragment.getSavedStatusFragment()!!.adapter.getItems().addAll(previouslySelectedData)
        fragment.getSavedStatusFragment()!!.adapter.notifyDataSetChanged()

        // Update settings
        fragment.settings.saveFourthList(mutableListOf())

        // Hide the bottom bar and reset UI elements
        fragment.dataBinding.bottomBar?.visibility = View.GONE
        fragment.dataBinding.counterText.text = ""
        fragment.getSavedStatusFragment()!!.adapter.setSelectionMode(false)
    }
