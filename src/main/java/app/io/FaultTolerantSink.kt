/*
 * Wraps a delegate so that the first IOException from v, flush or close sets failed and is passed
 * to onException once; after that, each call returns without reaching the delegate.
 */
package app.io

import e7.a0_2
import e7.c_2
import e7.l_2
import java.io.IOException

/** Forwards to [delegate] until the first IOException, reports it once and ignores all later calls. */
internal open class FaultTolerantSink(
    delegate: a0_2,
    private val onException: (IOException) -> Unit,
) : l_2(delegate) {
  var failed = false

  override fun v(
      source: c_2,
      byteCount: Long,
  ) {
    if (failed) {
      // After a failure, byteCount is skipped on source instead of being forwarded, so callers
      // continue without an error.
      source.skip(byteCount)
      return
    }

    try {
      super.v(source, byteCount)
    } catch (e: IOException) {
      failed = true
      onException(e)
    }
  }

  override fun flush() {
    if (failed) return

    try {
      super.flush()
    } catch (e: IOException) {
      failed = true
      onException(e)
    }
  }

  override fun close() {
    if (failed) return

    try {
      super.close()
    } catch (e: IOException) {
      failed = true
      onException(e)
    }
  }
}
