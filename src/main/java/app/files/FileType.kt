package app.files

import android.webkit.MimeTypeMap
import java.io.File

/** The file's MIME type from its extension ("image/jpeg", "video/mp4", "audio/ogg", "application/pdf"…), or null. */
fun File.getFileType(): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
