/*
 * Applies a business choice: stores it under the "Selectedchoice" preference, pushes it into
 * settings (status text, selected value, live data, business status directory), updates subtitle
 * and menu icon, enables navigation, then shows settingsStore's empty state if present.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun StatusFragment.ApplyBusinessChoice(choice: String) {

    SharedHelper.setPreference(
        requireActivity(),
        "Selectedchoice",
        choice
    )

    settings.setStatusText("WhatsApp Business Running")
    dataBinding.subtitleText.text = choice
    settings.selectedChoice = choice
    settings.selectedLiveData.setValue(choice)
    dataBinding.menuIcon.setImageResource(R.drawable.local_whatsapp_business)
    settings.setSaveDirectory(Common.BusinessSTATUS_DIRECTORY)
    dataBinding.navLayout.isEnabled = true
    settingsStore?.showEmptyState()
}
