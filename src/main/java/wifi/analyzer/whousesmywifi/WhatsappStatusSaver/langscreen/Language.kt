/*
 * Holds a language's display name and code, both defaulting to empty strings.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.langscreen

import androidx.annotation.Keep

@Keep
data class Language(val name: String = "", val code: String = "")
