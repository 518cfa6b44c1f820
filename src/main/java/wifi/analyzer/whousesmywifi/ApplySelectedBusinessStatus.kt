/*
 * Commits a chosen business option when access is held. It stores the option under
 * "Selectedchoice", updates the subtitle, settings name and selected LiveData, ticks the menu
 * icon, and points the settings output file at the business status directory. handleBusinessChoice
 * launches it on the main dispatcher, which LiveData.setValue requires.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun applySelectedBusinessStatus(
    fragment: StatusFragment,
    selectedOption: String
) {
    SharedHelper
        .putString(
            fragment.requireActivity(),
            "Selectedchoice",
            selectedOption
        )
    fragment.settings
        .logMessage("WhatsApp Business Running")

    fragment.dataBinding.subtitleText.text = selectedOption
    fragment.settings
        .saveName(selectedOption)

    fragment.settings
        .getSelectedLiveData()
        .setValue(
            selectedOption
        )

    fragment.dataBinding.menuIcon.setImageResource(
        R.drawable.ic_tick
    )
    fragment.settings
        .setOutputFile(Common.BusinessSTATUS_DIRECTORY)

    fragment.dataBinding.navLayout.isEnabled = true

    fragment.videoAdapter?.showEmptyState()
}
