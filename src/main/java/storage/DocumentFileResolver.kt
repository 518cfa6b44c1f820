package storage

import android.content.Context
import android.os.Environment
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * The File behind a DocumentFile: a file:// document is its own path, a document of the primary external
 * storage ("primary:Android/media/…") maps below the storage root. Any other document gives null.
 */
object DocumentFileResolver {

    @JvmStatic
    fun toFile(documentFile: DocumentFile, context: Context?): File? {
        val uri = documentFile.uri
        if (uri.scheme == "file") {
            return uri.path?.let { File(it) }
        }
        val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
        if (parts.size == 2 && parts[0].equals("primary", ignoreCase = true)) {
            return File(Environment.getExternalStorageDirectory(), parts[1])
        }
        return null
    }
}
