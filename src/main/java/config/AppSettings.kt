/*
 * Stores the privacy agreement and a pending language tag in one private SharedPreferences file,
 * read and written through static members of the companion.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import util.LocaleUtils

/**
 * App settings kept in SharedPreferences; [init] runs with the application context where the app starts.
 */
class AppSettings {
    companion object {
        private const val KEY_LANGUAGE = "language"
        private const val KEY_PRIVACY_AGREED = "privacy_agreed"

        /**
         * Every member below reads prefs, so any use before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var prefs: SharedPreferences

        fun init(context: Context) {
            prefs = context.applicationContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        }

        /** A language tag to apply once at start, "" when none. */
        var language: String
            get() = prefs.getString(KEY_LANGUAGE, "") ?: ""
            set(value) = prefs.edit().putString(KEY_LANGUAGE, value).apply()

        /** Ready = the privacy agreement was given. */
        fun isReady(): Boolean = prefs.getBoolean(KEY_PRIVACY_AGREED, false)

        /**
         * apply updates the in-memory values at once and writes to disk in the background, so an
         * isReady call right after sees the new value.
         */
        fun setReady(ready: Boolean) = prefs.edit().putBoolean(KEY_PRIVACY_AGREED, ready).apply()

        /** Region of the current locale. */
        fun getCountry(): String = LocaleUtils.getRegion()
    }
}
