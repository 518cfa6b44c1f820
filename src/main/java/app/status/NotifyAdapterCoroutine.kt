/*
 * After a 100 ms delay, logs a marker and tells getAdapter() that all its data changed.
 */
package app.status

import android.util.Log
import kotlinx.coroutines.delay

suspend fun StatusPhotoFragment.notifyAdapter() {
    delay(100)
    Log.e(logTag, "loadnativeAd:45645566667  2  ")
    getAdapter().notifyDataSetChanged()
}
