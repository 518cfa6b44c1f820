/*
 * Runs saveStatusFallback on the IO dispatcher inside the given scope and suspends until it ends,
 * so a failure in it is rethrown at await.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun launchScopeCoroutine(screen: PlayerIntentScreen, scope1: CoroutineScope) {

    val job = scope1.async(Dispatchers.IO) {
        screen.saveStatusFallback()
    }
    job.await()


}
