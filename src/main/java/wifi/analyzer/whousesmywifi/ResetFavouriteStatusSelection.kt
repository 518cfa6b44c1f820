package wifi.analyzer.whousesmywifi

import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Favourite counterpart of resetSavedStatusSelection. It clears the favourite selection setting
 * and ends long-press mode instead of unticking the checkbox.
 */
fun resetFavouriteStatusSelection(fragment: StatusFragment)
    {
        // Reset the selected status items
        val resetFinalSelectedList = mutableListOf<StatusHelper>()

        // Deselect all previously selected items
        HomeScreen.videoStatuses.forEach { data ->
            data.isSelected = false
            // The same objects are reused, so the static favourite list is unselected too.
            resetFinalSelectedList.add(data)
        }

        // Update the status list in the fragment
        fragment.videoAdapter!!.updateStatusList(resetFinalSelectedList, false)

        // Clear the selection list in settings
        fragment.settings.saveFifthList(mutableListOf())

        // Hide the bottom bar and reset UI elements
        fragment.dataBinding.bottomBar?.visibility = View.GONE
        fragment.dataBinding.counterText.text = ""
        fragment.videoAdapter!!.adapter.setSelectionMode(false)
    }
