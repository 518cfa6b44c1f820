/*
 * Copies the content at a Uri into a file through a 1 KB buffer, closing both streams via use,
 * with no catch, so every failure reaches the caller.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import ads.AdsUtils
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream

internal suspend fun saveVideoCopyCoroutine(context1: Context?, uri: Uri, file: File) {

    Log.e(AdsUtils.logTag, "savevideoFileshare: 45456654 2 ")
    // A null context makes the safe calls give null, and !! then throws NullPointerException
    // before the output file is opened.
    context1?.contentResolver?.openInputStream(uri)!!.use { inputStream ->
    FileOutputStream(file).use { outputStream ->
    val buffer = ByteArray(1024)
    var bytesRead: Int
    Log.e(AdsUtils.logTag, "savevideoFileshare: 45456654 32")
    // Loops until read returns -1; a 2500-byte stream takes three passes, writing 1024, 1024 and
    // 452 bytes.
    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
        outputStream.write(buffer, 0, bytesRead)

    }
    }
    }

}
