/*
 * Handles the business path without access: it persists the selection, sets the label, subtitle,
 * icon and LiveData, then shows the second confirm dialog and enables navigation.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusFragment.BusinessStatusRefresher(
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    // The loader calls this only when hasAccess is false; repeating the test makes a later call,
    // after access is granted, do nothing.
    if (!StatusFragment.hasAccess(fragment)) {
        SharedHelper.saveValueNew2(fragment.requireActivity(), "Selectedchoice", selected.element)

        fragment.settings.statusLabel = "WhatsApp Business Running"

        StatusFragment.getBinding(fragment).subtitleText
            .text = selected.element
        fragment.settings.selectedChoice = selected.element
        fragment.settings.getSelectedChoiceLiveData().value = selected.element
        StatusFragment.getBinding(fragment).menuIcon
            .setImageResource(R.drawable.whatsapp_business)
        fragment.showConfirmDialog2()
        StatusFragment.getBinding(fragment).navLayout.isEnabled = true

        fragment.settingsStore?.showEmptyState()

    }
}
