// Stand-in for AndroidX's AppCompatActivity: a plain platform Activity.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
