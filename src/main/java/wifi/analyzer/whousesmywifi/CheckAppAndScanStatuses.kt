/*
 * Chooses which status directory to load from the app type: a nonzero type needs the w4b package
 * and Common.BusinessSTATUS_DIRECTORY, and zero needs the plain package and
 * Common.STATUS_DIRECTORY. When the package is installed, access is granted and the directory
 * exists, a loader block is launched on the main dispatcher in the receiving scope. The function
 * returns without waiting for that block.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

private fun CoroutineScope.checkAppAndScanStatuses(
    appType: Ref.IntRef,
    fragment: StatusFragment,
    selection: Ref.ObjectRef<String>
) {
    // 0 selects WhatsApp, any other value WhatsApp Business
    if (appType.element != 0) {
        if (!isPackageInstalled(
                fragment.requireActivity(),
                "com.whatsapp.w4b"
            ) && !isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
        ) {
            fragment.showMessageDialog(fragment.getString(2132018176))
            return
        }
        // Without access nothing happens at all, with no dialog and no launch.
        if (StatusFragment.hasAccess(fragment)) {
            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                // The loader is built from the fragment and the selection holder and runs as the
                // coroutine body.
                launch(
                    Dispatchers.Main,
                    block = LoadBusinessStatuses(
                        fragment,
                        selection
                    )
                )
            } else {
                fragment.showMessageDialog2(fragment.getString(2132018024))
            }
        }
        // This return keeps the nonzero branch from falling into the checks below.
        return
    }
    if (!isPackageInstalled(
            fragment.requireActivity(),
            "com.whatsapp"
        ) && !isPackageInstalled(fragment.requireActivity(), "com.WhatsApp")
    ) {
        fragment.showMessageDialog(fragment.getString(2132018178))
        return
    }
    if (StatusFragment.hasAccess(fragment)) {
        if (Common.STATUS_DIRECTORY.exists()) {
            launch(
                Dispatchers.Main,
                block = LoadWhatsAppStatuses(
                    fragment,
                    selection
                )
            )
        } else {
            fragment.showMessageDialog2(fragment.getString(2132018023))
        }
    }
}
