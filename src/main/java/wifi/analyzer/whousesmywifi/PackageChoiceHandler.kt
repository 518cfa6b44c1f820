/*
 * Applies a status-source choice for code 0 or 1. It first checks that the matching app is
 * installed under either spelling of its package name, then that its saved folder URI still
 * resolves and that storage permission is held. It then either opens the language dialog or saves
 * the choice and loads images and videos. The two branches mirror each other, differing in package
 * names, URI, permission check, preference key and menu icon. Each failed install or folder check
 * shows a dialog and returns before any setting changes.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

// Applies the WhatsApp (0) or WhatsApp Business (1) choice and loads its statuses
internal suspend fun StatusFragment.PackageChoiceHandler(
    packageChoices: Int,
    selectedChoice: String
) {
    // Code 0 takes this branch and 1 the next; any other value matches neither and the function
    // does nothing.
    if (packageChoices == 0) {
        // The dialog shows only when both the lowercase and the capitalised package names are
        // missing.
        if (!(isPackageInstalled(
                this.requireActivity(),
                "com.whatsapp"
            ) || isPackageInstalled(this.requireActivity(), "com.WhatsApp"))
        ) {
            showMessageDialog(getString(R.string.whatsapp_not_installed))
            return
        } else {
            // Even with the app installed, an unresolvable shareUri stops here with the
            // folder-access dialog, before the choice is saved.
            if (!uriExists(this.requireActivity(), shareUri)) {
                showMessageDialog2(getString(R.string.whatsapp_folder_not_accessed))
                return
            }
            // Without permission the choice is not saved and the language dialog opens instead.
            if (hasStoragePermission()) {
                this.settings.saveSelectedChoice(selectedChoice)
                // A null or empty "WhatsAppStatuses" preference sends the user to the language
                // dialog, even though the choice was already saved on the previous line.
                if (SharedHelper.getPreference(
                        this.requireActivity(),
                        "WhatsAppStatuses"
                    ).isNullOrEmpty()
                ) {
                    showLanguageDialog(selectedChoice)
                } else {
                    // The choice is stored under "Selectedchoice" only when statuses are already
                    // stored; this key is shared with the business branch, so the last choice
                    // wins.
                    SharedHelper.savePreference(
                        this.requireActivity(),
                        "Selectedchoice",
                        selectedChoice
                    )
                    settings.setRunningState("WhatsApp Running")
                    dataBinding.menuIcon.setImageResource(R.drawable.ic_expand_less)
                    dataBinding.subtitleText.text = selectedChoice
                    settings.selectedChoiceData.n(selectedChoice)
                    // Images and videos are loaded with the same choice code 0 that selected this
                    // branch.
                    settings.loadImages(packageChoices)
                    settings.loadVideos(packageChoices)
                    dataBinding.navLayout.isEnabled = true
                }
            } else {
                showLanguageDialog(selectedChoice)
            }
        }
    } else if (packageChoices == 1) {
        // Runs the same sequence of checks as the first branch, using the w4b package names.
        if (!(isPackageInstalled(
                this.requireActivity(),
                "com.whatsapp.w4b"
            ) || isPackageInstalled(this.requireActivity(), "com.WhatsApp.w4b"))
        ) {
            showMessageDialog(getString(R.string.whatsapp_business_not_installed))
            return
        } else {
            if (!uriExists(this.requireActivity(), businessShareUri)) {
                showMessageDialog2(getString(R.string.whatsapp_business_folder_not_accessed))
                return
            }
            // Uses hasBusinessStoragePermission and the "WhatsAppBusinessStatuses" key; unlike the
            // first branch it sets no running state and shows the business icon.
            if (hasBusinessStoragePermission()) {
                this.settings.saveSelectedChoice(selectedChoice)
                if (SharedHelper.getPreference(
                        this.requireActivity(),
                        "WhatsAppBusinessStatuses"
                    ).isNullOrEmpty()
                ) {
                    showLanguageDialog(selectedChoice)
                } else {
                    SharedHelper.savePreference(
                        this.requireActivity(),
                        "Selectedchoice",
                        selectedChoice
                    )
                    dataBinding.menuIcon.setImageResource(R.drawable.ic_business_selected)
                    dataBinding.subtitleText.text = selectedChoice
                    settings.saveSelectedChoice(selectedChoice)
                    settings.selectedChoiceData.n(selectedChoice)
                    Log.i("TAG", "showchoiceoption: $packageChoices")
                    settings.loadImages(packageChoices)
                    settings.loadVideos(packageChoices)
                    dataBinding.navLayout.isEnabled = true
                }
            } else {
                showLanguageDialog(selectedChoice)
            }
        }
    }
}
