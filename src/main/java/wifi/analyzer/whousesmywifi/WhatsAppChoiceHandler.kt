/*
 * Handles only the WhatsApp choice (code 0); any other code returns with no effect. It runs the
 * same install, folder and permission checks as the other handler. When statuses are stored, it
 * saves the choice and starts image and video loading as two separate coroutines on the IO
 * dispatcher in the fragment's lifecycleScope, so the UI updates that follow run without waiting
 * for them.
 */
package wifi.analyzer.whousesmywifi

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaHelper.isPackageInstalled
import wifi.analyzer.whousesmywifi.helper.SharedHelper

// Applies the WhatsApp choice and loads its images and videos in the background
internal suspend fun StatusFragment.WhatsAppChoiceHandler(packageChoices: Int, selectedChoice: String) {
    if (packageChoices == 0) {
        // Either spelling of the package name counts as installed.
        if (!(isPackageInstalled(this.requireActivity(), "com.whatsapp") || isPackageInstalled(this.requireActivity(), "com.WhatsApp"))) {
            showMessageDialog(getString(R.string.whatsapp_not_installed))
            return
        } else {
            if (!uriExists(this.requireActivity(), shareUri)) {
                showMessageDialog2(getString(R.string.whatsapp_folder_not_accessed))
                return
            }
            if (hasStoragePermission()) {
                this.settings.saveSelectedChoice(selectedChoice)
                android.util.Log.i("Tag", "showchoiceoption:  76576656   $selectedChoice")
                // A null or empty stored value leads to the language dialog, though the choice was
                // already saved above.
                if (SharedHelper.getPreference(this.requireActivity(), "WhatsAppStatuses").isNullOrEmpty()) {
                    showLanguageDialog(selectedChoice)
                } else {
                    SharedHelper.savePreference(this.requireActivity(), "Selectedchoice", selectedChoice)
                    settings.setRunningState("WhatsApp Running")
                    // The two launches are independent, so images and videos may load in either
                    // order or at once, and both are cancelled if the lifecycle scope ends.
                    lifecycleScope.launch(Dispatchers.IO) {
                        android.util.Log.i("TAG", "showchoiceoption:  images call ")
                        settings.loadImages(packageChoices)
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        android.util.Log.i(
                            "TAG",
                            "showchoiceoption:  video call "
                        )
                        settings.loadVideos(packageChoices)
                    }
                    // These UI updates run right after the launches, typically before either load
                    // has finished.
                    dataBinding.menuIcon.setImageResource(R.drawable.ic_expand_less)
                    dataBinding.subtitleText.text = selectedChoice
                    dataBinding.navLayout.isEnabled = true
                    settings.selectedChoiceData.n(selectedChoice)
                }
            } else {
                showLanguageDialog(selectedChoice)
            }
        }
    }
}
