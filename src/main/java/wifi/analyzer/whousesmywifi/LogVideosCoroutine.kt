/*
 * Logs the call, then passes the option's int value to the fragment settings' setRetryCount.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref

fun logVideosCoroutine(fragment: StatusFragment, option: Ref.IntRef) {
    Log.i("TAG", "showchoiceoption:  video call ")
    fragment.settings.setRetryCount(option.element)
}
