package app.status

import kotlinx.coroutines.delay

suspend fun StatusPhotoFragment.scrollToTop() {
    delay(100)
    // The binding is read after the delay.
    binding.recyclerView.scrollToPosition(0)
}
