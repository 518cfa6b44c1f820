/*
 * Applies the stored choice as the active source. It persists choice.element under the
 * "Selectedchoice" key, shows it as the subtitle, saves it as the name and pushes it to the delete
 * live data. It then switches the menu icon, points the output at the business status directory,
 * re-enables the nav layout and shows the video adapter's empty state.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/** Stores WhatsApp Business as the selected choice and points the output at its status directory. */
internal class SelectBusinessChoice(
    private val fragment: StatusFragment,
    private val choice: Ref.ObjectRef<String>
) {
    fun run() {
        SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", choice.element)
        fragment.dataBinding.subtitleText.text = choice.element
        fragment.settings.saveName(choice.element)
        fragment.settings.logMessage("WhatsApp Business Running")
        fragment.settings.getDeleteLiveData().setValue( choice.element)
        fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
        fragment.settings.setOutputFile(Common.BusinessSTATUS_DIRECTORY)
        fragment.dataBinding.navLayout.isEnabled = true
        fragment.videoAdapter?.showEmptyState()
    }
}
