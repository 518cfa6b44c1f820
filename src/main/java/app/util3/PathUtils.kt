package app.util3

/**
 * Trims slashes from the beginning and end of a string.
 */
fun String.trimSlashes(): String {
    // Strips every leading and trailing slash but keeps inner ones, e.g. "//a/b/" becomes "a/b".
    return trim('/')
}
