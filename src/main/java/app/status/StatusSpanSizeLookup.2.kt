package app.status

import androidx.recyclerview.widget.GridLayoutManager
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class StatusSpanSizeLookup(private val fragment: StatusPhotoFragment, private val spanSize: Int?) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * With no adapter or an empty list, every position takes one column. A null item takes
     * spanSize columns, and spanSize must then be non-null or this throws.
     */
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.getAdapter()
        // Handle null or empty list
        return if (adapter == null || adapter.currentList == null || adapter.currentList.size <= 0) {
            1
        } else if (adapter.currentList[position] as StatusHelper? == null) {
            // a null item spans the given number of columns
            spanSize!!
        } else 1// regular item span size
    }
}
