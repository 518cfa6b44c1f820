/*
 * Decides what happens when the business status source is picked. If neither package id is
 * installed, it shows a not-installed dialog. Otherwise it checks that the status directory
 * exists: with access the choice is applied through SelectBusinessChoice, and without access
 * through SelectWhatsAppChoice, both launched on the main dispatcher. A missing directory shows
 * the same go-to-directory dialog in either branch. The selectedChoice reference is passed on
 * unchanged, so callers set its element before run.
 */
package wifi.analyzer.whousesmywifi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common

/**
 * Checks that WhatsApp Business is installed and its status directory exists before applying the choice.
 */
internal class CheckBusinessInstall(
    private val scope: CoroutineScope,
    private val fragment: StatusFragment,
    private val selectedChoice: Ref.ObjectRef<String>,
) {

    /** Runs the install-check / permission / directory-existence logic on [scope]. */
    fun run() {
        // Either capitalization of the package id counts as installed; only when both lookups fail
        // is the not-installed dialog shown.
        if (!(isPackageInstalled(fragment.requireActivity(), "com.whatsapp.w4b") || isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b"))) {
            fragment.showMessageDialog(fragment.getString(R.string.business_not_installed))
        } else if (fragment.hasAccess()) {
            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                scope.launch(Dispatchers.Main) {
                    SelectBusinessChoice(
                        fragment, selectedChoice
                    ).run()
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        } else {
            if (Common.BusinessSTATUS_DIRECTORY.exists()) {
                scope.launch(Dispatchers.Main) {
                    SelectWhatsAppChoice(fragment, selectedChoice).run()
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        }
    }
}
