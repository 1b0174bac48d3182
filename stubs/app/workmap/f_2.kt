// Stand-in for Firebase's JavaDataStorage getOrDefault over MutablePreferences.
package app.workmap

import Y0.b_2
import Y0.e_2

object f_2 {
    fun h(prefs: b_2, key: e_2, default: Any?): Any? = prefs.a()[key] ?: default
}
