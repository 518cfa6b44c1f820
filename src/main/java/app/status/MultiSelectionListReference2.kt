package app.status

/**
 * Same forwarding as MultiSelectionListReference; keeps a strong reference to the fragment.
 */
class MultiSelectionListReference2(private val receiverMulti: StatusPhotoFragment) : (ArrayList<StatusModel?>) -> Unit {
    override fun invoke(list: ArrayList<StatusModel?>) {
        receiverMulti.multiselectionlistfun(list)
    }
}
