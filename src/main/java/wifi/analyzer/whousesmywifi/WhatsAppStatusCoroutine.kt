/*
 * Dispatches a status request by index: 0 targets the regular package and Common.STATUS_DIRECTORY,
 * and any other value targets the business package and Common.BusinessSTATUS_DIRECTORY. In each
 * branch, a package missing under both spellings shows the matching not-installed message and
 * returns. With access, an existing directory launches the apply coroutine on the Main dispatcher,
 * and a missing directory shows the first-view prompt.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

suspend fun CoroutineScope.WhatsAppStatusCoroutine(
    choice: Ref.IntRef,
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    if (choice.element == 0) {
        if (!MediaHelper.isPackageInstalled(
                fragment.requireActivity(),
                "com.whatsapp"
            ) && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp")
        ) {
            fragment.showMessageDialog(fragment.getString(R.string.whatsapp_not_installed))
            return
        }
        // Without access nothing happens on this branch: no dialog and no launch.
        if (StatusFragment.hasAccess(fragment)) {
            if (Common.STATUS_DIRECTORY.exists()) {
                launch(Dispatchers.Main) {
                    wifi.analyzer.whousesmywifi.ApplyWhatsAppStatusCoroutine(fragment, selected)

                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.first_view))
            }
        }
    } else {
        // This branch is reached for any index except 0, including negative or out-of-range
        // values.
        if (!MediaHelper.isPackageInstalled(
                fragment.requireActivity(),
                "com.whatsapp.w4b"
            ) && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
        ) {
            fragment.showMessageDialog(fragment.getString(R.string.biz_not_installed))
            return
        }

        if (StatusFragment.hasAccess(fragment)) {
            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                launch(Dispatchers.Main) {
                    wifi.analyzer.whousesmywifi.ApplyBusinessStatusCoroutine(fragment, selected)
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.first_view_biz))
            }
        }
    }
}
