/*
 * Saves each selected status file to MediaStore and collects the resulting URIs into the
 * fragment's status list, which is emptied first.
 */
package wifi.analyzer.whousesmywifi

import android.net.Uri
import android.util.Log
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

fun collectDownloadUris(
    fragment: StatusFragment,
    selectedList: List<StatusHelper>
) {
    try {
        fragment.getStatusList().clear() // Clear the list before collecting new URIs
        val size = selectedList.size
        for (i in 0 until size) {
            // Names ending in mp4 count as video; a null file or name throws.
            val isVideo = selectedList[i].file?.name?.let { it.endsWith("mp4") }!!
            val fileUri: Uri?
            if (isVideo) {
                fileUri = fragment.copyToMediaStore(selectedList[i].file!!)
                fragment.getStatusList().add(fileUri!!)
            } else {
                fileUri = fragment.saveImageToMediaStore(selectedList[i].file!!)
                fragment.getStatusList().add(fileUri!!)
            }
        }
    } catch (e: Exception) {
        // Any failure ends the loop; URIs added before it stay listed.
        Log.i("TAG", "downloadAllImages: " + e.message)
    }
}
