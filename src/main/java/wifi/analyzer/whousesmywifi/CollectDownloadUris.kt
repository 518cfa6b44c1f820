package wifi.analyzer.whousesmywifi

import android.net.Uri
import android.util.Log
import v6.w_2
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

fun collectDownloadUris(
    fragment: StatusFragment,
    selectedList: List<StatusHelper>
) {
    try {
        // Cleared first so the list holds only URIs from this call.
        fragment.statusList.clear() // Clear the list before collecting new URIs
        val size = selectedList.size
        for (i in 0 until size) {
            // A null file or name throws here. The catch then ends collection, keeping the URIs
            // gathered so far.
            val isVideo = selectedList[i].file?.name?.let { w_2.z(it, "mp4", false, 2, null) }!!
            val fileUri: Uri?
            if (isVideo) {
                fileUri = fragment.copyToMediaStore(selectedList[i].file!!)
                fragment.statusList.add(fileUri!!)
            } else {
                fileUri = fragment.saveImageToMediaStore(selectedList[i].file!!)
                fragment.statusList.add(fileUri!!)
            }
        }
    } catch (e: Exception) {
        Log.i("TAG", "downloadAllImages: " + e.message)
    }
}
