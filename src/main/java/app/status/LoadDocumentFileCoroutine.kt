/*
 * Wraps adViewModel's media URI as a tree DocumentFile; a null URI throws NullPointerException
 * here.
 */
package app.status

import android.content.Context
import androidx.documentfile.provider.DocumentFile

suspend fun StatusPhotoFragment.loadDocumentFile(context: Context): DocumentFile? {
    val uri = adViewModel.getMediaUri()!!
    return DocumentFile.fromTreeUri(context, uri)
}
