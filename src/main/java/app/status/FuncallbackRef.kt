package app.status

import kotlin.jvm.internal.FunctionReferenceImpl
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Bound reference to SavedStatusFragment::openStatusList
internal class FuncallbackRef(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    2, receiver, SavedStatusFragment::class.java,
    "openStatusList", "openStatusList(Ljava/util/ArrayList;Lwifi/analyzer/whousesmywifi/WhatsappStatusSaver/helper/StatusHelper;)V", 0
), (ArrayList<StatusHelper>, StatusHelper) -> Any? {
    /**
     * The arity 2 given to the superclass matches this invoke; both arguments go to openStatusList
     * unchanged.
     */
    override fun invoke(p1: ArrayList<StatusHelper>, p2: StatusHelper) {
        (receiver as SavedStatusFragment).openStatusList(p1, p2)
    }
}
