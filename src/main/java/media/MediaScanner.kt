package media

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/** Makes a saved file visible to the gallery: creating one scans the file. */
class MediaScanner(context: Context?, file: File) {
    init {
        MediaScannerConnection.scanFile(context!!.applicationContext, arrayOf(file.absolutePath), null, null)
    }
}
