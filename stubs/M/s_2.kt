// Stand-in for DataStore's PreferencesKeys: s is stringSetKey.
package M

import Y0.e_2

object s_2 {
    fun s(name: String): e_2 = e_2(name)
}
