/*
 * Handles a choice at position 1 by running a chain of guards and, when all of them pass,
 * committing the option as the current selection. The checks run in this order: the business
 * package is installed under either id spelling, the save URI exists, all-files permission is
 * held, and a non-empty "WhatsAppBusinessStatuses" value is stored. The first guard that fails
 * shows a dialog and stops. Any other position is ignored.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun applyChoiceOption(
    fragment: StatusFragment,
    position: Int,
    selectedOption: String
) {
    when (position) {
        1 -> {
            val isInstalled = fragment.requireActivity().isPackageInstalled("com.whatsapp.w4b") ||
                    fragment.requireActivity().isPackageInstalled("com.WhatsApp.w4b")

            // Each failed guard returns early, so no later step and no state change runs.
            if (!isInstalled) {
                fragment.showMessageDialog(
                    fragment.getString(R.string.business_not_installed)
                )
                return
            }

            if (!fragment.uriExists(
                    fragment.requireActivity(),
                    fragment.getSaveUri()
                )
            ) {
                fragment.showMessageDialog2(
                    fragment.getString(R.string.go_to_directory_messgae_business_w)
                )
                return
            }

            if (fragment.hasAllFilesPermission()) {
                fragment.settings
                    .saveName(selectedOption)

                val savedWpChoice = SharedHelper.getString(
                    fragment.requireActivity(),
                    "WhatsAppBusinessStatuses"
                )

                // A missing or empty stored value sends the user to showLanguageDialog, but
                // saveName above has already run by then.
                if (savedWpChoice == null || savedWpChoice.isEmpty()) {
                    fragment.showLanguageDialog(selectedOption)
                    return
                }
                SharedHelper.putString(
                    fragment.requireActivity(),
                    "Selectedchoice",
                    selectedOption
                )

                fragment.settings.logMessage("WhatsApp Business Running")

                fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_tick)
                fragment.dataBinding.subtitleText.text = selectedOption
                fragment.settings.saveName(selectedOption)
                fragment.settings.getSelectedLiveData().setValue(selectedOption)
                Log.i("TAG", "showchoiceoption: $position")
                // 0 -> WhatsApp
                // 1 -> WhatsApp Business
                fragment.settings.setSelectedIndex(position)
                // The same position is written as both the selected index and the retry count, so
                // on this path both become 1.
                fragment.settings.setRetryCount(position)
                fragment.dataBinding.navLayout.isEnabled = true

                fragment.videoAdapter?.showEmptyState()

            } else {
                fragment.showLanguageDialog(selectedOption)
            }
        }
        else -> {}
    }
}
