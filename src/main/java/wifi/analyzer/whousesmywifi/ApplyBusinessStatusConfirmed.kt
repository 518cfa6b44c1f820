/*
 * Commits a chosen option as the current selection, but only while the fragment reports no access.
 * handleBusinessChoice launches it on the main dispatcher once the business status directory
 * exists.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun applyBusinessStatusConfirmed(
    fragment: StatusFragment,
    selectedOption: String
) {

    // With access granted this function does nothing; handleBusinessChoice sends that case to
    // applySelectedBusinessStatus instead.
    if (!fragment.hasAccess()) {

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

        fragment.showConfirmDialog2()

        fragment.dataBinding.navLayout.isEnabled = true

        fragment.videoAdapter
            ?.showEmptyState()
    }
}
