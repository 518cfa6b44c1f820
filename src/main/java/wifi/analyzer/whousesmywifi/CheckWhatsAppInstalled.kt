/*
 * Handles index 0, the regular app. It shows the not-installed dialog when neither package
 * spelling is found. Otherwise, with access granted and Common.STATUS_DIRECTORY present, it hands
 * off to ApplyWhatsAppChoice. Without access nothing happens and no dialog is shown.
 */
package wifi.analyzer.whousesmywifi

import app.media.MediaHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

suspend fun CoroutineScope.CheckWhatsAppInstalled(i: Ref.IntRef, fragment: StatusFragment, selectedStatus: Ref.ObjectRef<String>) {
    if (i.element == 0) {
        if (!MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.whatsapp")
            && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp")
        ) {
            val notInstalled = fragment.getString(R.string.whatsapp_is_not_installed)
            fragment.showMessageDialog(notInstalled)
        }
        else {
            if (fragment.hasAccess()) {
                // The job launched on the main dispatcher is not joined, so this function can
                // return before the choice has actually been applied.
                if (Common.STATUS_DIRECTORY.exists()) {
                    // UI updates run on the main thread within this scope
                    launch(Dispatchers.Main) {
                        ApplyWhatsAppChoice(fragment, selectedStatus)
                    }
                }
                else {
                    val kuSomethingWentWrong = fragment.getString(R.string.something_went_ku)
                    fragment.showMessageDialog2(kuSomethingWentWrong)
                }
            }
        }
    }
}
