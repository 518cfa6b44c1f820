/*
 * Sets the count LiveData on settings to zero, on the main thread.
 */
package wifi.analyzer.whousesmywifi

fun StatusFragment.zeroStatusCounter() {
    settings.getCountLiveData().value = 0
}
