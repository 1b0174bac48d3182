// Stand-in for WorkManager's Logger: logcat output gated by the logging level.
package work

import android.util.Log

class WorkLogger(@JvmField var loggingLevel: Int) {
    fun debug(tag: String, message: String) {
        if (loggingLevel <= Log.DEBUG) Log.d(tag, message)
    }

    fun warning(tag: String, message: String) {
        if (loggingLevel <= Log.WARN) Log.w(tag, message)
    }

    fun error(tag: String, message: String, t: Throwable?) {
        if (loggingLevel <= Log.ERROR) Log.e(tag, message, t)
    }

    companion object {
        private val instance = WorkLogger(Log.INFO)

        @JvmStatic
        fun get() = instance
    }
}
