package app.status

import kotlin.jvm.internal.FunctionReferenceImpl
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Bound reference to SavedStatusFragment::updateStatusCount
internal class MultiSelectionRefD(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    1, receiver, SavedStatusFragment::class.java,
    "updateStatusCount", "updateStatusCount(Ljava/util/ArrayList;)V", 0
), (ArrayList<StatusHelper>) -> Any? {
    /**
     * Passes the list unchanged to updateStatusCount on the fragment captured at construction.
     */
    override fun invoke(p1: ArrayList<StatusHelper>) {
        (receiver as SavedStatusFragment).updateStatusCount(
            p1
        )
    }
}
