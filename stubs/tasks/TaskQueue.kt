// Stand-in for WorkManager's SerialExecutor: runs its tasks one after another on an executor.
package tasks

import app.callback.DispatchRunnable
import java.util.concurrent.Executor

class TaskQueue(private val executor: Executor) : Executor {
    @JvmField val lock = Any()
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    override fun execute(task: Runnable) {
        synchronized(lock) {
            tasks.addLast(DispatchRunnable(22, this, task))
            if (active == null) runNext()
        }
    }

    fun runNext() {
        active = tasks.removeFirstOrNull()
        active?.let(executor::execute)
    }
}
