// Stand-in for Firebase's HeartBeatInfoStorage: its two keys and the date-set lookup and removal.
package Z5

import M.s_2
import Y0.b_2
import Y0.e_2

class k {
    fun c(prefs: b_2, date: String): e_2? {
        for ((key, value) in prefs.a()) {
            if (value is Set<*> && date in value) return s_2.s(key.a)
        }
        return null
    }

    fun d(prefs: b_2, date: String) {
        val key = c(prefs, date) ?: return
        val dates = HashSet(prefs.a()[key] as Set<*>)
        dates.remove(date)
        if (dates.isEmpty()) prefs.remove(key) else prefs.f(key, dates)
    }

    companion object {
        val c = e_2("fire-count")
        val d = e_2("last-used-date")
    }
}
