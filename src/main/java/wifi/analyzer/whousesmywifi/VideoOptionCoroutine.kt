/*
 * Logs, then hands the shared count to the fragment's settings as the retry count.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref

internal suspend fun VideoOptionCoroutine(
    fragment: StatusFragment,
    count: Ref.IntRef
) {
    Log.i("TAG", "showchoiceoption:  video call ")

    fragment.settings.setRetryCount(count.element)
}
