/*
 * Context extensions that read and write two boolean flags, open-ad and interstitial enablement,
 * through PrefsManager's preferences. Each flag reads false until it has been set.
 */
package app.ads

import android.content.Context
import prefs.PrefsManager

// Create extension functions for easy access
fun Context.isOpenAdEnabled(): Boolean {
    return PrefsManager.getInstance(this).preferences.getBoolean("showOpenAd", false)
}

fun Context.isInterAdEnabled(): Boolean {
    return PrefsManager.getInstance(this).preferences.getBoolean("isInterAdShow", false)
}

fun Context.setOpenAdEnabled(enabled: Boolean) {
    PrefsManager.getInstance(this).putBoolean("showOpenAd", enabled)
}

fun Context.setInterAdEnabled(enabled: Boolean) {
    PrefsManager.getInstance(this).putBoolean("isInterAdShow", enabled)
}
