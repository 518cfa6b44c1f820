/*
 * Rebuilds the shared HomeScreen.titleList from the titles of the given statuses, clearing it
 * first, or only clearing it when the list is empty.
 */
package wifi.analyzer.whousesmywifi

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

// Refreshes HomeScreen's title list from the given statuses
internal suspend fun StatusFragment.StatusTitleUpdater(list: List<StatusHelper>) {
    try {
        if (list.isNotEmpty()) {
            HomeScreen.titleList.clear()
            list.forEach { e ->
                android.util.Log.i("TAG", "onCrefggfjdfjhjate: ")
                // A null title throws here and the catch logs it, leaving titleList with only the
                // titles added before that entry.
                HomeScreen.titleList.add(e.title!!)
            }
        } else {
            android.util.Log.i("TAG", "onCrefggfjdfjhjate:  else  ")
            HomeScreen.titleList.clear()
        }
    } catch (e: java.lang.Exception) {
        android.util.Log.i("TAG", "initobserandclicks: 323232  " + e.message)
    }
}
