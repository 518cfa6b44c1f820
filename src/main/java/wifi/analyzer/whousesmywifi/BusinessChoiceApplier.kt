/*
 * Applies the business-app choice from a status picker when the choice index is 1, checking in
 * turn that the business package is installed under either spelling, that the fragment's save URI
 * exists and that all-files permission is granted. Only when a non-empty value is stored under
 * "WhatsAppBusinessStatuses" does it persist the choice, update the header icon and subtitle, push
 * the choice into the settings LiveData and enable navigation. Otherwise it falls back to the
 * language dialog. Both wrapper refs are only read, never written.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusFragment.BusinessChoiceApplier(
    choice: Ref.IntRef,
    fragment: StatusFragment,
    selected: Ref.ObjectRef<String?>
) {
    // Any index other than 1 makes the call do nothing.
    if (choice.element == 1) {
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
                // This is assigned before the stored-value check, so selectedChoice changes even
                // when the language dialog branch below runs.
                fragment.settings.selectedChoice = selected.element
                val view = SharedHelper.getSavedValue(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                if (view != null && view.isNotEmpty()) {
                    SharedHelper.saveValueNew2(
                        fragment.requireActivity(),
                        "Selectedchoice",
                        selected.element
                    )

                    fragment.settings.statusLabel =
                        "WhatsApp Business Running"
                    StatusFragment.getBinding(fragment).menuIcon.setImageResource(R.drawable.whatsapp_business)
                    StatusFragment.getBinding(fragment).subtitleText.text = selected.element
                    fragment.settings.selectedChoice = selected.element
                    fragment.settings.getSelectedChoiceLiveData().value = selected.element
                    Log.i("TAG", "showchoiceoption: " + choice.element)
                    // Both index fields receive the raw index, which is always 1 here.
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
