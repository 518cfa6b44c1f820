/*
 * Handles choosing WhatsApp Business as the status source. It checks that the app is installed and
 * that its status directory exists. Only then does it record the choice in preferences, in the
 * fragment's settings and in its binding. StatusFragment.hasAccess picks the path: with access,
 * the update runs in the caller's scope; without it, the update runs in the fragment's lifecycle
 * scope and also opens a confirm dialog. A missing app or directory ends in a message dialog, and
 * nothing else changes.
 */
package wifi.analyzer.whousesmywifi

import app.media.MediaHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * selectedItem.element must hold a non-null String, because it is cast with as String; the as
 * CharSequence? casts alone would accept null.
 */
fun checkInstallCoroutine(it: CoroutineScope, fragment: StatusFragment, selectedItem: Ref.ObjectRef<*>) {
    val hasW4b = MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.whatsapp.w4b")

    // The differently cased package is only checked when the first one is missing
    if (!hasW4b && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")) {
        fragment.showMessageDialog(fragment.getString(R.string.install_wp_business_message84))
        return
    }
    if (StatusFragment.hasAccess(fragment)) {
        if (Common.BusinessSTATUS_DIRECTORY.exists()) {
            it.launch(Dispatchers.Main) {
                SharedHelper.setPreference(
                    fragment.requireActivity(),
                    "Selectedchoice",
                    selectedItem.element as String
                )
                fragment.settings.setStatusTitle("WhatsApp Business Running")
                StatusFragment.getBinding(fragment).subtitleText.text = selectedItem.element as CharSequence?
                fragment.settings.setSelectedChoice(selectedItem.element as String)
                fragment.settings.selectedChoiceData()
                    .n(selectedItem.element)
                StatusFragment.getBinding(fragment).menuIcon.setImageResource(R.drawable.ic_check_round_icon)

                // Only this branch points the settings at the Business status directory. The
                // no-access branch below leaves the directory unchanged and shows the confirm
                // dialog instead.
                fragment.settings.setStatusDirectory(Common.BusinessSTATUS_DIRECTORY)
                StatusFragment.getBinding(fragment).navLayout.isEnabled = true
                fragment.settingsStore?.showEmptyState()
            }
            return
        }
        val string = fragment.getString(R.string.conn_wpb_message)
        fragment.showMessageDialog2(string)
        return
    }
    if (Common.BusinessSTATUS_DIRECTORY.exists()) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Access is checked again because this block runs later on the main thread. If access
            // was granted in the meantime, nothing is updated and no dialog appears.
            if (!StatusFragment.hasAccess(fragment)) {
                SharedHelper.setPreference(
                    fragment.requireActivity(),
                    "Selectedchoice",
                    selectedItem.element as String
                )
                fragment.settings.setStatusTitle("WhatsApp Business Running")
                StatusFragment.getBinding(fragment).subtitleText.setText(selectedItem.element as CharSequence?)
                fragment.settings.setSelectedChoice(selectedItem.element as String)
                fragment.settings.selectedChoiceData()
                    .n(selectedItem.element)
                StatusFragment.getBinding(fragment).menuIcon.setImageResource(R.drawable.ic_check_round_icon)

                fragment.showConfirmDialog2()
                StatusFragment.getBinding(fragment).navLayout.isEnabled = true
                fragment.settingsStore?.showEmptyState()
            }
        }
        return
    }
    val string2 = fragment.getString(R.string.conn_wpb_message)
    fragment.showMessageDialog2(string2)
}
