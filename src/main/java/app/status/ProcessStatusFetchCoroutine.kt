/*
 * Builds a tree DocumentFile from adViewModel's media URI on the IO dispatcher and stores it in
 * adViewModel. Page size and retry count are set to 0 for the WhatsApp choice and to 1 otherwise,
 * before showHowToUseDialogIfNeeded is called.
 */
package app.status

import android.content.Context
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import wifi.analyzer.whousesmywifi.helper.SharedHelper

suspend fun StatusPhotoFragment.processStatusFetch(scope: CoroutineScope, context: Context) {
    var result: androidx.documentfile.provider.DocumentFile? = null

    // A null URI makes this block throw, and await rethrows that exception.
    val deferred = scope.async(Dispatchers.IO) {
        val uri = adViewModel.getMediaUri()
        result = DocumentFile.fromTreeUri(context, uri!!)
    }

    deferred.await()

    Log.e(
        "tag",
        "processStatusFetch:Done ${result?.uri.toString()}"
    )

    try {
        // A null result is stored as the text "null"; any exception, such as requireContext on a
        // detached fragment, is ignored.
        SharedHelper.putString(requireContext(), "WhatsAppBusinessStatuses", result?.uri.toString())
    } catch (e: Exception) {
    }

    adViewModel.setWhatsappDocument(result)

    if (adViewModel.getSelectedChoice() == "WhatsApp") {
        adViewModel.setPageSize(0)
        adViewModel.setRetryCount(0)
        showHowToUseDialogIfNeeded()
    } else {
        adViewModel.setPageSize(1)
        adViewModel.setRetryCount(1)
        showHowToUseDialogIfNeeded()
    }
}
