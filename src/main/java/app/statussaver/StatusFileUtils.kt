/*
 * Saves a status file into a public Downloads folder. saveStatusFromUri takes the target name from
 * the StatusHelper's document and skips the copy when that file already exists. Otherwise it runs
 * CopyFileJob on the IO dispatcher from a Main-thread coroutine and then shows a toast.
 * getStatusDir and getVideosDir create their folders the first time they are used.
 */
package app.statussaver

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import wifi.analyzer.whousesmywifi.R
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.CustomToast
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

object StatusFileUtils {
    /**
     * If resolving or creating the Downloads folder throws, a relative File named WhatsApp Status
     * is returned, and that folder is not created.
     */
    fun getStatusDir(context: Context): File {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return File(@Suppress("DEPRECATION") Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver").apply { if (!exists()) mkdirs() }
            }
            return File(@Suppress("DEPRECATION") Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver").apply { if (!exists()) mkdirs() }
        } catch (_: Exception) {
            return File("WhatsApp Status")
        }
    }

    /**
     * Uses the same fallback as getStatusDir, so on failure both methods return the same relative
     * path.
     */
    fun getVideosDir(context: Context): File {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return File(@Suppress("DEPRECATION") Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Videos").apply { if (!exists()) mkdirs() }
            }
            return File(@Suppress("DEPRECATION") Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Videos").apply { if (!exists()) mkdirs() }
        } catch (_: Exception) {
            return File("WhatsApp Status")
        }
    }

    fun saveStatusFromUri(uri: Uri, context: Context, statusHelper: StatusHelper) {
        try {
            val cursor = context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
            cursor?.moveToFirst()
            cursor?.close()
            // The name comes from the helper's current document, not from the Uri. A null document
            // or name gives the string "null".
            val fileName = statusHelper.getdoc()?.name.toString()
            val file = java.io.File(getStatusDir(context), fileName)
            val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable -> }
            // An existing file with that name is not overwritten; the user only sees the
            // already-available toast.
            if (!file.exists()) {
                GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
                    try {
                        val result = GlobalScope.async(Dispatchers.IO + exceptionHandler) { CopyFileJob(context, uri, file, fileName).copy() }
                        // await rethrows a copy failure here, and the early return means no saved
                        // toast is shown. By then CopyFileJob has already deleted the partial
                        // file.
                        result.await()
                    } catch (_: Exception) {
                        return@launch
                    }
                    try {
                        CustomToast(context, context.getString(R.string.saved)).show()
                    } catch (e: Exception) {
                    }
                }
            } else {
                CustomToast(context, context.getString(R.string.aleradyavlible)).show()
            }
        } catch (_: Exception) {
            return
        }
    }
}
