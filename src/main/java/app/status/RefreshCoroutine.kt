/*
 * Waits 1.5 seconds, then calls dismissWhenReady on the fragment.
 */
package app.status

import kotlinx.coroutines.delay

suspend fun VideoStatusFragment.refreshCoroutine() {
    delay(1500)
    dismissWhenReady()
}
