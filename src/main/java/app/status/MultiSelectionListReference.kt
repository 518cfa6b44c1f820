package app.status

/**
 * Forwards the selection list unchanged to the fragment's multiselectionlistfun.
 */
class MultiSelectionListReference(private val receiverMulti: StatusPhotoFragment) : (ArrayList<StatusModel?>) -> Unit {
    override fun invoke(list: ArrayList<StatusModel?>) {
        receiverMulti.multiselectionlistfun(list)
    }
}
