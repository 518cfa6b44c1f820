/*
 * Copies the content behind a Uri into a local file in 8 KB chunks and then hands the file to
 * MediaScanner; on any exception the file is deleted and the error is only logged.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import media.MediaScanner
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream

internal suspend fun copyFileCoroutine(context1: Context, uri: Uri, file: File) {
    try {
        // With !!, a null stream from the resolver becomes an exception, which the catch below
        // handles like any other failure.
        val inputStream = context1.contentResolver.openInputStream(uri)!!
        inputStream.use {
        val outputStream = FileOutputStream(file)
        outputStream.use {

        val buffer = ByteArray(8192)
        var bytesRead: Int

        // read returns -1 at end of stream, and each pass writes only bytesRead bytes, so a final
        // read of 3000 out of 8192 copies exactly 3000.
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)

        }





            MediaScanner(context1, file)
            Log.e("TAG", "copyFile: high version saveImageFile: 565656  ")



        }
        }
    } catch (e: Exception) {
        // Keeps a half-written file from staying behind after a failure.
        file.delete()
        Log.i("Exception again ", "$e")
    }


}
