package app.status

import android.content.Context
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Looks up the `.Statuses` folder of the selected tree on the IO dispatcher, saves its uri and
 * hands the folder to the fragment's view model.
 */
internal suspend fun CoroutineScope.processStatusFetch(fragment: VideoStatusFragment, context: Context) {
    var documentFile: DocumentFile? = null
    // Awaiting here ensures documentFile holds its final value before it is logged and stored.
    async(Dispatchers.IO) {
        val treeUri = fragment.adViewModel!!.mediaUri!!
        documentFile = DocumentFile.fromTreeUri(context, treeUri)
        val rootDocument = documentFile
        if (rootDocument != null) {
            val children = rootDocument.listFiles()
            if (children != null) {
                // Without a .Statuses child documentFile stays the tree root; with several matches
                // the last one wins.
                for (child in children) {
                    val childName: String? = child.name
                    if (childName.equals(".Statuses")) {
                        documentFile = child
                    }
                }
            }
        }
    }.await()
    Log.e("tag", "processStatusFetch:Done ${documentFile?.uri}")
    try {
        val ctx = fragment.requireContext()
        // A null folder is stored as the text "null", because toString is called on a nullable
        // uri.
        SharedHelper.putString(ctx, "WhatsAppBusinessStatuses", documentFile?.uri.toString())
    } catch (e: Exception) {
        // Failing to persist the folder uri is ignored.
    }
    fragment.adViewModel.whatsappDocument = documentFile
    // Only non-WhatsApp choices show the dialog and reset pageSize and retryCount to 1.
    if (fragment.adViewModel.selectedChoice != "WhatsApp") {
        fragment.showHowToUseDialog()
        fragment.adViewModel.pageSize = 1
        fragment.adViewModel.retryCount = 1
    }
}
