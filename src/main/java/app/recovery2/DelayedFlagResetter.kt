package app.recovery2

import kotlinx.coroutines.delay

class DelayedFlagResetter(private val loader: StatusLoader) {
    suspend fun run() {
        // The flag blocks overlapping reloads and stays set for 100 ms after loadStatusFiles
        // returns.
        if (loader.isReloadingFlag.not()) {
            loader.setReloadingFlag(true)

            // Load status files
            loader.loadStatusFiles("")

            delay(100)

            loader.setReloadingFlag(false)
        }
    }
}
