/*
 * Adapts a VideoStatusFragment to a (List<*>, StatusHelper) -> Unit value: invoke passes both
 * arguments unchanged through funcallback4 to saveStatusWithAd, holding the fragment for as long
 * as the callback is kept.
 */
package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Function reference bound to [VideoStatusFragment.saveStatusWithAd].
 */
internal class FuncallbackReferenceC(private val fragment: VideoStatusFragment) : (List<*>, StatusHelper) -> Unit {

    fun funcallback4(statuses: List<*>, statusHelper: StatusHelper) {
        fragment.saveStatusWithAd(statuses, statusHelper)
    }

    override fun invoke(statuses: List<*>, statusHelper: StatusHelper) {
        funcallback4(statuses, statusHelper)
    }
}
