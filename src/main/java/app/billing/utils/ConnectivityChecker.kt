package app.billing.utils

import android.content.Context

/** Keeps billing's own flags, such as the premium state, in private preferences. */
class ConnectivityChecker(context: Context) {
    private val preferences = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
