/*
 * Chooses between the plain and business status sources by position: 0 picks the plain one and any
 * other value picks the business one. Each branch checks its package under both id spellings.
 * Then, only while the fragment reports access, it launches the matching apply function on the
 * main dispatcher if its status directory exists, or shows that branch's instruction dialog if
 * not. Without access, neither branch does anything after the install check.
 */
package wifi.analyzer.whousesmywifi

import app.media.isPackageInstalled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

internal suspend fun handleWhatsAppChoice(
    scope: CoroutineScope,
    fragment: StatusFragment,
    position: Int,
    selectedOption: String
) {
    // A position of 2 or -1 also lands in the else branch, so only 0 reaches the plain status
    // directory.
    when (position) {
        0 -> {
            val isInstalled = fragment.requireActivity().isPackageInstalled("com.whatsapp") ||
                fragment.requireActivity().isPackageInstalled("com.WhatsApp")
            if (!isInstalled) {
                fragment.showMessageDialog(fragment.getString(R.string.choice_1_p_b_not_installed))
                return
            }

            // Start the coroutine that applies the choice
            if (fragment.hasAccess()) {
                if (Common.STATUS_DIRECTORY.exists()) {
                    scope.launch(Dispatchers.Main) {
                        ApplyWhatsAppChoice(fragment, selectedOption)
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.instruction_1_dialog))
                }
            }
        }
        else -> {
            val isInstalled = fragment.requireActivity().isPackageInstalled("com.whatsapp.w4b") ||
                fragment.requireActivity().isPackageInstalled("com.WhatsApp.w4b")
            // This branch uses its own not-installed and instruction strings, separate from the
            // ones handleBusinessChoice shows.
            if (!isInstalled) {
                fragment.showMessageDialog(fragment.getString(R.string.choice_2_p_b_not_installed))
                return
            }

            // Start the coroutine that applies the choice
            if (fragment.hasAccess()) {
                if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                    scope.launch(Dispatchers.Main) {
                        ApplyBusinessChoice(fragment, selectedOption)
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.instruction_2_dialog))
                }
            }
        }
    }
}
