/*
 * Builds identifiers: sanitizeName turns each character that is not a letter or digit into an
 * underscore, so "a-b c" becomes "a_b_c".
 */
package app.names

object NamingUtils {
    private val NON_ALPHANUMERIC_PATTERN = """[^\p{L}\p{Digit}]""".toRegex()

    fun sanitizeName(name: String): String = NON_ALPHANUMERIC_PATTERN.replace(name, "_")

    fun contextReceiverName(index: Int): Name = Name.identifier("_context_receiver_$index")
}
