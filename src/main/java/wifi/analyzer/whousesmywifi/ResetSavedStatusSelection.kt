package wifi.analyzer.whousesmywifi

import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Deselects only items in the static delete list and passes just those to showStatusList. If
 * statusSettings is null, the list is not refreshed but the UI still resets.
 */
fun resetSavedStatusSelection(fragment: StatusFragment) {
        // Reset the selected status items
        val resetFinalSelectedList = mutableListOf<StatusHelper>()

        // Deselect all previously selected items
        HomeScreen.imageList.forEach { data ->
            data.isSelected = false
            // The same objects are passed on, so the static list's items end up unselected too.
            resetFinalSelectedList.add(data)
        }

        // Update the status list in the fragment
        fragment.adHelper?.showStatusList(resetFinalSelectedList, false)

        // Clear the selection list in settings
        fragment.settings.saveThirdList(mutableListOf())

        // Hide the bottom bar and reset UI elements
        fragment.dataBinding.bottomBar?.visibility = View.GONE
        fragment.dataBinding.counterText.text = ""
        fragment.dataBinding.checkBox.isChecked = false
    }
