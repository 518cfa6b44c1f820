/*
 * Sets the status counter LiveData to zero; setValue needs the main thread.
 */
package wifi.analyzer.whousesmywifi

fun StatusFragment.clearStatusCounter() {
    settings.getCountLiveData().value = 0
}
