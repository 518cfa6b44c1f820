/*
 * Runs the same checks as the applier for choice index 1: the business package is installed under
 * either spelling, the save URI is present, all-files permission is granted, and then a non-empty
 * "WhatsAppBusinessStatuses" value exists. The difference is that settings.selectedChoice is set
 * only inside the success branch, after "Selectedchoice" is written to shared storage and the UI
 * is updated. Failing either of the last two checks leaves settings untouched and opens the
 * language dialog with the selected label.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusFragment.BusinessChoiceSaver(
    choice: Ref.IntRef,
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    if (choice.element == 1) {
        // Both checks are negated, so the not-installed message appears only when neither package
        // spelling is found.
        if (!MediaHelper.isPackageInstalled(
                fragment.requireActivity(),
                "com.whatsapp.w4b"
            ) && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
        ) {
            fragment.showMessageDialog(fragment.getString(R.string.biz_not_installed))
        } else if (!fragment.uriExists(fragment.requireActivity(), fragment.saveUri)) {
            val message: String = fragment.getString(R.string.first_view_biz)
            fragment.showMessageDialog2(message)
        } else {
            if (StatusFragment.hasAllFilesPermission(fragment)) {
                val view = SharedHelper.getSavedValue(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                if (view != null && view.isNotEmpty()) {
                    // The choice is persisted before the LiveData value below is changed.
                    SharedHelper.saveValueNew2(
                        fragment.requireActivity(),
                        "Selectedchoice",
                        selected.element
                    )
                    Log.i(
                        "TAG",
                        "showchoiceoption 666 : " + choice.element + " listItems[i]  " + selected.element
                    )
                    fragment.settings.statusLabel =
                        "WhatsApp Business Running"
                    StatusFragment.getBinding(fragment).menuIcon.setImageResource(R.drawable.whatsapp_business)
                    StatusFragment.getBinding(fragment).subtitleText.text = selected.element
                    fragment.settings.selectedChoice = selected.element
                    fragment.settings.getSelectedChoiceLiveData().value = selected.element
                    Log.i("TAG", "showchoiceoption 666 : " + choice.element)
                    // Both index fields get the value 1, the only index that reaches this branch.
                    fragment.settings.selectedIndex = choice.element
                    fragment.settings.choiceIndex = choice.element
                    StatusFragment.getBinding(fragment).navLayout.isEnabled = true
                    fragment.settingsStore?.showEmptyState()
                } else {
                    fragment.showLanguageDialog(selected.element)
                }
            } else {
                fragment.showLanguageDialog(selected.element)
            }
        }
    }
}
