/*
 * Handles choosing a WhatsApp option: it stops with a dialog if the app is absent or shareUri
 * fails uriExists, then, with storage permission and saved statuses, stores the choice, launches
 * the image and video option blocks and updates the header views.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.media.MediaHelper.isPackageInstalled
import kotlin.jvm.internal.Ref
import x6.c0_2
import x6.i_2

private suspend fun WhatsAppSelectCoroutine(fragment: StatusFragment, count: Ref.IntRef, selected: Ref.ObjectRef<String>) {
    // Any count other than zero returns at once with no effect.
    if (count.element != 0) return
    // Either package name spelling counts as installed.
    val installed = isPackageInstalled(fragment.requireActivity(), "com.whatsapp") || isPackageInstalled(fragment.requireActivity(), "com.WhatsApp")
    if (!installed) {
        fragment.showMessageDialog(fragment.getString(R.string.please_install_whatsapp))
        return
    }
    val uriExists = fragment.uriExists(fragment.requireActivity(), fragment.shareUri)
    if (!uriExists) {
        fragment.showMessageDialog2(fragment.getString(R.string.magnet_taped))
        return
    }
    val hasStoragePerm = fragment.hasStoragePermission()
    if (hasStoragePerm) {
        fragment.settings.setSelectedChoice(selected.element)
        Log.i("Tag", "showchoiceoption:  76576656   " + selected.element)
        val uris = wifi.analyzer.whousesmywifi.helper.SharedHelper.getString(fragment.requireActivity(), "WhatsAppStatuses")
        // A null or empty saved WhatsAppStatuses string falls to the language dialog, though the
        // choice was already stored in settings above.
        if (uris != null && uris.isNotEmpty()) {
            wifi.analyzer.whousesmywifi.helper.SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", selected.element)
            // Both launched blocks get this same count, which is always zero here because of the
            // early return.
            i_2.b(fragment.lifecycleScope, c0_2.c()) { ImageOptionCoroutine(fragment, count) }
            i_2.b(fragment.lifecycleScope, c0_2.c()) { VideoOptionCoroutine(fragment, count) }
            fragment.settings.setAppStatus("WhatsApp Running")
            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_close_rounded)
            fragment.dataBinding.subtitleText.text = selected.element
            fragment.dataBinding.navLayout.isEnabled = true
            fragment.settings.getSelectedChoice().n(selected.element)
            fragment.settingsStore?.showEmptyState()
        } else {
            fragment.showLanguageDialog(selected.element)
        }
    } else {
        fragment.showLanguageDialog(selected.element)
        fragment.settingsStore?.showEmptyState()
    }
}
