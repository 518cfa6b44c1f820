package app.recovery2

import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.util.DocumentFileResolver
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

class StatusFileCollector(
    private val files: Array<DocumentFile>,
    private val loader: StatusLoader,
    private val list: ArrayList<StatusHelper>
) {
    fun collect() {
        for (file in files) {
            try {
                val fileD = DocumentFileResolver.toFile(file, loader.app)
                val uri = file.g().toString()
                // Without a dot, substringAfterLast returns the whole URI string, which still
                // passes the check if it ends in "jpg".
                val substringAfterLast = uri.substringAfterLast(".")

                if (substringAfterLast.endsWith("jpg")) {
                    // If the file cannot be resolved, !! throws; the catch logs it and skips only
                    // this entry.
                    list.add(StatusHelper(fileD!!, "", null, file))
                }
            } catch (e: Exception) {
                Log.e(loader.tag, "Error processing file: ${e.message}")
            }
        }
    }
}
