// Stand-in for a coroutine task and its state: the task keeps the latest state it handled.
package coroutines

class TaskState

class CoroutineTask {
    @JvmField var state: TaskState? = null

    fun handleState(state: TaskState) {
        this.state = state
    }
}
