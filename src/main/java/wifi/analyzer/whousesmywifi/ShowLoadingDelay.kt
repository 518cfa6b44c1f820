/*
 * When the fragment is not ready, it keeps the refreshing flag on for one second while the native
 * ad load starts; otherwise it does nothing.
 */
package wifi.analyzer.whousesmywifi

import kotlinx.coroutines.delay

suspend fun ShowLoadingDelay(fragment: StatusFragment) {
    if (!fragment.isReady()) {
        fragment.settings.isRefreshing = true
        StatusFragment.loadNativeAd(fragment)
        delay(1000)
        fragment.settings.isRefreshing = false
    }
}
