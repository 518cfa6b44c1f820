/*
 * Routes a user's choice of status source through a chain of checks before recording it and
 * refreshing the header and media lists. The checks run in this order: one of two package names is
 * installed, a folder URI exists, a permission is held, and a non-empty string is saved in
 * SharedHelper. Option 0 pairs the first package names with getShareUri and hasStoragePermission,
 * and option 1 pairs the w4b names with getSaveUri and hasAllFilesPermission. Each failed check
 * ends in a dialog instead of a change. On success the choice is written under "Selectedchoice" in
 * SharedHelper and also passed to the settings object. The two save methods do only that recording
 * step, without checks, and set a status directory instead of loading media.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.media.MediaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment: Fragment() {

    /**
     * Acts only when option is 0, and any other value returns without effect. It keeps the same
     * check chain as the option 0 branch of handleChoice but loads media differently.
     */
    private fun handleWhatsAppStatus(option: Int, choice: String) {
        if (option == 0) {
            // Either package name counts as installed, and the method moves on if at least one is
            // found. If neither is found, the install message dialog is shown.
            if (MediaHelper.isPackageInstalled(
                    requireActivity(),
                    "com.whatsapp"
                ) || MediaHelper.isPackageInstalled(
                    requireActivity(),
                    "com.WhatsApp"
                )
            ) {
                // A missing share URI shows the folder-empty message, and the permission and
                // saved-string checks are skipped.
                if (uriExists(requireActivity(), getShareUri())) {
                    // A missing permission and an empty saved string both end in
                    // showLanguageDialog with the same choice.
                    if (hasStoragePermission()) {
                        // The settings choice is set before the saved-string check, so it changes
                        // even when the flow ends in showLanguageDialog.
                        getSettings().setSelectedChoice(choice)
                        Log.i(
                            "Tag",
                            "showchoiceoption:  76576656   " + choice
                        )
                        // isNullOrEmpty treats both a missing key and "" as not set, and either
                        // routes to showLanguageDialog.
                        if (!SharedHelper.getString(
                                requireActivity(),
                                "WhatsAppStatuses"
                            ).isNullOrEmpty()
                        ) {
                            SharedHelper.putString(
                                requireActivity(),
                                "Selectedchoice",
                                choice
                            )
                            getSettings().setAppStatus("WhatsApp Running")
                            // Images and videos load in two separate coroutines on the main
                            // dispatcher, tied to the fragment's lifecycle. They run after this
                            // method returns, so the header updates below are applied first, and
                            // the loads are cancelled if that lifecycle ends.
                            lifecycleScope.launch(Dispatchers.Main) {
                                Log.i(
                                    "TAG",
                                    "showchoiceoption:  images call "
                                )
                                getSettings().loadImages(option)
                            }
                            lifecycleScope.launch(Dispatchers.Main) {
                                Log.i(
                                    "TAG",
                                    "showchoiceoption:  video call "
                                )
                                getSettings().loadVideos(option)
                            }
                            dataBinding.menuIcon
                                .setImageResource(R.drawable.chet_enel_ic_new)
                            dataBinding.subtitleText
                                .setText(choice)
                            dataBinding.navLayout
                                .isEnabled = true
                            getSettings().getSelectedChoiceData()
                                .n(choice)
                        } else {
                            showLanguageDialog(choice)
                        }
                    } else {
                        showLanguageDialog(choice)
                    }
                } else {
                    showMessageDialog2(
                        getString(R.string.the_selected_folder_is_empty)
                    )
                }
            } else {
                showMessageDialog(
                    getString(R.string.both_whatsapp_and_whatsapp_business_are_not_installed_on_your_device_please_install_any_of_them)
                )
            }
        }
    }

    /**
     * The same gated flow as above, but the option 0 branch loads images and videos directly on
     * the calling thread before navLayout is enabled. Option values other than 0 and 1 do nothing.
     */
    private fun handleChoice(option: Int, choice: String) {
        if (option == 0) {
            if (MediaHelper.isPackageInstalled(requireActivity(), "com.whatsapp") ||
                MediaHelper.isPackageInstalled(requireActivity(), "com.WhatsApp")
            ) {
                if (uriExists(requireActivity(), getShareUri())) {
                    if (hasStoragePermission()) {
                        getSettings().setSelectedChoice(choice)

                        if (!SharedHelper.getString(requireActivity(), "WhatsAppStatuses").isNullOrEmpty()) {

                            SharedHelper.putString(requireActivity(), "Selectedchoice", choice)
                            getSettings().setAppStatus("WhatsApp Running")
                            dataBinding.menuIcon.setImageResource(R.drawable.chet_enel_ic_new)
                            dataBinding.subtitleText.setText(choice)
                            getSettings().getSelectedChoiceData().n(choice)
                            // The option value is passed through to the loaders, so 0 here asks
                            // them for the first source.
                            getSettings().loadImages(option)
                            getSettings().loadVideos(option)
                            dataBinding.navLayout.isEnabled = true
                        } else {
                            showLanguageDialog(choice)
                        }
                    } else {

                        showLanguageDialog(choice)

                    }
                } else {
                    showMessageDialog2(
                        getString(R.string.the_selected_folder_is_empty)
                    )
                }
            } else {
                showMessageDialog(
                    getString(R.string.both_whatsapp_and_whatsapp_business_are_not_installed_on_your_device_please_install_any_of_them)
                )
            }
        } else if (option == 1) {
            // Option 1 checks the w4b package names, and its saved-string key is
            // "WhatsAppBusinessStatuses".
            if (MediaHelper.isPackageInstalled(requireActivity(), "com.whatsapp.w4b") ||
                MediaHelper.isPackageInstalled(requireActivity(), "com.WhatsApp.w4b")
            ) {
                // A missing save URI in this branch shows the not_installed string rather than the
                // folder-empty one.
                if (uriExists(requireActivity(), getSaveUri())) {
                    if (hasAllFilesPermission()) {

                        getSettings().setSelectedChoice(choice)

                        // In contrast to option 0, this success path does not call setAppStatus.
                        if (!SharedHelper.getString(requireActivity(), "WhatsAppBusinessStatuses").isNullOrEmpty()) {

                            SharedHelper.putString(requireActivity(), "Selectedchoice", choice)

                            dataBinding.menuIcon.setImageResource(R.drawable.chet_enel_ic_w4b)
                            dataBinding.subtitleText.setText(choice)
                            getSettings().setSelectedChoice(choice)
                            getSettings().getSelectedChoiceData().n(choice)

                            Log.i("TAG", "showchoiceoption: $option")
                            getSettings().loadImages(option)
                            getSettings().loadVideos(option)

                            dataBinding.navLayout.isEnabled = true
                        } else {
                            showLanguageDialog(choice)
                        }
                    } else {

                        showLanguageDialog(choice)
                    }
                } else {
                    showMessageDialog2(getString(R.string.not_installed))
                }
            } else {
                showMessageDialog(getString(R.string.neither_whatsapp_nor_whatsapp_business_is_installed_on_your_device_please_install_either_of_them))
            }
        }
    }

    /**
     * Records a choice with no install, URI, permission or saved-string checks. It updates
     * SharedHelper, the settings object and the header as the option 0 success path does, then
     * points settings at Common.STATUS_DIRECTORY instead of loading media.
     */
    private fun saveWhatsAppChoice(choice: String) {
        SharedHelper.putString(requireActivity(), "Selectedchoice", choice)
        getSettings().setAppStatus("WhatsApp Running")
        dataBinding.subtitleText.setText(choice)
        getSettings().setSelectedChoice(choice)
        getSettings().getSelectedChoiceData().n(choice)
        dataBinding.menuIcon.setImageResource(R.drawable.chet_enel_ic_new)
        getSettings().setStatusDirectory(Common.STATUS_DIRECTORY)
        dataBinding.navLayout.isEnabled = true
    }

    /**
     * Mirrors saveWhatsAppChoice for the w4b source, using its icon and
     * Common.BusinessSTATUS_DIRECTORY. It makes no setAppStatus call, so the earlier status text
     * is left in place.
     */
    private fun saveBusinessChoice(choice: String) {
        SharedHelper.putString(requireActivity(), "Selectedchoice", choice)
        dataBinding.subtitleText.setText(choice)
        getSettings().setSelectedChoice(choice)
        getSettings().getSelectedChoiceData().n(choice)
        dataBinding.menuIcon.setImageResource(R.drawable.chet_enel_ic_w4b)
        getSettings().setStatusDirectory(Common.BusinessSTATUS_DIRECTORY)
        dataBinding.navLayout.isEnabled = true
    }
}
