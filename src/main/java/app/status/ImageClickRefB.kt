package app.status

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SavedStatusFragment::imageitemclickCallback
internal class ImageClickRefB(receiver: SavedStatusFragment) : FunctionReferenceImpl(
    1, receiver, SavedStatusFragment::class.java,
    "imageitemclickCallback", "imageitemclickCallback(Z)V", 0
), (Boolean) -> Unit {
    /**
     * Forwards the flag to imageitemclickCallback on the captured fragment.
     */
    override fun invoke(p1: Boolean) {
        (receiver as SavedStatusFragment).imageitemclickCallback(
            p1
        )
    }
}
