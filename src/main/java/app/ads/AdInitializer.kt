/*
 * Starts the Mobile Ads SDK. In its completion listener, it logs each adapter's name, description
 * and latency, then hands control to the ad loading code on the main dispatcher.
 */
package app.ads

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdInitializer {
    fun initialize(application: Application, callback: (() -> Unit)?) {
        MobileAds.initialize(application) { initializationStatus: InitializationStatus ->
            val statusMap = initializationStatus.getAdapterStatusMap()
            for (adapterClass in statusMap.keys) {
                val status = statusMap[adapterClass]
                Log.d(
                    "TAG checkAD 11 5675656", java.lang.String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status!!.description, status.latency
                    )
                )
            }
            // A new scope on the main dispatcher runs the follow-up steps. The pending flag is set
            // before the optional callback runs, so the callback already sees it, and
            // dispatchPendingAdLoads runs only after the callback returns.
            CoroutineScope(Dispatchers.Main).launch {
                AdManager.setAdLoadPending(true)
                callback?.let { it() }
                dispatchPendingAdLoads()
            }
        }

    }
}
