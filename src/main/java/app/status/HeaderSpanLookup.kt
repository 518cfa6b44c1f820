package app.status

import androidx.recyclerview.widget.GridLayoutManager

// Null items (headers) take the full given span, all others one cell
class HeaderSpanLookup(
    private val fragment: SavedStatusFragment,
    private val spanSize: Int?
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * spanSize is read only for null items, so a null spanSize fails only at a header position.
     */
    override fun getSpanSize(i: Int): Int =
        if (fragment.adapter.getItems().get(i) == null) spanSize!! else 1
}
