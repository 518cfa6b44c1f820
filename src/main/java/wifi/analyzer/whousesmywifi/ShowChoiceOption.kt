/*
 * Handles a pick from a two-entry choice list, where index 0 targets the package "com.whatsapp"
 * and index 1 targets "com.whatsapp.w4b". Each branch runs a chain of gates in order: the package
 * is installed, a URI exists, then a permission check. A missing package or URI ends in a message
 * dialog. A missing permission, or no value stored in the branch's path preference, ends in
 * showLanguageDialog. Only when every gate passes is the choice saved under "Selectedchoice" and
 * the settings and UI updated. Any other index does nothing.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.media.MediaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.helper.SharedHelper

internal suspend fun StatusFragment.ShowChoiceOption(i: Int, listItems: String) {
                if (i == 0) {
                    // Two spellings of the package name are checked, and either one being
                    // installed is enough to continue.
                    if (MediaHelper.isPackageInstalled(
                            requireActivity(),
                            "com.whatsapp"
                        )  || MediaHelper.isPackageInstalled(
                            requireActivity(),
                            "com.WhatsApp"
                        )
                    ) {
                        // Index 0 checks getShareUri() with hasStoragePermission, while index 1
                        // checks getSaveUri() with hasAllFilesPermission. A missing URI shows
                        // showMessageDialog2 rather than the not-installed dialog.
                        if (uriExists(requireActivity(), getShareUri())) {
                            if (hasStoragePermission()) {
                                // This is set before the stored-path check, so selectedChoice
                                // holds listItems even when the flow ends in showLanguageDialog.
                                settings.selectedChoice = listItems
                                val currentPath =
                                    SharedHelper.getPreference(
                                        requireActivity(),
                                        "WhatsAppStatuses"
                                    )
                                // Both null and empty count as unset: an empty string routes to
                                // showLanguageDialog just as a missing key does.
                                if (currentPath.isNullOrEmpty()) {



                                    showLanguageDialog(listItems)
                                } else {
                                    // The choice is persisted first, so it is already stored
                                    // before the loaders and UI updates below run.
                                    SharedHelper.setPreference(
                                        requireActivity(),
                                        "Selectedchoice",
                                        listItems
                                    )

                                    // The two loaders run as separate coroutines on the main
                                    // dispatcher in lifecycleScope. This function returns without
                                    // waiting for them, and they are cancelled when the fragment's
                                    // lifecycle is destroyed.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        showImageChoiceOption(i)
                                    }
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        showVideoChoiceOption(i)
                                    }

                                    // Unlike index 1, this branch leaves selectedIndex and
                                    // savedIndex untouched.
                                    settings.setStatusText( "WhatsApp Running")
                                    dataBinding.menuIcon.setImageResource(R.drawable.hugeicons_whatsapp)
                                    dataBinding.subtitleText.text = listItems
                                    dataBinding.navLayout.isEnabled = true
                                    settings.selectedLiveData.setValue(listItems)
                                    settingsStore?.showEmptyState()
                                }
                            } else {

                                // Without permission, the same dialog as for a missing path is
                                // shown, and it is given listItems.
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
                }
                else if (i == 1) {
                    if (MediaHelper.isPackageInstalled(
                            requireActivity(),
                            "com.whatsapp.w4b"
                        )  || MediaHelper.isPackageInstalled(
                            requireActivity(),
                            "com.WhatsApp.w4b"
                        )
                    ) {
                        if (uriExists(requireActivity(), getSaveUri())) {
                            // Index 1 uses hasAllFilesPermission instead of hasStoragePermission.
                            if (hasAllFilesPermission()) {
                                val currentPath =
                                    SharedHelper.getPreference(
                                        requireActivity(),
                                        "WhatsAppBusinessStatuses"
                                    )

                                // Here selectedChoice is not set before the check, so a failed
                                // path check leaves it unchanged.
                                if (currentPath.isNullOrEmpty()) {



                                    showLanguageDialog(listItems)
                                } else {

                                    SharedHelper.setPreference(
                                        requireActivity(),
                                        "Selectedchoice",
                                        listItems
                                    )
                                    Log.i("TAG", "showchoiceoption 666 : $i listItems[i]  $listItems")
                                    settings.setStatusText( "WhatsApp Business Running")
                                    dataBinding.menuIcon.setImageResource(R.drawable.local_whatsapp_business)
                                    dataBinding.subtitleText.text = listItems
                                    settings.selectedChoice = listItems
                                    settings.selectedLiveData.setValue(listItems)

                                    Log.i("TAG", "showchoiceoption 666 : $i")

                                    // Both indexes receive i, which is always 1 in this branch.
                                    settings.selectedIndex = i

                                   settings.savedIndex=i
                                    dataBinding.navLayout.isEnabled = true
                                    settingsStore?.showEmptyState()
                                }
                            } else {

                                showLanguageDialog(listItems)
                            }
                        } else {
                            val message = getString(R.string.text_showwhatsbusi2)
                            showMessageDialog2(message)
                        }
                    } else {
                        val message = getString(R.string.text_showwhatsbusi)
                        showMessageDialog(message)
                    }
                }
}
