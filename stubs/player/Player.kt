// Stand-ins for ExoPlayer internals: ExoPlayerImpl with its ComponentListener, ListenerSet, AnalyticsCollector and its events.
package player

import media.VideoDimensions
import mediaformat.MediaFormatInfo
import source.MediaPeriodKey

class EventTime(val periodId: MediaPeriodKey?)

interface PlayerListener {
    fun onEvents(flag: Int) {}
    fun onVideoSizeChanged(size: VideoDimensions?) {}
    fun onVideoInputFormatChanged() {}
    fun onVideoDisabled(eventTime: EventTime, stats: DecoderStats) {}
}

fun interface PlayerEvent {
    fun invoke(listener: PlayerListener)
}

open class ListenerSet {
    val listeners = ArrayList<PlayerListener>()
    fun sendEvent(flag: Int, event: PlayerEvent) {
        for (l in listeners) {
            event.invoke(l)
            // Per event here; Media3 batches flags and reports them later.
            l.onEvents(flag)
        }
    }
}

class PeriodTracker {
    var playingPeriod: Any? = null
}

class AnalyticsCollector : ListenerSet() {
    val periodTracker = PeriodTracker()
    /**
     * Null period here; Media3 uses the reading period.
     */
    fun readingEventTime() = EventTime(null)
    fun eventTimeFor(periodId: MediaPeriodKey?) = EventTime(periodId)
    fun sendEvent(eventTime: EventTime, flag: Int, event: PlayerEvent) = sendEvent(flag, event)
}

class Player {
    var videoSize: VideoDimensions? = null
    var videoFormat: MediaFormatInfo? = null
    val listeners = ListenerSet()
    val analytics = AnalyticsCollector()
}

class PlayerComponentListener(val player: Player)

class VideoSizeEvent(private val size: VideoDimensions?) : PlayerEvent {
    override fun invoke(listener: PlayerListener) = listener.onVideoSizeChanged(size)
}

class DecoderReuseInfo

class DecoderStats
