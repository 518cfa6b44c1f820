/*
 * Applies the choice as SelectBusinessChoice does, but opens the second confirm dialog instead of
 * setting the output directory. It persists and displays choice.element, pushes it to the delete
 * live data and sets the business icon.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/** Stores WhatsApp Business as the selected choice when access has not been granted yet. */
internal class SelectWhatsAppChoice(
    private val fragment: StatusFragment,
    private val choice: Ref.ObjectRef<String>
) {
    /** Runs the non-access branch. */
    fun run() {
        // Access is re-checked when the launched coroutine runs, so if access was granted in
        // between, run does nothing.
        if (!fragment.hasAccess()) {
            SharedHelper.putString(fragment.requireActivity(), "Selectedchoice", choice.element)
            fragment.settings.logMessage("WhatsApp Business Running")
            fragment.dataBinding.subtitleText.text = choice.element
            fragment.settings.saveName(choice.element)
            fragment.settings.getDeleteLiveData().setValue(choice.element)
            fragment.dataBinding.menuIcon.setImageResource(R.drawable.whatsapp_business)
            fragment.showConfirmDialog2()
            fragment.dataBinding.navLayout.isEnabled = true
            fragment.videoAdapter?.showEmptyState()
        }
    }
}
