/*
 * Switches the status screen to the business variant of the messaging app once both its package
 * and its status folder are available. If neither package spelling is installed, a dialog is shown
 * and nothing else happens. If the status folder is missing, folder access is requested instead.
 * Otherwise a main-thread coroutine stores the choice in shared preferences, the settings and live
 * data, and updates the subtitle, menu icon and navigation layout. The directory-access path
 * records the status directory, while the other path reloads the statuses.
 */
package wifi.analyzer.whousesmywifi

import app.media.MediaHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

fun CoroutineScope.checkWhatsappBusinessTask(
    fragment: StatusFragment,
    choice: Ref.ObjectRef<String>
) {
    // Package names are case-sensitive, so both spellings are tested, and either one counts as
    // installed.
    if (!MediaHelper.isPackageInstalled(
            fragment.requireActivity(),
            "com.whatsapp.w4b"
        ) && !MediaHelper.isPackageInstalled(fragment.requireActivity(), "com.WhatsApp.w4b")
    ) {

        val errorText: String = fragment.getString(R.string.whatsapp_not_installed_error)
        fragment.showAppMissingDialog(errorText)

        return
    }


    if (fragment.useDirectoryAccess) {

        if (!Common.BusinessSTATUS_DIRECTORY.exists()) {
            val error = fragment.getString(R.string.allow_read_access)
            fragment.requestFolderAccess(error)


        } else {

            // This runs on the main thread because it touches views and sets LiveData.value;
            // choice.element is read when the coroutine runs, not when it is launched.
            launch(Dispatchers.Main) {
                SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", choice.element)
                fragment.dataBinding.subtitleText.text = choice.element
                fragment.settings.selectedChoice = choice.element
                fragment.settings.statusText = "WhatsApp Business Running"
                fragment.settings.selectedChoiceLiveData.value = choice.element
                fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_timer)
                fragment.settings.statusDirectory = Common.BusinessSTATUS_DIRECTORY
                fragment.dataBinding.navLayout.isEnabled = true
                fragment.settingsStore?.showEmptyState()

            }

        }
    } else {
        if (!Common.BusinessSTATUS_DIRECTORY.exists()) {

            val error = fragment.getString(R.string.allow_read_access)
            fragment.requestFolderAccess(error)


        } else {

            launch(Dispatchers.Main) {
                // The flag is read again when the coroutine runs, so if it has turned true by
                // then, nothing is updated.
                if (!fragment.useDirectoryAccess) {
                    SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", choice.element)
                    fragment.settings.statusText = "WhatsApp Business Running"
                    fragment.dataBinding.subtitleText.text = choice.element
                    fragment.settings.selectedChoice = choice.element
                    fragment.settings.selectedChoiceLiveData.value = choice.element
                    fragment.dataBinding.menuIcon.setImageResource(R.drawable.ic_timer)
                    fragment.reloadStatuses()
                    fragment.dataBinding.navLayout.isEnabled = true
                    fragment.settingsStore?.showEmptyState()

                }



            }



        }
    }
}
