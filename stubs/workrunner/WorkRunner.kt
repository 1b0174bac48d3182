// Stand-in for WorkManager's WorkerWrapper: takes the worker's result (failure until one arrives) and finishes with it.
package workrunner

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import work.WorkResult

class WorkRunner(workerClassName: String) {
    @JvmField val workSpec = WorkSpec(workerClassName)
    @JvmField var resultFuture: ListenableFuture<*>? = null
    @JvmField var result: WorkResult = WorkResult.Failure()
    @JvmField val finished: SettableFuture<WorkResult> = SettableFuture.create()

    fun finish() {
        finished.set(result)
    }

    class WorkSpec(@JvmField val workerClassName: String)

    companion object {
        const val TAG = "WorkerWrapper"
    }
}
