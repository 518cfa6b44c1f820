/*
 * Saves a chosen status source to preferences and the view model, marks the running state, and
 * updates the subtitle and menu icon. It also points the view model at Common.STATUS_DIRECTORY and
 * enables navigation, without checking install, folder or permission.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

// Stores the selection and points the view model at the status directory
internal suspend fun StatusFragment.SelectionApplier(selectedChoice: String) {
    SharedHelper.savePreference(
        this.requireActivity(),
        "Selectedchoice",
        selectedChoice
    )
    settings.setRunningState("WhatsApp Running")
    dataBinding.subtitleText.text = selectedChoice
    settings.saveSelectedChoice(selectedChoice)
    settings.selectedChoiceData.n(selectedChoice)
    dataBinding.menuIcon.setImageResource(R.drawable.ic_expand_less)
    settings.setStatusDirectory(Common.STATUS_DIRECTORY)
    dataBinding.navLayout.isEnabled = true
}
