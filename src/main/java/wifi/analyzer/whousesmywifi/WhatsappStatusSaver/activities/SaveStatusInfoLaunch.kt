/*
 * Runs saveStatusInfoWork on the IO dispatcher and suspends the caller until it finishes,
 * rethrowing any exception it raises.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.saveStatusInfoLaunch(whousesmywifi: TapImageStatus) {
    async(Dispatchers.IO) {

        saveStatusInfoWork(whousesmywifi)

    }.await()
}
