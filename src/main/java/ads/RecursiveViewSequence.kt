/*
 * Iterates all descendants of a view lazily, keeping a stack of child sequences; the starting view
 * itself is never yielded.
 */
package ads

import android.os.Build
import android.view.View
import android.view.ViewGroup
import kotlin.sequences.Sequence as ViewSequence

internal class RecursiveViewSequence(private val view: View) : ViewSequence<View> {
  override fun iterator(): Iterator<View> {
    return when (view) {
      is ViewGroup -> RecursiveViewIterator(view)
      else -> emptyList<View>().iterator()
    }
  }

  private class RecursiveViewIterator(view: View) : Iterator<View> {
    private val stack = mutableListOf(view.getChildViews())
    private var currentIterator = stack.removeLastElement().iterator()

    override fun hasNext(): Boolean {
      if (!currentIterator.hasNext() && stack.isNotEmpty()) {
        currentIterator = stack.removeLastElement().iterator()
      }
      return currentIterator.hasNext()
    }

    override fun next(): View {
      if (!hasNext()) throw NoSuchElementException()

      // A group's children are pushed but read only after the current siblings run out, so root
      // children A(a1, a2) and B(b1) come out as A, B, b1, a1, a2.
      val next = currentIterator.next()
      if (next is ViewGroup && next.childCount > 0) {
        stack += next.getChildViews()
      }
      return next
    }
  }
}

/**
 * Both branches remove and return the last element; the iterator calls it only while the stack is
 * non-empty.
 */
internal  fun <T> MutableList<T>.removeLastElement() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
    removeLast()
} else {
    removeAt(lastIndex)
}
