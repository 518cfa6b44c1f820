/*
 * Applies the Business-app choice for index 1 after checking, in order, that the Business package
 * is installed under either name spelling, that the save URI exists, that all-files permission is
 * held and that a non-empty string is stored under "WhatsAppBusinessStatuses". It follows the same
 * branches and dialogs as ApplyBusinessChoice2. The difference is that here the choice is written
 * to settings only after every check has passed, so a fallback leaves the previous choice in
 * settings untouched.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.MediaHelper
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun CheckBusinessWhatsApp(i: Ref.IntRef, fragment: StatusFragment, selectedStatus: Ref.ObjectRef<String>) {
        if (i.element == 1) {
            // The not-installed dialog appears only when both spellings are absent; finding either
            // one continues to the save URI check.
            if (!MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.whatsapp.w4b")
                && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
            ) {
                val notInstalled = fragment.getString(R.string.whatsapp_business_is_not_installed)
                fragment.showMessageDialog(notInstalled)
            } else {
                if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                    if (fragment.hasAllFilesPermission()) {

                        // A null or empty stored value takes the else branch, which opens the
                        // language dialog instead of applying the choice; the same dialog is shown
                        // when all-files permission is missing.
                        val statuses =
                            SharedHelper.loadString(fragment.requireActivity(), "WhatsAppBusinessStatuses")
                        if (statuses != null && statuses.isNotEmpty()) {
                            SharedHelper.saveString(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selectedStatus.element
                            )
                            Log.i("TAG", "showchoiceoption 666 : " + i.element + " listItems[i]  " + selectedStatus.element)
                            fragment.settings.setStatusText("WhatsApp Business Running");
                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_b_business);
                            fragment.dataBinding.subtitleText.text = selectedStatus.element;
                            fragment.settings.setStatusChoice(selectedStatus.element);
                            fragment.settings.statusLiveData().setValue(selectedStatus.element)
                            Log.i("TAG", "showchoiceoption 666 : " + i.element);
                            fragment.settings.setSelectedIndex(i.element)
                            fragment.settings.setSelectedPosition(i.element)

                            fragment.dataBinding.navLayout.setEnabled(true)

                            if (fragment.settingsStore != null) {
                                fragment.settingsStore!!.showEmptyState()
                            }
                        } else {
                            fragment.showLanguageDialog(selectedStatus.element)
                        }
                    } else {
                        fragment.showLanguageDialog(selectedStatus.element)
                    }
                } else {
                    // A missing save URI shows the second message dialog, and nothing is stored or
                    // changed in that case.
                    val kuSomethingWentWrong = fragment.getString(R.string.something_went_ku_business)
                    fragment.showMessageDialog2(kuSomethingWentWrong)
                }
            }
        }
}
