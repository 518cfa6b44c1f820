package wifi.analyzer.whousesmywifi

import kotlinx.coroutines.delay

suspend fun ShowLoadingDelay(fragment: StatusFragment) {
    // When not ready, refreshing shows for 1000 ms after the ad is requested.
    if (!fragment.isReady()) {
        fragment.setRefreshing(true)
        fragment.loadNativeAd()
        delay(1000)
        fragment.setRefreshing(false)
    }
}
