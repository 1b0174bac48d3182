// Stand-ins for a staged work item, its stage and the stage owner's state.
package workflow

class WorkItem(val onStageChanged: Runnable) {
    var currentStage: WorkStage? = null
}

class WorkStage(val enterAction: Runnable, val owner: Pair<*, *>?, private val key: Any?) {
    fun key(): Any? = key
}

fun interface StageState {
    fun isFinal(): Boolean
}
