/*
 * Performs the same missing-file count as DownloadCheckCoroutine, but its checks and casts all sit
 * inside the try, and any exception is dropped without logging.
 */
package wifi.analyzer.whousesmywifi

import kotlin.jvm.internal.Ref
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

private suspend fun DownloadCheckQuietCoroutine(statuses: Ref.ObjectRef<Any?>, file: File, count: Ref.IntRef, changed: Ref.BooleanRef) {
    try {
        if (statuses.element == null) return
        if ((statuses.element as List<StatusHelper>).size <= 0) return
        val status = statuses.element as List<StatusHelper>?
        status?.forEach {
            // A null document or name throws, which ends the loop and keeps the increments made
            // before it.
            val docSize = it.getdoc()!!.name!!
            val exists = File(file, docSize).exists()
            if (!exists) {
                count.element = count.element + 1
                changed.element = true
            }
        }
    } catch (_: Exception) {
    }
}
