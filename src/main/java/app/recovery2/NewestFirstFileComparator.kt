package app.recovery2

import java.io.File

/**
 * Comparator to sort files by last modified time (newest first)
 */
class NewestFirstFileComparator : Comparator<File> {

    /**
     * Operands are swapped so later timestamps sort first; unreadable files report 0 and sort
     * last.
     */
    override fun compare(first: File, second: File) = second.lastModified().compareTo(first.lastModified())
}
