/*
 * A function object that passes each list it is given to multiselectionlistfun on the
 * StatusPhotoFragment it holds.
 */
package app.status

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class MultiSelectionListReference(private val receiverMulti: StatusPhotoFragment) : (ArrayList<StatusHelper>) -> Unit {
    override fun invoke(list: ArrayList<StatusHelper>) {
        receiverMulti.multiselectionlistfun(list)
    }
}
