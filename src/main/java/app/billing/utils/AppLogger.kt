package app.billing.utils

import android.util.Log

/** Debug log of the billing flow. */
object AppLogger {
    fun log(message: String) {
        Log.d("AppLogger", message)
    }
}
