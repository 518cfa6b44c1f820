/*
 * Reacts to the observed owner reaching started by waiting 200 ms off the main thread, then
 * calling checkAndShowAd with the manager on the main thread.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LifecycleStartObserver(
    private val manager: AppOpenAdManager,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d("APP_OPEN_ADS", "onStart: call")
        // The delay runs on Dispatchers.Default so onStart returns at once.
        val oldContext = CoroutineScope(Dispatchers.Default)
        oldContext.launch {
            delay(200)
            launch(Dispatchers.Main) {
                checkAndShowAd(manager)
            }
        }
    }
}
