package app.status

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/** Shows adapter as a status grid in the columns chosen under "ViewAs" (2 until one is chosen). */
fun RecyclerView.showStatusGrid(adapter: ListAdapter<StatusHelper, *>): GridLayoutManager {
    val columns = SharedHelper.getString(context, "ViewAs").toIntOrNull() ?: 2
    val gridLayoutManager = GridLayoutManager(context, columns)
    gridLayoutManager.spanSizeLookup = StatusSpanSizeLookup(adapter, columns)
    layoutManager = gridLayoutManager
    this.adapter = adapter
    return gridLayoutManager
}

/**
 * Span lookup for the status grids: the photo grid (StatusAdapter) and the video grid (StatusAdapter2).
 */
class StatusSpanSizeLookup(
    private val adapter: ListAdapter<StatusHelper, *>?,
    private val defaultSpanSize: Int?,
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Returns [defaultSpanSize] for a position without a status while the adapter has items,
     * and 1 otherwise.
     * With no adapter or an empty list, every position takes one column. A null item takes
     * spanSize columns, and spanSize must then be non-null or this throws.
     *
     * @param i adapter position of the item being laid out.
     * @return span count for this position.
     */
    override fun getSpanSize(i: Int): Int {
        // Checks for a non-empty list so the positional lookup below runs only when items exist.
        val hasContent = adapter != null && adapter.currentList != null &&
            adapter.currentList.size > 0
        return if (hasContent) {
            // A null entry spans defaultSpanSize, which must then be non-null; a status takes one
            // span.
            val statusHelper = adapter?.currentList?.get(i) as StatusHelper?

            if (statusHelper != null) 1 else defaultSpanSize!!
        } else {
            // With no items, every position takes one span.
            1
        }
    }
}
