/*
 * Publishes a status list twice. First it publishes the non-null entries as given. Then it
 * publishes copies rebuilt on the IO dispatcher, which also replace HomeScreen.savedStatuses.
 * HomeScreen.isAdShowing stays true while the rebuild runs.
 */
package wifi.analyzer.whousesmywifi

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.HomeScreen
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

suspend fun StatusFragment.loadStatusesCoroutine(list: List<StatusHelper?>?) {
    // A null list throws here, before anything is published.
    settings.publishList(list!!.filterNotNull())
    HomeScreen.isAdShowing = true

    val list2 = list
    val arrayList = ArrayList<StatusHelper>()
    // Awaiting the async block suspends until the loop ends, so arrayList is complete below.
    lifecycleScope.async(Dispatchers.IO) {
        for (statusHelper in list2) {
            statusHelper?.let {
                // Entries without a file are skipped, but a null doc throws.
                val file =
                    it.file ?: return@let
                arrayList.add(
                    StatusHelper(
                        file,
                        it.doc!!.name,
                        it.doc!!.uri,
                        it.getdoc()
                    )
                )
            }
        }
    }.await()
    HomeScreen.savedStatuses.clear()
    HomeScreen.savedStatuses.addAll(
        arrayList
    )
    settings.publishList(arrayList)
    HomeScreen.isAdShowing = false
}
