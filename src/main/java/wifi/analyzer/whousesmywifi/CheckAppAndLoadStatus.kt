/*
 * Checks the app chosen by appType: it must be installed, access must be granted and its status
 * folder must exist. Only then does the screen switch to that app; otherwise a message is shown.
 * An appType of 0 means WhatsApp, and any other value means WhatsApp Business. The screen updates
 * are launched on the main dispatcher in the given scope, and this function does not wait for
 * them.
 */
package wifi.analyzer.whousesmywifi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusFragment.checkAppAndLoadStatus(
    scope: CoroutineScope,
    appType: Ref.IntRef,
    selectedChoice: Ref.ObjectRef<String>
) {
    if (appType.element == 0) {
        // Both package name casings are checked, and either one being installed is enough.
        if (MediaHelper.isPackageInstalled(requireActivity(), "com.whatsapp") || MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.WhatsApp"
            )
        ) {
            // When hasAccess is false, this function shows no message and changes nothing itself.
            if (hasAccess()) {
                if (Common.STATUS_DIRECTORY.exists()) {
                    scope.launch(Dispatchers.Main) {
                        // For WhatsApp, selectionApplier makes the switch; the Business branch
                        // below does the same steps inline.
                        selectionApplier(this@checkAppAndLoadStatus, selectedChoice)
                    }
                } else {
                    // A missing status folder uses showMessageDialog2, while a missing app uses
                    // showMessageDialog.
                    showMessageDialog2(getString(R.string.no_whatsapp_status_found))
                }
            }
        } else {
            showMessageDialog(getString(R.string.please_install_whatsapp))
        }
    } else {
        if (MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.whatsapp.w4b"
            ) || MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.WhatsApp.w4b"
            )
        ) {
            if (hasAccess()) {
                if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                    // Remember the choice and switch the screen to WhatsApp Business statuses
                    scope.launch(Dispatchers.Main) {
                        SharedHelper.putString(
                            requireActivity(),
                            "Selectedchoice",
                            selectedChoice.element
                        )
                        dataBinding.subtitleText.text = selectedChoice.element
                        settings.saveName(selectedChoice.element)
                        // Setting deleteLiveData passes the chosen name to its observers.
                        settings.deleteLiveData.value = selectedChoice.element
                        dataBinding.menuIcon.setImageResource(R.drawable.ic_whatsapp_business)
                        settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
                        // The nav layout is enabled only after the name, icon and output folder
                        // are set.
                        dataBinding.navLayout.isEnabled = true
                    }
                } else {
                    showMessageDialog2(getString(R.string.no_wa_business_status_found))
                }
            }
        } else {
            showMessageDialog(getString(R.string.please_install_whatsapp_business))
        }
    }
}
