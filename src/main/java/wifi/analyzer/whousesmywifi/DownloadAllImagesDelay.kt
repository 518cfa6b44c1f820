package wifi.analyzer.whousesmywifi

/**
 * Short pause launched after a bulk download.
 */
internal class DownloadAllImagesDelay {
    /** Suspends for 500 ms. */
    suspend fun run() = kotlinx.coroutines.delay(500)
}
