package wifi.analyzer.whousesmywifi

import android.content.Context
import androidx.documentfile.provider.DocumentFile

// Opens the saved status folder URI as a DocumentFile
internal suspend fun StatusFragment.StatusDocumentLoader(context: Context, fragment: StatusFragment): DocumentFile? {
    // Throws if no folder URI has been saved, so one must be set before this is called.
    val sharedUri = fragment.settings.getTreeUri()!!
    return DocumentFile.fromTreeUri(context, sharedUri)
}
