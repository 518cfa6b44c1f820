/*
 * Adds to a shared count each status whose document name has no file in a folder, and sets a
 * shared flag when any is missing.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref
import java.io.File
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

internal suspend fun DownloadCheckCoroutine(statuses: Ref.ObjectRef<Any?>, file: File, count: Ref.IntRef, changed: Ref.BooleanRef) {
    if (statuses.element == null) return
    if ((statuses.element as List<StatusHelper>).size <= 0) return
    try {
        val status = statuses.element as List<StatusHelper>?
        status?.forEach {
            val docSize = it.getdoc()!!.name!!

            val exists = File(file, docSize).exists()
            if (!exists) {
                // Count is added to, not reset: three statuses with one file present raise it by
                // two.
                count.element = count.element + 1
                changed.element = true
            }
        }
    } catch (e: Exception) {
        Log.i("TAG", "checkifdownloaded: " + e.message)
    }
}
