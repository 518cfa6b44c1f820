/*
 * Iterates only the direct children of a view, yielding nothing for a view that is not a
 * ViewGroup.
 */
package ads

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.Sequence as ViewSequence
import java.util.ConcurrentModificationException

internal class ChildViewSequence(private val view: View) : ViewSequence<View> {
  override fun iterator(): Iterator<View> {
    return when (view) {
      is ViewGroup -> ChildViewIterator(view)
      else -> emptyList<View>().iterator()
    }
  }

  private class ChildViewIterator(private val view: ViewGroup) : Iterator<View> {
    /**
     * Captured once; each hasNext compares it with the live count and throws
     * ConcurrentModificationException if a child was added or removed during iteration.
     */
    private val childCount = view.childCount
    private var index = 0

    override fun hasNext(): Boolean {
      verifyChildCount()
      return index < childCount
    }

    override fun next(): View {
      if (!hasNext()) throw NoSuchElementException()
      return view.getChildAt(index++)
    }

    fun verifyChildCount() {
      if (childCount != view.childCount) throw ConcurrentModificationException()
    }
  }
}
