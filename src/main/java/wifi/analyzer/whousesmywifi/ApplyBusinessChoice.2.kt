/*
 * Applies the chosen selection only when appType is 1, and only after a chain of checks passes:
 * the w4b package must be installed under either spelling, the save URI must exist, all-files
 * permission must be held, and the "WhatsAppBusinessStatuses" setting must be non-empty. When all
 * of them pass, the selection is written to shared settings and to the settings object, the
 * binding's icon and subtitle are updated, and the nav layout is enabled. A failed permission or
 * setting check falls back to showLanguageDialog, and a missing package or URI shows a message
 * dialog.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * The type and the selection arrive as Ref holders, so this function reads the same boxed values
 * the caller holds, and any appType other than 1 makes the call do nothing.
 */
private fun applyBusinessChoice(
    appType: Ref.IntRef,
    fragment: StatusFragment,
    selection: Ref.ObjectRef<String>
) {
    if (appType.element == 1) {
        // Both letter cases of the package name are tried, so the dialog appears only when neither
        // is installed, and the return leaves settings and UI untouched.
        if (!isPackageInstalled(
                fragment.requireActivity(),
                "com.whatsapp.w4b"
            ) && !isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
        ) {
            fragment.showMessageDialog(fragment.getString(2132018176))
            return
        }
        if (fragment.uriExists(
                fragment.requireActivity(),
                fragment.getSaveUri()
            )
        ) {
            if (StatusFragment.hasAllFilesPermission(fragment)) {
                val dbData =
                    SharedHelper.readSetting(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                // Null and empty both count as missing, and either one falls through to
                // showLanguageDialog.
                if (!dbData.isNullOrEmpty()) {
                    SharedHelper.writeSetting(
                        fragment.requireActivity(),
                        "Selectedchoice",
                        selection.element
                    )
                    Log.i(
                        "TAG",
                        "showchoiceoption 666 : " + appType.element + " listItems[i]  " + selection.element
                    )
                    fragment.getSettings().setAppStatus("WhatsApp Business Running")
                    StatusFragment.getBinding(fragment).menuIcon.setImageResource(2131231548)
                    StatusFragment.getBinding(fragment).subtitleText.setText(
                        selection.element
                    )
                    fragment.getSettings().setSelectedChoice(selection.element)
                    // Assigning value on the LiveData notifies its active observers, so this must
                    // run on the main thread.
                    fragment.getSettings().selectedChoiceLiveData().value = selection.element
                    Log.i(
                        "TAG",
                        "showchoiceoption 666 : " + appType.element
                    )
                    // appType, always 1 on this path, is saved both as the selected index and as
                    // the app type.
                    fragment.getSettings().setSelectedIndex(appType.element)
                    fragment.getSettings().setAppType(appType.element)
                    StatusFragment.getBinding(fragment).navLayout.isEnabled = true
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
}
