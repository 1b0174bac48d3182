// Stand-in for Firebase's JavaDataStorage helper for Java callers: getOrDefault over Preferences.
package com.google.firebase.datastorage

import androidx.datastore.preferences.core.Preferences

fun Preferences.getOrDefault(key: Preferences.Key, defaultValue: Any?): Any? = asMap()[key] ?: defaultValue
