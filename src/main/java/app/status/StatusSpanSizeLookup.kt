package app.status

import androidx.recyclerview.widget.GridLayoutManager
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Span lookup for the status grid.
 */
internal class StatusSpanSizeLookup(
    private val fragment: VideoStatusFragment,
    private val defaultSpanSize: Int?,
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Returns [defaultSpanSize] for a position without a status while the adapter has items,
     * and 1 otherwise.
     *
     * @param i adapter position of the item being laid out.
     * @return span count for this position.
     */
    override fun getSpanSize(i: Int): Int {
        // Checks for a non-empty list so the positional lookup below runs only when items exist.
        val hasContent = fragment.adapter != null && fragment.adapter!!.currentList != null &&
            fragment.adapter!!.currentList.size > 0
        return if (hasContent) {
            // A null entry spans defaultSpanSize, which must then be non-null; a status takes one
            // span.
            val statusHelper = fragment.adapter?.currentList?.get(i) as StatusHelper?

            if (statusHelper != null) 1 else defaultSpanSize!!
        } else {
            // With no items, every position takes one span.
            1
        }
    }
}
