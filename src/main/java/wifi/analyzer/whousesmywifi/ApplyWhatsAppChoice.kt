/*
 * Applies a standard choice: stores it under "Selectedchoice", sets the subtitle, saves the name
 * and live data in settings, logs a running message, sets the menu icon and status output
 * directory, enables navigation and shows videoAdapter's empty state.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun StatusFragment.ApplyWhatsAppChoice(choice: String) {
    SharedHelper.setPreference(
        requireActivity(),
        "Selectedchoice",
        choice
    )

    dataBinding.subtitleText.text = choice
    settings.saveName(choice)
    settings.logMessage("WhatsApp Running")
    settings.getSelectedLiveData().setValue(choice)
    dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
    settings.setOutputFile(Common.STATUS_DIRECTORY)
    dataBinding.navLayout.isEnabled = true
    videoAdapter?.showEmptyState()
}
