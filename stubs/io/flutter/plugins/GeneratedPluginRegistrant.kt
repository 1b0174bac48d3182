// Stand-in for the Flutter tool's generated plugin registrant: the app's Dart plugins are not here, so it registers none.
package io.flutter.plugins

import b8.c_2

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: c_2) {
    }
}
