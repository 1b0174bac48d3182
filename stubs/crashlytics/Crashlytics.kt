// Stand-in for Crashlytics' breadcrumb handler, core, workers, breadcrumb task and controller.
package crashlytics

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ExecutorService

class CrashWorkers(@JvmField val common: ExecutorService)

class CrashReporter(@JvmField val startTime: Long, @JvmField val executors: CrashWorkers) {
    @JvmField val breadcrumbs = mutableListOf<Pair<Long, String>>()
}

class BreadcrumbHandler(@JvmField val reporter: CrashReporter)

class BreadcrumbTask(private val reporter: CrashReporter, private val timestamp: Long,
                     private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) synchronized(reporter.breadcrumbs) { reporter.breadcrumbs.add(timestamp to message) }
    }
}

class ReportManager {
    @JvmField val cached = mutableListOf<String>()
    @JvmField val sent = mutableListOf<String>()
    fun sendReports(identifier: String?, extra: Any?) {
        cached.mapTo(sent) { "$identifier:$it" }
        cached.clear()
    }
}

class AppData(@JvmField val identifier: String)

class CrashController(@JvmField val reportManager: ReportManager, @JvmField val appData: AppData) {
    @JvmField var openSession: String? = null
    @JvmField val reportsSent = TaskCompletionSource<Void?>()

    companion object {
        @JvmStatic fun prepareForSending(c: CrashController) {
            c.openSession?.let(c.reportManager.cached::add)
            c.openSession = null
        }
    }
}
