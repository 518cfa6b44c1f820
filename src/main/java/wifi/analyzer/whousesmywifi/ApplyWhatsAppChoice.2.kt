/*
 * Switches the screen to the regular app: it persists the choice under "Selectedchoice", updates
 * the subtitle, status text, live data and menu icon, points the status directory at
 * Common.STATUS_DIRECTORY and enables navigation. It runs no checks itself, so callers verify the
 * install and folder first, as CheckWhatsAppInstalled does.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun ApplyWhatsAppChoice(fragment: StatusFragment, selectedStatus: Ref.ObjectRef<String>) {
        SharedHelper.saveString(fragment.requireActivity(), "Selectedchoice", selectedStatus.element)
        fragment.dataBinding.subtitleText.text = selectedStatus.element
        fragment.settings.setStatusChoice(selectedStatus.element)
        fragment.settings.setStatusText("WhatsApp Running")
        fragment.settings.statusLiveData().value = selectedStatus.element
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp)
        fragment.settings.setStatusDirectory(Common.STATUS_DIRECTORY)
        fragment.dataBinding.navLayout.setEnabled(true)

    if (fragment.settingsStore != null) {
        fragment.settingsStore!!.showEmptyState()
    }
}
