/*
 * Wraps one status entry: init copies the file, title, uri and document into public mutable
 * properties and flags videos, and the get/set pairs then read and write doc and isSelected.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.net.Uri
import androidx.annotation.Keep
import androidx.documentfile.provider.DocumentFile
import java.io.File

@Keep
class StatusHelper(private val f: File,
                   private val t: String?,
                   private val p: Uri?,
                   private var d: DocumentFile?) {
    var file: File = File("")
    var title: String? = null
    var path: Uri? = null
    var isVideo = false
    var doc : DocumentFile? = null
    var isSelected:Boolean = false



    fun getdoc() : DocumentFile?{
        return doc
    }

    fun getisSelected() : Boolean?{
        return isSelected
    }

    fun setdoc(d : DocumentFile?) {
        doc = d;
    }

    fun setisSelected(d : Boolean?) {
        // A null argument throws a NullPointerException.
        isSelected = d!!;
    }

    /**
     * With no title and no document name, title keeps t.
     */
    init {
        file = f
        // A status read through the folder picker comes without a title: its document's name is it.
        title = if (t.isNullOrEmpty()) d?.name ?: t else t
        path = p
        // Only a case-sensitive .mp4 suffix counts as video.
        isVideo = f.name.endsWith(".mp4")
        doc = d
    }
}
