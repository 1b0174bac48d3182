// Stand-in for an event relay and its event: the relay hands events to its listener.
package events

class RelayEvent

class EventRelay(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onEvent(event: RelayEvent)
    }
}
