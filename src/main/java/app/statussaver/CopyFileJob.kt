package app.statussaver

import android.content.Context
import android.net.Uri
import android.util.Log
import media.MediaScanner
import java.io.File
import java.io.FileOutputStream

class CopyFileJob(private val context: Context, private val uri: Uri, private val file: java.io.File, private val fileName: String) {
    
    /**
     * Any exception, including a null input stream from openInputStream, ends the copy without
     * rethrowing, so the caller cannot tell a partial copy from a full one.
     */
    fun copy() {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)!!
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var read: Int
            // read() returns -1 at end of stream. Only the bytes actually read are written, so a
            // final short chunk is not padded.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            MediaScanner(context, file)
            Log.i("TAG", "copyFile: high version saveImageFile: 565656  " + fileName + " ")
            inputStream.close()
            outputStream.close()
        } catch (_: Exception) {
            return
        }
    }
}
