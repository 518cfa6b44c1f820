package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Persists and displays the business choice. Unlike the confirmed path, it points settings at the
 * business status folder and shows no dialog.
 */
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
    fragment.getSettings()
        .setRunningApp("WhatsApp Business Running")

    fragment.getBinding().subtitleText.text = selectedOption
    fragment.getSettings()
        .setSelectedChoice(selectedOption)

    fragment.getSettings()
        .getSelectedChoiceData()
        .n(
            selectedOption
        )

    fragment.getBinding().menuIcon.setImageResource(
        R.drawable.ic_tick
    )
    // Only this path sets the status directory.
    fragment.getSettings()
        .setStatusDirectory(Common.BusinessSTATUS_DIRECTORY)

    fragment.getBinding().navLayout.isEnabled = true

    fragment.getSettingsStore()?.showEmptyState()
}
