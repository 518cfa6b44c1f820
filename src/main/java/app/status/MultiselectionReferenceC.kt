/*
 * Adapts a VideoStatusFragment to an (ArrayList<*>) -> Unit value; invoke hands the selected list
 * unchanged through multiselectionlistfun4 to setSelectedStatuses.
 */
package app.status

/**
 * Function reference bound to [VideoStatusFragment.setSelectedStatuses].
 */
internal class MultiselectionReferenceC(private val fragment: VideoStatusFragment) : (ArrayList<*>) -> Unit {

    fun multiselectionlistfun4(selectedItems: ArrayList<*>) {
        fragment.setSelectedStatuses(selectedItems)
    }

    override fun invoke(selectedItems: ArrayList<*>) {
        multiselectionlistfun4(selectedItems)
    }
}
