package wifi.analyzer.whousesmywifi

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.media.MediaHelper
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

class StatusFragment : Fragment() {
    // Choice 0 is WhatsApp, choice 1 is WhatsApp Business.
    private suspend fun selectChoiceCoroutine(
        i: IntRef,
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        if (i.element == 0) {
            // Both spellings of the package name are accepted, and either one being installed is
            // enough.
            if (MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp"
                ) || MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp"
                )
            ) {
                // The folder is checked before the permission, so a missing folder shows the
                // directory message even when permission is also missing.
                if (fragment.uriExists(fragment.requireActivity(), fragment.getShareUri())) {
                    if (fragment.hasStoragePermission()) {
                        // This is stored before the saved-statuses check, so it stays set even
                        // when the dialog is shown instead.
                        fragment.settings.setSelectedStatus( selected.element);
                        Log.i("Tag", "showchoiceoption:  76576656   " + selected.element);
                        val preference = SharedHelper.getPreference(
                            fragment.requireActivity(),
                            "WhatsAppStatuses"
                        )
                        // A null or empty saved value leads to the same dialog as a missing
                        // permission.
                        if (preference != null && !preference.isEmpty()) {
                            SharedHelper.savePreference(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selected.element
                            )
                            // Images and videos load in two separate jobs on the IO pool, and
                            // neither is awaited. The views below are updated before either job
                            // finishes, and both jobs are cancelled with the fragment's lifecycle.
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.logImagesCoroutine( i)
                            }

                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.logVideosCoroutine( i)
                            }

                            fragment.settings.setRunningStatus(
                                "WhatsApp Running"
                            );

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
                            fragment.dataBinding.subtitleText.text = selected.element
                            // The navigation layout is enabled only after a selection passes every
                            // check.
                            fragment.dataBinding.navLayout.apply {
                                isEnabled = true
                            }
                            fragment.settings.statusLiveData.value = selected.element

                            fragment.settingsStore?.showEmptyState()

                        } else {
                            fragment.showLanguageDialog(selected.element);
                        }
                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_whatsapp));
                }
            } else {
                fragment.showMessageDialog(fragment.getString(R.string.whatsapp_not_installed));
            }
        } else if (i.element == 1) {
            // This returns early only when neither spelling of the business package is installed.
            // The early return skips every later step.
            if (!MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp.w4b"
                ) && !MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp.w4b"
                )
            ) {
                fragment.showMessageDialog(fragment.getString(R.string.business_not_installed));
                return;
            }
            // Business uses the save URI and the all-files permission. Choice 0 uses the share URI
            // and the storage permission instead.
            if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                if (fragment.hasAllFilesPermission()) {
                    val savedStatus = SharedHelper.getPreference(
                        fragment.requireActivity(),
                        "WhatsAppBusinessStatuses"
                    )
                    if (savedStatus != null && !savedStatus.isEmpty()) {
                        SharedHelper.savePreference(
                            fragment.requireActivity(),
                            "Selectedchoice",
                            selected.element
                        )
                        Log.i("TAG", "showchoiceoption 666 : ${i.element} listItems[i]  " + selected.element)
                        fragment.settings.setRunningStatus("WhatsApp Business Running");
                        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
                        fragment.dataBinding.subtitleText.text = selected.element
                        fragment.settings.setSelectedStatus(selected.element)
                        fragment.settings.statusLiveData.value = selected.element
                        Log.i("TAG", "showchoiceoption 666 : ${i.element}")
                        // In this function only the business branch records the index. Choice 0
                        // leaves the selected and saved index as they were.
                        fragment.settings.setSelectedIndex(i.element);
                        fragment.settings.setSavedIndex(i.element);

                        fragment.dataBinding.navLayout.apply {
                            isEnabled = true
                        }
                        fragment.settingsStore?.showEmptyState()

                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showLanguageDialog(selected.element);
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        }
    }

    /**
     * This makes the same checks and shows the same messages as selectChoiceCoroutine. It starts
     * no image or video loading, and choice 0 also records the selected and saved index.
     */
    private suspend fun selectChoiceFallbackCoroutine(
        i: IntRef,
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        if (i.element == 0) {
            if (MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp"
                ) || MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp"
                )
            ) {
                if (fragment.uriExists(fragment.requireActivity(), fragment.getShareUri())) {
                    if (fragment.hasStoragePermission()) {
                        fragment.settings.setSelectedStatus( selected.element);

                        val preference = SharedHelper.getPreference(
                            fragment.requireActivity(),
                            "WhatsAppStatuses"
                        )
                        if (preference != null && !preference.isEmpty()) {
                            SharedHelper.savePreference(
                                fragment.requireActivity(),
                                "Selectedchoice",
                                selected.element
                            )
                            fragment.settings.setRunningStatus(
                                "WhatsApp Running"
                            );

                            fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
                            fragment.dataBinding.subtitleText.text = selected.element
                            fragment.settings.statusLiveData.value = selected.element
                            fragment.settings.setSelectedIndex(i.element);
                            fragment.settings.setSavedIndex(i.element);

                            fragment.dataBinding.navLayout.apply {
                                isEnabled = true
                            }
                            fragment.settingsStore?.showEmptyState()

                        } else {
                            fragment.showLanguageDialog(selected.element);
                        }
                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_whatsapp));
                }
            } else {
                fragment.showMessageDialog(fragment.getString(R.string.whatsapp_not_installed));
            }
        } else if (i.element == 1) {
            if (!MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.whatsapp.w4b"
                ) && !MediaHelper.isPackageInstalled(
                    fragment.requireActivity(),
                    "com.WhatsApp.w4b"
                )
            ) {
                fragment.showMessageDialog(fragment.getString(R.string.business_not_installed));
                return;
            }
            if (fragment.uriExists(fragment.requireActivity(), fragment.getSaveUri())) {
                if (fragment.hasAllFilesPermission()) {
                    // This is set before the saved-statuses check, so it stays set when the dialog
                    // is shown. It is set again below on success.
                    fragment.settings.setSelectedStatus( selected.element);
                    val savedStatus = SharedHelper.getPreference(
                        fragment.requireActivity(),
                        "WhatsAppBusinessStatuses"
                    )
                    if (savedStatus != null && !savedStatus.isEmpty()) {
                        SharedHelper.savePreference(
                            fragment.requireActivity(),
                            "Selectedchoice",
                            selected.element
                        )
                        fragment.settings.setRunningStatus("WhatsApp Business Running");
                        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
                        fragment.dataBinding.subtitleText.text = selected.element
                        fragment.settings.setSelectedStatus(selected.element)
                        fragment.settings.statusLiveData.value = selected.element
                        Log.i("TAG", "showchoiceoption: ${i.element}")
                        fragment.settings.setSelectedIndex(i.element);
                        fragment.settings.setSavedIndex(i.element);

                        fragment.dataBinding.navLayout.apply {
                            isEnabled = true
                        }
                        fragment.settingsStore?.showEmptyState()

                    } else {
                        fragment.showLanguageDialog(selected.element);
                    }
                } else {
                    fragment.showLanguageDialog(selected.element);
                }
            } else {
                fragment.showMessageDialog2(fragment.getString(R.string.go_to_directory_messgae_business_w))
            }
        }
    }

    /**
     * Applies the WhatsApp choice with no install, folder or permission check. The status
     * directory becomes Common.STATUS_DIRECTORY.
     */
    private suspend fun applyWhatsAppStatusCoroutine(
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        SharedHelper.savePreference(
            fragment.requireActivity(),
            "Selectedchoice",
            selected.element
        )
        fragment.dataBinding.subtitleText.text = selected.element
        fragment.settings.setSelectedStatus(selected.element)
        fragment.settings.setRunningStatus("WhatsApp Running");
        fragment.settings.statusLiveData.value = selected.element
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.menuicon)
        fragment.settings.setStatusDirectory(Common.STATUS_DIRECTORY);

        fragment.dataBinding.navLayout.apply {
            isEnabled = true
        }
        fragment.settingsStore?.showEmptyState()

    }

    /**
     * Business counterpart of applyWhatsAppStatusCoroutine, also with no checks. The status
     * directory becomes Common.BusinessSTATUS_DIRECTORY.
     */
    private suspend fun applyBusinessStatusCoroutine(
        fragment: StatusFragment,
        selected: ObjectRef<String>
    ) {
        SharedHelper.savePreference(
            fragment.requireActivity(),
            "Selectedchoice",
            selected.element
        );
        fragment.settings.setRunningStatus("WhatsApp Business Running");

        fragment.dataBinding.subtitleText.text = selected.element
        fragment.settings.setSelectedStatus(selected.element)
        fragment.settings.statusLiveData.value = selected.element
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
        fragment.settings.setStatusDirectory(Common.BusinessSTATUS_DIRECTORY);
        fragment.dataBinding.navLayout.apply {
            isEnabled = true
        }
        fragment.settingsStore?.showEmptyState()

    }
}
