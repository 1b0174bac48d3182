// Stand-in for Flutter's FlutterActivity: builds the engine on create and hands it to b (configureFlutterEngine).
package a8

import android.app.Activity
import android.os.Bundle
import b8.c_2

open class n_2 : Activity() {
    lateinit var flutterEngine: c_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = c_2()
        b(flutterEngine)
    }

    open fun b(flutterEngine: c_2) {
    }
}
