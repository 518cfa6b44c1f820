package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun applyBusinessStatusConfirmed(
    fragment: StatusFragment,
    selectedOption: String
) {

    // Access is checked again here. If access exists by the time this runs, nothing is stored or
    // shown.
    if (!fragment.hasAccess()) {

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

        // Shown after the choice is stored and displayed. The status directory is not set on this
        // path.
        fragment.showConfirmDialog2()

        fragment.getBinding().navLayout.isEnabled = true

        fragment.getSettingsStore()
            ?.showEmptyState()
    }
}
