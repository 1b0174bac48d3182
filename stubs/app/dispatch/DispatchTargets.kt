// Stand-ins for CameraX internals DispatchTask reads: LiveDataObservable's result and observer adapter, and an output node group.
package app.dispatch

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class ObservedResult(val value: Any?)

fun interface ValueObserver {
    fun onValue(value: Any?)
}

class ActiveObserver(val delegate: ValueObserver) : Observer {
    val active = AtomicBoolean(true)
    override fun onChanged(value: Any?) = DispatchTask(2, this, value).run()
}

class NodeOwner {
    val children = ArrayList<Any?>()
}

interface NodeGroup {
    val owner: NodeOwner
    val members: MutableCollection<Any?>
}

class NodeGroupImpl(override val owner: NodeOwner) : NodeGroup {
    override val members = LinkedHashSet<Any?>()
}
