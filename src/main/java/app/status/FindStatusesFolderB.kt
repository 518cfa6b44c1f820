/*
 * Picks the folder to read statuses from: it opens the view model's media uri as a document tree
 * and scans that tree's direct children for the `.Statuses` name.
 */
package app.status

import android.content.Context
import androidx.documentfile.provider.DocumentFile

/**
 * Returns the `.Statuses` child of the selected tree, or the tree itself when there is none.
 */
internal suspend fun findStatusesFolderB(fragment: VideoStatusFragment, context: Context): DocumentFile? {
    var rootOrFallback: DocumentFile? = null
    val adViewModel = fragment.adViewModel
    // Throws if no media uri is set.
    val treeUri = adViewModel.getMediaUri()!!
    val rootDocument = DocumentFile.fromTreeUri(context, treeUri)
    rootOrFallback = rootDocument

    rootDocument?.let { root ->
        val children = root.listFiles()
        if (children != null) {
            for (child in children) {
                val childName: String? = child.name
                // The nullable-receiver equals returns false for a null name, and if several
                // children match, the last one wins.
                if (childName.equals(".Statuses")) {
                    rootOrFallback = child
                }
            }
        }
    }
    return rootOrFallback
}
