package app.status

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SavedStatusFragment::showAdIfMoved
internal class ImageClickRefC(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    1, receiver, SavedStatusFragment::class.java,
    "showAdIfMoved", "showAdIfMoved(Z)V", 0
), (Boolean) -> Any? {
    /**
     * Forwards the flag to showAdIfMoved on the captured fragment.
     */
    override fun invoke(p1: Boolean) {
        (receiver as SavedStatusFragment).showAdIfMoved(
            p1
        )
    }
}
