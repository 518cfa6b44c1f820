/*
 * Routes a business-option choice once the business package is found under either id spelling. If
 * the business status directory exists, the work is launched in the given scope on the main
 * dispatcher: with access it goes to applySelectedBusinessStatus, and without access to
 * applyBusinessStatusConfirmed. If the directory is missing, the directory instruction dialog is
 * shown instead.
 */
package wifi.analyzer.whousesmywifi

import app.media.isPackageInstalled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

internal suspend fun handleBusinessChoice(
    scope: CoroutineScope,
    fragment: StatusFragment,
    selectedOption: String
) {

    // Both spellings must be missing to stop here; finding either one lets the flow continue.
    if (!fragment.requireActivity().isPackageInstalled("com.whatsapp.w4b")
        &&
        !fragment.requireActivity().isPackageInstalled("com.WhatsApp.w4b")
    ) {

        fragment.showMessageDialog(
            fragment.getString(
                R.string.business_not_installed
            )
        )

        return
    }

    if (fragment.hasAccess()) {

        if (Common.BusinessSTATUS_DIRECTORY.exists()) {

            // launch returns at once, so this suspend function finishes before the selection is
            // applied.
            scope.launch(Dispatchers.Main) {

                applySelectedBusinessStatus(
                    fragment,
                    selectedOption
                )
            }

        } else {

            fragment.showMessageDialog2(
                fragment.getString(
                    R.string.go_to_directory_messgae_business_w
                )
            )
        }

    } else {

        if (Common.BusinessSTATUS_DIRECTORY.exists()) {

            scope.launch(Dispatchers.Main) {

                applyBusinessStatusConfirmed(
                    fragment,
                    selectedOption
                )
            }

        } else {

            fragment.showMessageDialog2(
                fragment.getString(
                    R.string.go_to_directory_messgae_business_w
                )
            )
        }
    }
}
