/*
 * Immutable video record; data class equality compares uri, name, duration and size.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class Video(val uri: Uri, val name: String, val duration: Int, val size: Long) {
}
