/*
 * Hosts the Flutter UI and connects it to native code. The companion object holds process-wide
 * mutable settings that any code can read or overwrite, such as the path prefixes, the current
 * album id, the CDN base URL and a parallel download count of 2. It also has a heuristic emulator
 * check built from Build fields. configureFlutterEngine reads the Dart-side screenshot preference,
 * registers the generated plugins and then attaches a handler to the "pelleviaNative" method
 * channel.
 */
package `in`.pellevia.pellevia_flutter.view.activity

import io.flutter.embedding.android.FlutterActivity

import android.content.SharedPreferences
import android.os.Build

import io.flutter.embedding.engine.FlutterEngine

import io.flutter.plugins.GeneratedPluginRegistrant

import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    companion object {
        var imagePathPrefix = ""
        var videoPathPrefix = ""
        var thumbPathPrefix = ""
        var cachePathPrefix = ""
        var downloadPathPrefix = ""
        var currentAlbumId = ""
        var cdnBaseUrl = "https://cdn.gallery.example/media/"
        var engineReady = false
        var parallelDownloads = 2
        /**
         * Returns true on the first of four checks that matches; each later check runs only when
         * the earlier ones fail.
         */
        fun isEmulator(): Boolean {
            val FINGERPRINT = Build.FINGERPRINT
            // Matches an official Google SDK phone image only when all six Build conditions hold;
            // startsWith with false is a case-sensitive match.
            if ((FINGERPRINT.startsWith(
                    "google/sdk_gphone_",
                    false
                ) && FINGERPRINT.endsWith(":user/release-keys") && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith(
                    "sdk_gphone_",
                    false
                ) && Build.BRAND == "google") && Build.MODEL.startsWith("sdk_gphone_", false)
            ) {
                return true
            }
            // Any fingerprint containing "generic" or "unknown" is treated as an emulator,
            // whatever the other fields say.
            if ((FINGERPRINT.contains("generic") || FINGERPRINT.contains("unknown"))) {
                return true
            }
            if ((Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86"))) {
                return true
            }
            // As a last check, a QC_Reference_Phone board counts unless the manufacturer is Xiaomi
            // (case-insensitive). A Genymotion manufacturer, a host starting with "Build", a brand
            // and device that both start with "generic", or a google_sdk product also count.
            return (("QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(
                Build.MANUFACTURER,
                ignoreCase = true
            )) ||
                    (Build.MANUFACTURER.contains("Genymotion") ||
                            (Build.HOST.startsWith("Build", false)) ||
                            ((Build.BRAND.startsWith("generic", false)) && Build.DEVICE.startsWith(
                                "generic",
                                false
                            )) ||
                            ("google_sdk" == Build.PRODUCT))
                    )
        }
    }

    /**
     * The Dart side must open a MethodChannel with exactly this name to reach the handler below.
     */
    val channelName = "pelleviaNative"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {

        // The Flutter shared_preferences plugin stores Dart values in this file under keys
        // prefixed with "flutter.", so this reads the screen_shot flag set from Dart and defaults
        // to false when it is unset.
        val sharedPref: SharedPreferences = this.getSharedPreferences(
            "FlutterSharedPreferences", MODE_PRIVATE
        )
        val screenshot_status = sharedPref.getBoolean("flutter.screen_shot", false)

        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The handler takes each call from Dart together with a result object for the reply.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            channelName
        ).setMethodCallHandler { call, result ->
        }

    }

}
