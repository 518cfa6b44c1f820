/*
 * Runs the same gate chain as ShowChoiceOption for index 0 and index 1: package installed under
 * either spelling, URI present, then permission and a stored path. It ends in the same message
 * dialogs or showLanguageDialog on failure. On success it persists "Selectedchoice" and updates
 * the status, icon, subtitle and live data. It launches no image or video loaders, records
 * selectedIndex and savedIndex in both branches, and shows the empty state through videoAdapter
 * rather than settingsStore.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import app.media.MediaHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun StatusFragment.ShowChoiceOptionQuiet(i: Int, listItems: String) {
    if (i == 0) {
        if (MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.whatsapp"
            ) || MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.WhatsApp"
            )
        ) {
            // A missing share URI shows showMessageDialog2, and the permission and path checks are
            // skipped.
            if (uriExists(requireActivity(), getShareUri())) {
                if (hasStoragePermission()) {
                    // This is set before the path check, so it stays set even if
                    // showLanguageDialog is reached.
                    settings.selectedChoice = listItems
                    val currentPath =
                        SharedHelper.getPreference(
                            requireActivity(),
                            "WhatsAppStatuses"
                        )
                    if (currentPath.isNullOrEmpty()) {


                        showLanguageDialog(listItems)
                    } else {
                        SharedHelper.setPreference(
                            requireActivity(),
                            "Selectedchoice",
                            listItems
                        )

                        settings.setStatusText("WhatsApp Running")
                        dataBinding.menuIcon.setImageResource(R.drawable.hugeicons_whatsapp)
                        dataBinding.subtitleText.text = listItems
                        settings.selectedLiveData.setValue(listItems)
                        // For index 0, both indexes become 0, which ShowChoiceOption does not do.
                        settings.selectedIndex = i

                        settings.savedIndex = i
                        dataBinding.navLayout.isEnabled = true
                        // videoAdapter may be null, in which case no empty state is shown.
                        videoAdapter?.showEmptyState()
                    }
                } else {

                    showLanguageDialog(listItems)
                }
            } else {
                val message = getString(R.string.text_showwhatsappmsg1)
                showMessageDialog2(message)
            }
        } else {
            val message = getString(R.string.text_showwhatsappmsg)
            showMessageDialog(message)
        }
    } else if (i == 1) {
        if (MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.whatsapp.w4b"
            ) || MediaHelper.isPackageInstalled(
                requireActivity(),
                "com.WhatsApp.w4b"
            )
        ) {
            if (uriExists(requireActivity(), getSaveUri())) {
                if (hasAllFilesPermission()) {

                    // Setting this before the path check mirrors index 0, and it is written again
                    // below on success.
                    settings.selectedChoice = listItems
                    val currentPath =
                        SharedHelper.getPreference(
                            requireActivity(),
                            "WhatsAppBusinessStatuses"
                        )

                    if (currentPath.isNullOrEmpty()) {


                        showLanguageDialog(listItems)
                    } else {



                        SharedHelper.setPreference(
                            requireActivity(),
                            "Selectedchoice",
                            listItems
                        )
                        settings.setStatusText("WhatsApp Business Running")
                        dataBinding.menuIcon.setImageResource(R.drawable.local_whatsapp_business)
                        dataBinding.subtitleText.text = listItems
                        settings.selectedChoice = listItems
                        settings.selectedLiveData.setValue(listItems)
                        Log.i("TAG", "showchoiceoption: $i")
                        // Both indexes become 1 here.
                        settings.selectedIndex = i


                        settings.savedIndex = i
                        dataBinding.navLayout.isEnabled = true
                        videoAdapter?.showEmptyState()
                    }
                } else {

                    // A missing all-files permission falls back to the same dialog as an empty
                    // stored path.
                    showLanguageDialog(listItems)
                }
            }

            else {
                val message = getString(R.string.text_showwhatsbusi2)
                showMessageDialog2(message)
            }
        } else {

            // Neither business package spelling is installed, so only the not-installed message is
            // shown.
            val message = getString(R.string.text_showwhatsbusi)
            showMessageDialog(message)
        }
    }
}
