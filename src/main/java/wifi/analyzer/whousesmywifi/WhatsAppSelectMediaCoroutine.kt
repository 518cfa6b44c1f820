/*
 * Follows the same checks as WhatsAppSelectCoroutine, but loads image and video statuses directly
 * through settings instead of launching option blocks, and enables navLayout only after those
 * loads.
 */
package wifi.analyzer.whousesmywifi

import app.media.MediaHelper.isPackageInstalled
import kotlin.jvm.internal.Ref

private suspend fun WhatsAppSelectMediaCoroutine(
    fragment: StatusFragment,
    count: Ref.IntRef,
    selected: Ref.ObjectRef<String>
) {
    // Only a count of zero continues.
    if (count.element != 0) return

    val hasWhatsApp =
        isPackageInstalled(fragment.requireActivity(), "com.whatsapp") ||
                isPackageInstalled(fragment.requireActivity(), "com.WhatsApp")

    if (!hasWhatsApp) {
        fragment.showMessageDialog(fragment.getString(R.string.please_install_whatsapp))
        return
    }

    // A false uriExists result shows the second message dialog and stops before any setting
    // changes.
    val uriExists = fragment.uriExists(fragment.requireActivity(), fragment.shareUri)

    if (!uriExists) {
        fragment.showMessageDialog2(fragment.getString(R.string.magnet_taped))
        return
    }

    // Without storage permission the language dialog is shown and the empty state is requested,
    // with no choice stored.
    if (fragment.hasStoragePermission()) {
        fragment.settings.setSelectedChoice(selected.element)
        val uris = wifi.analyzer.whousesmywifi.helper.SharedHelper.getString(fragment.requireActivity(), "WhatsAppStatuses")
        // The Selectedchoice key is written only when the WhatsAppStatuses string is present and
        // non-empty.
        if (uris != null && uris.isNotEmpty()) {
            wifi.analyzer.whousesmywifi.helper.SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", selected.element)
            fragment.settings.setAppStatus("WhatsApp Running")

            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_close_rounded)
            fragment.dataBinding.subtitleText.text = selected.element

            fragment.settings.getSelectedChoice().n(selected.element)

            // Count is zero at this point, so both loads receive zero.
            fragment.settings.loadImageStatuses(count.element)
            fragment.settings.loadVideoStatuses(count.element)
            fragment.dataBinding.navLayout.isEnabled = true

            fragment.settingsStore?.showEmptyState()
        } else {
            fragment.showLanguageDialog(selected.element)
        }
    } else {
        fragment.showLanguageDialog(selected.element)
        fragment.settingsStore?.showEmptyState()
    }
}
