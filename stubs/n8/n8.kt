// Stand-ins for the CameraX Flutter plugin's ResultCompat (B0_2), ProxyApiRegistrar failure log (s0_2) and a class-init holder (C_2).
package n8

import android.util.Log

class B0_2(result: Result<Any?>) {
    val c: Throwable? = result.exceptionOrNull()
    val d: Boolean = result.isFailure
}

object s0_2 {
    fun a(methodName: String, t: Throwable) {
        Log.e("ProxyApiRegistrar", "${t.javaClass.simpleName}: Error returned from calling $methodName: ${t.message}")
    }
}

object C_2 {
    val f: Any = Any()
}
