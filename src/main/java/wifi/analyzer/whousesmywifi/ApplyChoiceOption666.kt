/*
 * Runs the same guard chain as applyChoiceOption for position 1: installed package, existing save
 * URI, all-files permission, then a non-empty "WhatsAppBusinessStatuses" value. Each failure shows
 * a dialog or showLanguageDialog and returns. Unlike that function, saveName is not called before
 * the stored-value check, so a user sent to showLanguageDialog leaves the settings untouched. The
 * success path also logs the option text.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun applyChoiceOption666(
    fragment: StatusFragment,
    position: Int,
    selectedOption: String
) {
    when (position) {
        1 -> {
            val isInstalled = fragment.requireActivity().isPackageInstalled("com.whatsapp.w4b") ||
                fragment.requireActivity().isPackageInstalled("com.WhatsApp.w4b")
            if (!isInstalled) {
                fragment.showMessageDialog(fragment.getString(R.string.business_not_installed))
                return
            }

            if (!fragment.uriExists(
                    fragment.requireActivity(),
                    fragment.getSaveUri()
                )
            ) {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
                return
            }

            if (fragment.hasAllFilesPermission()) {
                val savedStatuses = SharedHelper
                    .getString(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                // Null and empty are treated alike here, and either one stops before
                // "Selectedchoice" is written.
                if (savedStatuses == null || savedStatuses.isEmpty()) {
                    fragment.showLanguageDialog(selectedOption)
                    return
                }

                SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", selectedOption)
                Log.i("TAG", "showchoiceoption 666 : $position listItems[i]  $selectedOption")

                fragment.settings.logMessage("WhatsApp Business Running")
                fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_tick)
                fragment.dataBinding.subtitleText.text = selectedOption
                fragment.settings.saveName(selectedOption)
                fragment.settings.getSelectedLiveData().setValue(selectedOption)
                Log.i("TAG", "showchoiceoption 666 : $position")
                // Position can only be 1 on this path, so the selected index and retry count are
                // both set to 1.
                fragment.settings.setSelectedIndex(position)
                fragment.settings.setRetryCount(position)
                fragment.dataBinding.navLayout.isEnabled = true

                // The adapter is nullable, so if it has not been created the empty-state refresh
                // is simply skipped.
                fragment.videoAdapter?.showEmptyState()

            } else {
                fragment.showLanguageDialog(selectedOption)
            }
        }
        else -> {}
    }
}
