package app.status

import kotlin.jvm.internal.FunctionReferenceImpl
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Bound reference to SavedStatusFragment::funcallback
internal class FuncallbackRef(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    2, receiver, SavedStatusFragment::class.java,
    "funcallback", "funcallback(Ljava/util/ArrayList;Lwifi/analyzer/whousesmywifi/WhatsappStatusSaver/helper/StatusHelper;)V", 0
), (ArrayList<StatusHelper>, StatusHelper) -> Unit {
    /**
     * The arity 2 given to the superclass matches this invoke; both arguments go to funcallback
     * unchanged.
     */
    override fun invoke(p1: ArrayList<StatusHelper>, p2: StatusHelper) {
        (receiver as SavedStatusFragment).funcallback(p1, p2)
    }
}
