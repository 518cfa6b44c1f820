/*
 * Switches to the business status source after confirming that the w4b package is installed and
 * that Common.BusinessSTATUS_DIRECTORY exists, and does the switch in a coroutine launched on the
 * main dispatcher. Both branches write the selection to shared settings and the settings object,
 * set the subtitle and icon, enable the nav layout and call showEmptyState. They differ in how the
 * list is filled: without access refreshStatusList is called, and with access the settings object
 * loads statuses straight from the directory.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

private fun CoroutineScope.scanBusinessStatuses(
    fragment: StatusFragment,
    selection: Ref.ObjectRef<String>
) {
    if (!isPackageInstalled(
            fragment.requireActivity(),
            "com.whatsapp.w4b"
        ) && !isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
    ) {
        fragment.showMessageDialog(fragment.getString(2132018176))
    } else if (!StatusFragment.hasAccess(fragment)) {
        if (Common.BusinessSTATUS_DIRECTORY.exists()) {
            launch(Dispatchers.Main) {
                // Access is checked again inside the block because the block may run later than
                // the launch, and if access was granted in between, the block does nothing.
                if (!StatusFragment.hasAccess(fragment)) {
                    SharedHelper.writeSetting(
                        fragment.requireActivity(),
                        "Selectedchoice",
                        selection.element
                    )
                    fragment.getSettings().setAppStatus("WhatsApp Business Running")
                    StatusFragment.getBinding(fragment).subtitleText.setText(selection.element)
                    fragment.getSettings().setSelectedChoice(selection.element)
                    // Setting the LiveData value must happen on the main thread, which
                    // Dispatchers.Main provides.
                    fragment.getSettings().selectedChoiceLiveData().value = selection.element
                    StatusFragment.getBinding(fragment).menuIcon.setImageResource(2131231548)
                    fragment.refreshStatusList()
                    StatusFragment.getBinding(fragment).navLayout.isEnabled = true
                    fragment.settingsStore?.showEmptyState()
                }
            }
        } else {
            fragment.showMessageDialog2(fragment.getString(2132018024))
        }
    } else if (Common.BusinessSTATUS_DIRECTORY.exists()) {
        launch(Dispatchers.Main) {
            SharedHelper.writeSetting(
                fragment.requireActivity(),
                "Selectedchoice",
                selection.element
            )
            fragment.getSettings().setAppStatus("WhatsApp Business Running")
            StatusFragment.getBinding(fragment).subtitleText.setText(selection.element)
            fragment.getSettings().setSelectedChoice(selection.element)
            fragment.getSettings().selectedChoiceLiveData().value = selection.element
            StatusFragment.getBinding(fragment).menuIcon.setImageResource(2131231548)
            // Loads from the same directory whose existence was checked before the launch, and the
            // check is not repeated inside the block.
            fragment.getSettings().loadStatuses(Common.BusinessSTATUS_DIRECTORY)
            StatusFragment.getBinding(fragment).navLayout.isEnabled = true
            fragment.settingsStore?.showEmptyState()
        }
    } else {
        // With access granted but the directory missing, the same message dialog is shown as in
        // the no-access case.
        fragment.showMessageDialog2(fragment.getString(2132018024))
    }
}
