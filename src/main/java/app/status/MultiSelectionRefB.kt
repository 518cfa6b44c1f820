package app.status

import kotlin.jvm.internal.FunctionReferenceImpl
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Bound reference to SavedStatusFragment::multiselectionlistfun
internal class MultiSelectionRefB(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    1, receiver, SavedStatusFragment::class.java,
    "multiselectionlistfun", "multiselectionlistfun(Ljava/util/ArrayList;)V", 0
), (ArrayList<StatusHelper>) -> Unit {
    /**
     * Passes the list unchanged to multiselectionlistfun on the fragment captured at construction.
     */
    override fun invoke(p1: ArrayList<StatusHelper>) {
        (receiver as SavedStatusFragment).multiselectionlistfun(
            p1
        )
    }
}
