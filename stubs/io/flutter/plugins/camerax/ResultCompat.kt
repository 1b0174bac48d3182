// Stand-ins for the CameraX Flutter plugin's ResultCompat and ProxyApiRegistrar.FlutterMethodRunnable's failure log (static, as the app's build calls it).
package io.flutter.plugins.camerax

import android.util.Log

class ResultCompat(result: Result<Any?>) {
    private val exception: Throwable? = result.exceptionOrNull()
    val isFailure: Boolean = result.isFailure

    fun exceptionOrNull() = exception
}

class ProxyApiRegistrar {
    object FlutterMethodRunnable {
        fun onFailure(methodName: String, t: Throwable) {
            Log.e("ProxyApiRegistrar", "${t.javaClass.simpleName}: Error returned from calling $methodName: ${t.message}")
        }
    }
}
