/*
 * Logs the call, then passes the option's int value to the fragment settings' setSortOrder.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log
import kotlin.jvm.internal.Ref

fun logImagesCoroutine(fragment: StatusFragment, option: Ref.IntRef) {
    Log.i("TAG", "showchoiceoption:  images call ")
    fragment.settings.setSortOrder(option.element)
}
