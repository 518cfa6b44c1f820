/*
 * Copies the content behind a Uri into a local file in 1 KB chunks, then passes the finished file
 * to MediaScanner. If any step throws, the file is deleted before the exception is rethrown to the
 * caller.
 */
package app.statussaver

import android.content.Context
import android.net.Uri
import android.util.Log
import media.MediaScanner
import java.io.File
import java.io.FileOutputStream

class CopyFileJob(private val context: Context, private val uri: Uri, private val file: java.io.File, private val fileName: String) {
    
    /**
     * Any exception, including a null input stream from openInputStream, deletes the partial file
     * and is rethrown to the caller.
     */
    fun copy() {
        try {
            context.contentResolver.openInputStream(uri)!!.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
            val buffer = ByteArray(1024)
            var read: Int
            // read returns -1 at the end of the stream. Only the bytes read in this round are
            // written, because the last chunk is usually shorter than the buffer.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            MediaScanner(context, file)
            Log.i("TAG", "copyFile: high version saveImageFile: 565656  " + fileName + " ")
            }
            }
        } catch (e: Exception) {
            file.delete()
            throw e
        }
    }
}
