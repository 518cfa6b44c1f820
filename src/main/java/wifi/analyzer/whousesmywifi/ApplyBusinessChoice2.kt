/*
 * Applies the Business-app choice for index 1 after a chain of checks. The Business package must
 * be installed under either name spelling, the save URI must exist, all-files permission must be
 * held, and a non-empty string must be stored under "WhatsAppBusinessStatuses". Only when every
 * check passes does it persist the choice, update settings and their live data, set the menu icon
 * and subtitle, enable navigation and ask the settings store to show its empty state. A missing
 * package or save URI shows a message dialog. Missing permission or an empty stored string opens
 * the language dialog with the selected choice instead.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.MediaHelper
import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun ApplyBusinessChoice2(i: Ref.IntRef, fragment: StatusFragment, selectedStatus: Ref.ObjectRef<String>) {
        // Any index other than 1 returns without effect; index 0 is handled by
        // CheckWhatsAppInstalled.
        if (i.element == 1) {
            if (!MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.whatsapp.w4b") && !MediaHelper.isPackageInstalled(fragment.requireActivity(),
                    "com.WhatsApp.w4b")) {
                val notInstalled = fragment.getString(R.string.whatsapp_business_is_not_installed)
                fragment.showMessageDialog(notInstalled)
            } else {

                if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                    if (fragment.hasAllFilesPermission()) {

                        // The choice reaches settings here, before the stored-status check, so it
                        // stays set even when the branch below falls back to the language dialog.
                        fragment.settings.setStatusChoice(selectedStatus.element);

                        val statuses = SharedHelper.loadString(fragment.requireActivity(), "WhatsAppBusinessStatuses");
                        if (statuses != null && !statuses.isEmpty()) {
                            SharedHelper.saveString(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selectedStatus.element
                            )
                            fragment.settings.setStatusText("WhatsApp Business Running");
                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_b_business);
                            fragment.dataBinding.subtitleText.text = selectedStatus.element;
                            fragment.settings.setStatusChoice(selectedStatus.element);
                            fragment.settings.statusLiveData().setValue(selectedStatus.element)
                            Log.i("TAG", "showchoiceoption: " + i.element);
                            fragment.settings.setSelectedIndex(i.element);
                            fragment.settings.setSelectedPosition(i.element)

                            fragment.dataBinding.navLayout.setEnabled(true);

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
                    val kuSomethingWentWrong = fragment.getString(R.string.something_went_ku_business)
                    fragment.showMessageDialog2(kuSomethingWentWrong)
                }
            }
        }
}
