/*
 * Applies the WhatsApp Business choice when option is 1; any other value does nothing. The checks
 * run in order: the app must be installed, the fragment's saveUri must exist, all-files permission
 * must be granted, and a non-empty WhatsAppBusinessStatuses preference must be stored. If either
 * of the last two fails, the language dialog opens for the selected item. If all pass, the choice
 * is saved, the title, icon and subtitle are updated, and images and videos load with the option
 * value.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.MediaHelper
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper

fun selectChoiceCoroutine(option: Ref.IntRef, it: StatusFragment, selectedItem: Ref.ObjectRef<*>) {
    if (option.element == 1) {
        val hasW4b = MediaHelper.isPackageInstalled(it.requireActivity(), "com.whatsapp.w4b")
        // The differently cased package is only checked when the first one is missing
        if (!hasW4b && !MediaHelper.isPackageInstalled(it.requireActivity(), "com.WhatsApp.w4b")) {
            it.showMessageDialog(it.getString(R.string.install_wp_business_message84))
            return
        }
        if (!it.uriExists(it.requireActivity(), it.saveUri)) {
            val string = it.getString(R.string.conn_wpb_message)
            it.showMessageDialog2(string)
            return
        } else if (!StatusFragment.hasAllFilesPermission(it)) {
            it.showLanguageDialog(selectedItem.element as String)
            return
        } else if (SharedHelper.getPreference(
                it.requireActivity(),
                "WhatsAppBusinessStatuses"
            ).isNullOrEmpty()
        ) {
            // A missing or empty stored value is treated the same way. No return is needed because
            // the update only happens in the else branch.
            it.showLanguageDialog(selectedItem.element as String)
        } else {
            SharedHelper.setPreference(
                it.requireActivity(),
                "Selectedchoice",
                selectedItem.element as String
            )
            Log.i(
                "TAG",
                "showchoiceoption 666 : " + option.element + " listItems[i]  " + selectedItem.element.toString()
            )
            it.settings.setStatusTitle("WhatsApp Business Running")
            StatusFragment.getBinding(it).menuIcon.setImageResource(R.drawable.ic_check_round_icon)
            StatusFragment.getBinding(it).subtitleText.text = selectedItem.element as CharSequence?

            it.settings.setSelectedChoice(selectedItem.element as String)
            it.settings.selectedChoiceData().n(selectedItem.element)
            Log.i("TAG", "showchoiceoption 666 : " + option.element)
            it.settings.loadImages(option.element)
            it.settings.loadVideos(option.element)
            StatusFragment.getBinding(it).navLayout.isEnabled = true
            it.settingsStore?.showEmptyState()
        }
    }
}
