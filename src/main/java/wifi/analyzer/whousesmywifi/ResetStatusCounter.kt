/*
 * Sets the status counter LiveData to zero, as clearStatusCounter does.
 */
package wifi.analyzer.whousesmywifi

fun StatusFragment.resetStatusCounter() {
    settings.getCountLiveData().value = 0
}
