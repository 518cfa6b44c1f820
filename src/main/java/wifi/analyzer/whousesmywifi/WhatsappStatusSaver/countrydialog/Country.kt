package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.countrydialog

import androidx.annotation.Keep

/**
 * One country of the picker: its ISO 3166 code (upper case, "GB"), its dial code without the "+"
 * ("44") and its English name.
 */
@Keep
class Country(private val iso: String, private val phoneCode: String, private val name: String) {

    fun getIso(): String = iso

    fun getPhoneCode(): String = phoneCode

    fun getName(): String = name

    /**
     * An empty query matches every country. Two letters are taken as an ISO code (the SIM's
     * country, or a code typed in the search), so "ca" finds Canada alone; digits match the start
     * of the dial code ("44"); any other text matches part of the name, ignoring case.
     */
    fun matches(query: String): Boolean {
        if (query.isEmpty()) return true
        if (query.length == 2 && query.all { it.isLetter() }) return iso.equals(query, ignoreCase = true)
        if (query.all { it.isDigit() }) return phoneCode.startsWith(query)
        return name.contains(query, ignoreCase = true)
    }
}
