package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Applies the choice without the install, URI, permission or stored-path checks that
 * ShowChoiceOption makes. The save directory is taken from Common.STATUS_DIRECTORY.
 */
internal suspend fun StatusFragment.ApplyWhatsAppChoice(choice: String) {
    SharedHelper.setPreference(
        requireActivity(),
        "Selectedchoice",
        choice
    )

    dataBinding.subtitleText.text = choice
    settings.selectedChoice = choice
    settings.setStatusText(   "WhatsApp Running")
    settings.selectedLiveData.setValue(choice)
    dataBinding.menuIcon.setImageResource(R.drawable.hugeicons_whatsapp)
    settings.setSaveDirectory(Common.STATUS_DIRECTORY)
    dataBinding.navLayout.isEnabled = true
    settingsStore?.showEmptyState()
}
