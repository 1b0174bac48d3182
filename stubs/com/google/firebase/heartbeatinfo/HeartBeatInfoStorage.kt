// Stand-in for Firebase's HeartBeatInfoStorage: its two keys and the date-set lookup and removal.
package com.google.firebase.heartbeatinfo

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetKey

class HeartBeatInfoStorage {
    fun getStoredUserAgentString(prefs: MutablePreferences, date: String): Preferences.Key? {
        for ((key, value) in prefs.asMap()) {
            if (value is Set<*> && date in value) return stringSetKey(key.name)
        }
        return null
    }

    fun removeStoredDate(prefs: MutablePreferences, date: String) {
        val key = getStoredUserAgentString(prefs, date) ?: return
        val dates = HashSet(prefs.asMap()[key] as Set<*>)
        dates.remove(date)
        if (dates.isEmpty()) prefs.remove(key) else prefs.set(key, dates)
    }

    companion object {
        val HEART_BEAT_COUNT_TAG = Preferences.Key("fire-count")
        val LAST_STORED_DATE = Preferences.Key("last-used-date")
    }
}
