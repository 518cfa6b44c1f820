/*
 * Publishes the given status list at once, then again as copies rebuilt on the IO dispatcher; a
 * null list does nothing.
 */
package wifi.analyzer.whousesmywifi

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.StatusHelper

suspend fun StatusFragment.refreshStatusList(list: List<StatusHelper>?) {
    if (list != null) {
        settings.publishStatusList(list)
        val array = ArrayList<StatusHelper>()

        lifecycleScope.async(Dispatchers.IO) {
            for (statusHelper in list) {
                // Unlike loadStatusesCoroutine, a null file or doc throws here instead of being
                // skipped.
                array.add(
                    StatusHelper(
                        statusHelper.file!!,
                        statusHelper.doc!!.name, statusHelper.doc!!.uri, statusHelper.getdoc()
                    )
                )
            }
        }.await()
        settings.publishStatusList(array)
    }
}
