package prefs

import android.content.Context
import android.content.SharedPreferences

/** The ad settings' preferences (the app's default preferences file); also named utils.PreferenceHelper. */
class PrefsManager(context: Context) {
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val prefs: SharedPreferences get() = preferences

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        fun getInstance(context: Context) = PrefsManager(context)
    }
}
