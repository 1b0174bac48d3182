// Stand-in for AndroidX's AppCompatActivity: a plain platform Activity.
package j

import android.app.Activity

open class i_2 : Activity()
