package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Only position 1 (WhatsApp Business) is handled. Any other position returns with no effect.
 */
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
                fragment.showMessageDialog(fragment.getString(R.string.choice_2_p_b_not_installed))
                return
            }

            // The save location must exist before anything is stored. Otherwise the setup
            // instructions are shown and the flow stops.
            if (!fragment.uriExists(
                    fragment.requireActivity(),
                    fragment.getSaveUri()
                )
            ) {
                fragment.showMessageDialog2(fragment.getString(R.string.instruction_2_dialog))
                return
            }

            if (fragment.hasAllFilesPermission()) {
                val savedStatuses = SharedHelper
                    .getString(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                // A null or empty stored value shows the option dialog and leaves settings and the
                // screen unchanged.
                if (savedStatuses == null || savedStatuses.isEmpty()) {
                    fragment.showLanguageDialog(selectedOption)
                    return
                }

                // The choice is persisted before the screen and settings are updated.
                SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", selectedOption)
                Log.i("TAG", "showchoiceoption 666 : $position listItems[i]  $selectedOption")

                fragment.getSettings().setRunningApp("WhatsApp Business Running")
                fragment.getBinding().menuIcon.setImageResource(R.drawable.ic_tick)
                fragment.getBinding().subtitleText.text = selectedOption
                fragment.getSettings().setSelectedChoice(selectedOption)
                fragment.getSettings().getSelectedChoiceData().n(selectedOption)
                Log.i("TAG", "showchoiceoption 666 : $position")
                // The position is both set and saved, so the choice is kept after this call.
                fragment.getSettings().setChoicePosition(position)
                fragment.getSettings().saveChoicePosition(position)
                fragment.getBinding().navLayout.isEnabled = true

                // Skipped when there is no settings store.
                fragment.getSettingsStore()?.showEmptyState()

            } else {
                fragment.showLanguageDialog(selectedOption)
            }
        }
        else -> {}
    }
}
