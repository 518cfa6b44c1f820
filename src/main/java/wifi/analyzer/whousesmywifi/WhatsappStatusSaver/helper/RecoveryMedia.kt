/*
 * Pairs a file with a type string; both default to empty values.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import androidx.annotation.Keep
import java.io.File

@Keep
data class RecoveryMedia(val file: File = File(""), val fileType:String= "") {
}
