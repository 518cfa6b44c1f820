package com.ralrerix.cv_resume_builder.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

@Keep
public final class SharedHelper {
    /**
     * Both fields are overwritten on every call, so they only hold whatever the last read or write
     * used.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Retrieves a cached string from SharedPreferences.
         *
         * @param context the application context
         * @param key     the key of the string to retrieve
         * @return the cached string, or an empty string if not found
         */
        public final String getCachedString(Context context, String key) {
            // Reads and writes share the private "Cache" file, so a key saved here is visible to
            // every screen.
            sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, "");
        }

        /**
         * Saves a string to the cache in SharedPreferences.
         *
         * @param context the application context
         * @param key     the key of the string to save
         * @param value   the value of the string to save
         * @return the key of the saved string
         */
        public final String saveCachedString(Context context, String key, String value) {
            sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit() writes synchronously, so an immediate read sees the value. Its success
            // result is ignored, and the key is returned even if the write failed.
            editor.commit();
            return key;
        }
    }


    // Public static final instance of the Companion class
    public static final Companion Companion = new Companion();
}
