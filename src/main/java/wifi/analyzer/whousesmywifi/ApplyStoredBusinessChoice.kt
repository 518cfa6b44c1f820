/*
 * Runs the same gated sequence as the business-choice flow, but returns early for any appType
 * other than 1. One difference: once the URI exists and all-files permission is held, the
 * selection goes to setSelectedChoice before the "WhatsAppBusinessStatuses" setting is read. The
 * settings object therefore records it even when that setting is null or empty and
 * showLanguageDialog is shown.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

private fun applyStoredBusinessChoice(
    appType: Ref.IntRef,
    fragment: StatusFragment,
    selection: Ref.ObjectRef<String>
) {
    if (appType.element != 1) {
        return
    }
    if (!isPackageInstalled(
            fragment.requireActivity(),
            "com.whatsapp.w4b"
        ) && !isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
    ) {
        fragment.showMessageDialog(fragment.getString(2132018176))
        return
    }
    // A missing save URI skips the permission check entirely and shows the second message dialog.
    if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
        if (StatusFragment.hasAllFilesPermission(fragment)) {
            fragment.getSettings().setSelectedChoice(selection.element)
            val dbData =
                SharedHelper.readSetting(fragment.requireActivity(), "WhatsAppBusinessStatuses")
            if (!dbData.isNullOrEmpty()) {
                SharedHelper.writeSetting(
                    fragment.requireActivity(),
                    "Selectedchoice",
                    selection.element
                )
                fragment.getSettings().setAppStatus("WhatsApp Business Running")
                StatusFragment.getBinding(fragment).menuIcon.setImageResource(2131231548)
                StatusFragment.getBinding(fragment).subtitleText
                    .setText(selection.element)
                // This repeats the earlier setSelectedChoice call, and the LiveData assignment
                // after it is the step that observers react to.
                fragment.getSettings().setSelectedChoice(selection.element)
                fragment.getSettings().selectedChoiceLiveData().value = selection.element
                Log.i("TAG", "showchoiceoption: " + appType.element)
                fragment.getSettings().setSelectedIndex(appType.element)
                fragment.getSettings().setAppType(appType.element)
                StatusFragment.getBinding(fragment).navLayout.isEnabled = true
                // The ?. operator skips only the empty-state step when settingsStore is null, and
                // every update above still takes effect.
                fragment.settingsStore?.showEmptyState()
            } else {
                fragment.showLanguageDialog(selection.element)
            }
        } else {
            fragment.showLanguageDialog(selection.element)
        }
    } else {
        fragment.showMessageDialog2(fragment.getString(2132018024))
    }
}
