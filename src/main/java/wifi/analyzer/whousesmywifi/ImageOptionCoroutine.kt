/*
 * Logs, then hands the shared count to the fragment's settings as the sort order.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref

internal suspend fun ImageOptionCoroutine(
    fragment: StatusFragment,
    count: Ref.IntRef
) {
    Log.i("TAG", "showchoiceoption:  images call ")
    fragment.settings.setSortOrder(count.element)
}
