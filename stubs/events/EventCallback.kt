// Stand-in for an AnalyticsCollector event lambda; kind 13 is video disabled.
package events

import player.DecoderStats
import player.EventTime
import player.PlayerEvent
import player.PlayerListener

class EventCallback(private val kind: Int, private val eventTime: EventTime, private val stats: DecoderStats) : PlayerEvent {
    override fun invoke(listener: PlayerListener) {
        if (kind == 13) listener.onVideoDisabled(eventTime, stats)
    }
}
