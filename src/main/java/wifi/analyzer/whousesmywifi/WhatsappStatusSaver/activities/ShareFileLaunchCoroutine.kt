/*
 * Runs shareFileProviderCoroutine for the screen on the IO dispatcher within the given scope and
 * suspends until it ends, rethrowing its failure at await.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun shareFileLaunchCoroutine(screen: PlayerIntentScreen, scope1: CoroutineScope) {

    val job = scope1.async(Dispatchers.IO) {
        shareFileProviderCoroutine(screen)

    }

    job.await()


}
