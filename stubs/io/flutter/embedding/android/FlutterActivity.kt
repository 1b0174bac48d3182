// Stand-in for Flutter's FlutterActivity: builds the engine on create and hands it to configureFlutterEngine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    lateinit var flutterEngine: FlutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine()
        configureFlutterEngine(flutterEngine)
    }

    /**
     * Empty here, unlike Flutter's, which registers generated plugins.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }
}
