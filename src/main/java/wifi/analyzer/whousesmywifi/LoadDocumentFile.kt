package wifi.analyzer.whousesmywifi

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import kotlin.jvm.internal.Ref

/** Resolves the saved media URI to a [DocumentFile] and stores it in [binaryFile]. */
internal class LoadDocumentFile(
    private val context: Context,
    private val fragment: StatusFragment,
    private val binaryFile: Ref.ObjectRef<DocumentFile?>,
) {
    fun run() {
        // mediaUri!! throws if no media URI is stored. Callers read the result from the shared ref
        // after run returns.
        binaryFile.element =
            DocumentFile.fromTreeUri(
                context,
                fragment.settings.getMediaUri()!!,
            )
    }
}
