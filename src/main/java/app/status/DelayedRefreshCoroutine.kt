/*
 * Suspends for 1500 milliseconds, then calls dismissWhenReady on the fragment.
 */
package app.status

import kotlinx.coroutines.delay

suspend fun StatusPhotoFragment.delayedRefresh() {
    delay(1500)
    dismissWhenReady()
}
