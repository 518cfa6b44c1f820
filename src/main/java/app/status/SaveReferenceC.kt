/*
 * Adapts a VideoStatusFragment to a (StatusHelper, Context) -> Unit value; invoke forwards both
 * arguments unchanged through savefun4 to downloadStatus, holding the fragment for as long as the
 * callback is kept.
 */
package app.status

import android.content.Context
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

/**
 * Function reference bound to [VideoStatusFragment.downloadStatus].
 */
internal class SaveReferenceC(private val fragment: VideoStatusFragment) : (StatusHelper, Context) -> Unit {

    fun savefun4(statusHelper: StatusHelper, context: Context) {
        fragment.downloadStatus(statusHelper, context)
    }

    override fun invoke(statusHelper: StatusHelper, context: Context) {
        savefun4(statusHelper, context)
    }
}
