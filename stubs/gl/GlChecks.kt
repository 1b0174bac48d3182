// Stand-in for CameraX's GLUtils state checks.
package gl

import java.util.concurrent.atomic.AtomicBoolean

object GlChecks {
    fun checkInitialized(flag: AtomicBoolean, expected: Boolean) {
        check(flag.get() == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }
    fun checkGlThread(thread: Thread?) {
        check(thread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }
}
