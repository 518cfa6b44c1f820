package app.storage

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File

/** Document access to the recovered files (plain files in Downloads, so the path alone finds them). */
object DocumentHelper {
    fun getDocumentFile(context: Context, path: String, name: String): DocumentFile? = DocumentFile.fromFile(File(path))
}
