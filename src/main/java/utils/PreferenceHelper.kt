package utils

/** The same preferences wrapper as prefs.PrefsManager. */
typealias PreferenceHelper = prefs.PrefsManager
