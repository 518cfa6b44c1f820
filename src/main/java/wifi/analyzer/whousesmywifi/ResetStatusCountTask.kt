/*
 * Resets the status count held in the settings live data to zero.
 */
package wifi.analyzer.whousesmywifi

suspend fun StatusFragment.resetStatusCountTask() {
    settings.getCountLiveData().value = 0

}
