package callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import wifi.analyzer.whousesmywifi.helper.SharedHelper

/**
 * Keeps the stored "internetavailable" flag ("true" / "false") up to date after the screen's first
 * snapshot: a network that comes up sets it, a lost one clears it.
 */
class ConnectivityCallback(context: Context) : ConnectivityManager.NetworkCallback() {
    private val appContext = context.applicationContext

    override fun onAvailable(network: Network) {
        SharedHelper.putString(appContext, "internetavailable", "true")
    }

    override fun onLost(network: Network) {
        SharedHelper.putString(appContext, "internetavailable", "false")
    }
}
