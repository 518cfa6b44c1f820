/*
 * Reads and writes booleans and strings in one preferences file. getInstance makes a new wrapper
 * on each call, but every wrapper opens the same file, so a value written through one is read by
 * all.
 */
package com.notifications.firebase.utils

import android.content.Context
import android.content.SharedPreferences

/** The update messages' stored values (the app's default preferences file). */
class TinyDB private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * A key that was never written reads as false.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        // Putting null removes the key.
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = TinyDB(context)
    }
}
