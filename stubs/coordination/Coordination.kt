// Stand-ins for a transformation-info listener lambda and a work coordinator that records the items it is notified of.
package coordination

import workflow.WorkItem

class IndexedListener(kind: Int, a: Any?, b: Any?)

class WorkCoordinator {
    val pendingItems = LinkedHashSet<WorkItem>()
    val finishedItems = LinkedHashSet<WorkItem>()
    val itemsByKey = HashMap<Any?, WorkItem>()
    val notified = ArrayList<WorkItem>()
    fun notifyItem(item: WorkItem) { notified.add(item) }
}
