/*
 * Applies the business choice when access exists: it stores the choice under "Selectedchoice",
 * refreshes the label, subtitle, icon and LiveData, and points settings at the business status
 * directory.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusFragment.BusinessStatusUiUpdater(
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    SharedHelper.saveValueNew2(fragment.requireActivity(), "Selectedchoice", selected.element)
    fragment.settings.statusLabel = "WhatsApp Business Running"

    StatusFragment.getBinding(fragment).subtitleText
        .text = selected.element
    fragment.settings.selectedChoice = selected.element
    fragment.settings.getSelectedChoiceLiveData().value = selected.element
    StatusFragment.getBinding(fragment).menuIcon
        .setImageResource(R.drawable.whatsapp_business)
    // Unlike the refresher, this path sets the status directory instead of showing a confirm
    // dialog.
    fragment.settings.setStatusDirectory(
        Common.BusinessSTATUS_DIRECTORY
    )
    StatusFragment.getBinding(fragment).navLayout.isEnabled = true
    fragment.settingsStore?.showEmptyState()
}
