/*
 * A function object that passes a status list, one status and a position unchanged to funcallback
 * on the fragment it holds.
 */
package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class StatusCallbackReference(private val recev: StatusPhotoFragment) : (List<StatusHelper>, StatusHelper, Int) -> Unit {
    override fun invoke(statuses: List<StatusHelper>, status: StatusHelper, position: Int) {
        recev.funcallback(statuses, status, position)
    }
}
