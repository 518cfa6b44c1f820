/*
 * Adapts a VideoStatusFragment to a (List<*>, StatusHelper) -> Unit value: invoke passes both
 * arguments unchanged through funcallback3 to saveStatusWithAd, holding the fragment for as long
 * as the callback is kept.
 */
package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Function reference bound to [VideoStatusFragment.saveStatusWithAd].
 */
internal class FuncallbackReferenceB(private val fragment: VideoStatusFragment) : (List<*>, StatusHelper) -> Unit {

    fun funcallback3(statuses: List<*>, statusHelper: StatusHelper) {
        fragment.saveStatusWithAd(statuses, statusHelper)
    }

    override fun invoke(statuses: List<*>, statusHelper: StatusHelper) {
        funcallback3(statuses, statusHelper)
    }
}
