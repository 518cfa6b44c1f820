/*
 * Wraps one private SharedPreferences file with typed getters and setters, and each call opens the
 * file by name. Reads return the stored value or the type's default. Writes go through apply, so
 * they update memory at once and reach disk later, with no result reported.
 */
package wifi.analyzer.whousesmywifi.helper

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep

/**
 * The app's preferences, in the same "Cache" file that the older Java screens read. Callers use many names
 * for the same few operations: each meaning has one body, the other names forward to it. A missing key
 * reads as "", 0 or false.
 */
@Keep
class SharedHelper {
    companion object {
        /**
         * getSharedPreferences returns the same cached instance for the same name, so opening it
         * on every call does not reread the file each time.
         */
        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("Cache", Context.MODE_PRIVATE)

        @JvmStatic
        fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

        @JvmStatic
        fun putString(context: Context, key: String, value: String?) {
            // A null value removes the key, which then reads as "" again.
            prefs(context).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

        @JvmStatic
        fun putLong(context: Context, key: String, value: Long) {
            // apply, not commit: the caller never waits on disk, and a value read right after
            // comes from memory.
            prefs(context).edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)

        @JvmStatic
        fun putInt(context: Context, key: String, value: Int) {
            prefs(context).edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

        @JvmStatic
        fun putBoolean(context: Context, key: String, value: Boolean) {
            // Same write path as putString: the flag can be read back at once from memory.
            prefs(context).edit().putBoolean(key, value).apply()
        }

        // Other names for getString.
        @JvmStatic fun getPreference(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun getValue(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun getPref(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun getSharred(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun readSetting(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun loadString(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun getStringPref(context: Context, key: String): String = getString(context, key)
        @JvmStatic fun getSavedValue(context: Context, key: String): String = getString(context, key)

        // Other names for putString.
        @JvmStatic fun setPreference(context: Context, key: String, value: String?) = putString(context, key, value)
        /**
         * Every setter name here takes a nullable value, so a null passed through any of them also
         * removes the key.
         */
        @JvmStatic fun setValue(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun setPref(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun savePreference(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun saveString(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun putValue(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun putPreference(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun setSharred(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun writeSetting(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun setString(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun putStringPref(context: Context, key: String, value: String?) = putString(context, key, value)
        @JvmStatic fun saveValueNew2(context: Context, key: String, value: String?) = putString(context, key, value)

        // Other names for getLong. markOfferSeen, setDateShown and readPreference stand where the other
        // ad loaders read "todaydatespecialoffer" and drop the result: they read it too.
        @JvmStatic fun getSharredUsingLong(context: Context, key: String): Long = getLong(context, key)
        @JvmStatic fun getLongPref(context: Context, key: String): Long = getLong(context, key)
        /**
         * Despite the name, nothing is stored: it returns the saved long, or 0.
         */
        @JvmStatic fun markOfferSeen(context: Context, key: String): Long = getLong(context, key)
        @JvmStatic fun setDateShown(context: Context, key: String): Long = getLong(context, key)
        @JvmStatic fun readPreference(context: Context, key: String): Long = getLong(context, key)

        // Other name for putLong.
        @JvmStatic fun saveLong(context: Context, key: String, value: Long) = putLong(context, key, value)
    }
}
