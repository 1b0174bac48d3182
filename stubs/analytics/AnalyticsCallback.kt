// Stand-in for an AnalyticsCollector event lambda; kind 15 is the video input format change.
package analytics

import player.PlayerEvent
import player.PlayerListener

class AnalyticsCallback(private val kind: Int) : PlayerEvent {
    override fun invoke(listener: PlayerListener) {
        if (kind == 15) listener.onVideoInputFormatChanged()
    }
}
