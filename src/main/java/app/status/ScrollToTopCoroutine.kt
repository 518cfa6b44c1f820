package app.status

import kotlinx.coroutines.delay

suspend fun StatusPhotoFragment.scrollToTop() {
    delay(100)
    // The binding is read after the delay, so no scroll happens once it is null.
    getBinding()?.recyclerView?.scrollToPosition(0)
}
