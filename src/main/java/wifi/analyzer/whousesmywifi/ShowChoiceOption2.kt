/*
 * Applies the business option only when optionIndex is 1; any other index does nothing. The checks
 * run in order: package installed, saved URI reachable, all-files permission, then a stored
 * business statuses value. The first check that fails decides which dialog is shown. Only when
 * every check passes is the choice persisted, displayed and pushed to the delete live data, with
 * the index written as both sort order and retry count.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/** Applies the chosen WhatsApp Business option once it is installed and its statuses are reachable. */
internal class ShowChoiceOption2(
    private val optionIndex: Ref.IntRef,
    private val fragment: StatusFragment,
    private val selectedOption: Ref.ObjectRef<String>,
) {

    fun run() {
        when (optionIndex.element) {
            1 -> {
                // Either capitalization of the package id counts as installed.
                if (!(isPackageInstalled(fragment.requireActivity(), "com.whatsapp.w4b") || isPackageInstalled(
                        fragment.requireActivity(), "com.WhatsApp.w4b"
                    ))
                ) {
                    val msg: String = fragment.getString(R.string.business_not_installed)
                    fragment.showMessageDialog(msg)
                } else if (!fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                    val msg: String = fragment.getString(R.string.go_to_directory_messgae_business_w)
                    fragment.showMessageDialog2(msg)
                } else if (fragment.hasAllFilesPermission()) {
                    // The name is saved before the statuses check, so it is stored even when the
                    // language dialog follows; the success branch saves it again.
                    fragment.settings.saveName(selectedOption.element)
                    // A null or empty stored "WhatsAppBusinessStatuses" value sends the user to
                    // the language dialog instead of applying the choice.
                    if (!SharedHelper.getString(fragment.requireActivity(), "WhatsAppBusinessStatuses").isNullOrEmpty()) {
                        SharedHelper.putString(
                            fragment.requireActivity(), "Selectedchoice", selectedOption.element
                        )
                        fragment.settings.logMessage("WhatsApp Business Running")
                        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
                        fragment.dataBinding.subtitleText.text = selectedOption.element
                        fragment.settings.saveName(selectedOption.element)
                        fragment.settings.getDeleteLiveData().setValue(
                            selectedOption.element
                        )
                        Log.i("TAG", "showchoiceoption: " + optionIndex.element)
                        // The index is always 1 in this branch, so both sort order and retry count
                        // are set to 1.
                        fragment.settings.setSortOrder(optionIndex.element)
                        fragment.settings.setRetryCount(optionIndex.element)
                        fragment.dataBinding.navLayout.isEnabled = true
                        fragment.videoAdapter?.showEmptyState()
                    } else fragment.showLanguageDialog(selectedOption.element)
                } else {
                    // Without all-files permission, the language dialog is shown with the selected
                    // option, just as in the empty-statuses case.
                    fragment.showLanguageDialog(selectedOption.element)
                }
            }
        }
    }
}
