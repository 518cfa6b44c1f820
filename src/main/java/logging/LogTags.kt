package logging

import ads.logTag

/** The log tag the media list writes under: the app's ads log tag. */
object LogTags {
    fun tag(): String = logTag
}
