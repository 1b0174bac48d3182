/*
 * Drives DispatchTask, a runnable that switches on an integer tag, through its branches under
 * Robolectric. Each test checks the side effect a branch has on the two objects it is given. Most
 * cases go through the helper run, which builds a task and runs it at once on the calling thread;
 * a few call the constructors that take no tag. The surface helpers wrap a SurfaceTexture in a
 * Surface, read the texture back through ShadowSurface, and check for a frame listener by
 * reflection.
 */
package app.dispatch

import android.app.job.*
import android.graphics.*
import android.media.*
import android.util.*
import android.view.*
import androidx.fragment.app.*
import androidx.lifecycle.*
import audio.*
import backhandling.*
import callbacks.*
import camera.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.SettableFuture
import concurrent.*
import coordination.*
import dualeffects.*
import effects.*
import hooks.*
import java.util.concurrent.*
import keys.*
import media.*
import mediaformat.*
import mediator.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import player.*
import priority.*
import recording.*
import recording.SourceState.*
import reports.*
import session.*
import source.*
import support.*
import transport.*
import util.*
import workflow.*

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private fun run(tag: Int, t: Any?, a: Any?) = DispatchTask(tag, t, a).run()
    private fun surface() = Surface(SurfaceTexture(0))
    private fun texture(s: Surface?) = Shadow.extract<ShadowSurface>(s).surfaceTexture
    // Reads a private SurfaceTexture field by reflection, so this depends on the framework's field
    // name. The field is non-null after setOnFrameAvailableListener has attached a listener to
    // that texture.
    private fun framed(t: SurfaceTexture?) = ReflectionHelpers.getField<Any?>(t, "mOnFrameAvailableHandler") != null

    @Test fun tags0To3() {
        val live = LiveData()
        val obs = ObservableObserver(live)
        // Before the LiveData holds any value, tag 0 fails the completer's future. get wraps that
        // failure in an ExecutionException, and the test compares the cause's text exactly.
        val empty = FutureCompleter().also { run(0, obs, it) }
        assertEquals("java.lang.IllegalStateException: Observable has not yet been initialized with a value.",
            assertThrows(ExecutionException::class.java) { empty.future.get() }.cause.toString())
        live.value = ObservedResult("v")
        // Once the LiveData holds an ObservedResult, tag 0 completes the future with the unwrapped
        // value, v.
        assertEquals("v", FutureCompleter().also { run(0, obs, it) }.future.get())

        val got = ArrayList<Any?>()
        val observer = ActiveObserver { got.add(it) }
        live.observeForever(observer)
        run(1, obs, observer)
        // The b set here never reaches got, as the last assertion shows.
        live.value = ObservedResult("b")
        // Tag 2 hands the ObservedResult to the observer, which records the unwrapped value a.
        run(2, observer, ObservedResult("a"))
        // With the active flag cleared, tag 2 delivers nothing, so c is dropped.
        observer.active.set(false)
        run(2, observer, ObservedResult("c"))
        assertEquals(listOf("a"), got)

        val m = MediatorSource()
        // Tag 3 adds a source to the mediator and rejects null with exactly this message.
        assertEquals("source cannot be null", assertThrows(NullPointerException::class.java) { run(3, m, null) }.message)
        val (source, idle) = LiveData() to LiveData()
        // With one active observer counted, the new source forwards its values at once, so setting
        // 5 reaches the mediator. Adding the same source twice throws IllegalArgumentException.
        m.activeCount = 1
        run(3, m, source)
        source.value = 5
        assertThrows(IllegalArgumentException::class.java) { run(3, m, source) }
        // With no active observers, a source added now does not forward its value, so the 6 on
        // idle leaves the mediator at 5.
        m.activeCount = 0
        run(3, m, idle)
        idle.value = 6
        assertEquals(5, m.value)
    }

    @Test fun tags4To6_11_12() {
        val latch = CountDownLatch(2)
        // Tag 4 lets the Runnable's exception escape, yet the latch still drops from 2 to 1.
        assertThrows(IllegalStateException::class.java) { run(4, Runnable { error("task") }, latch) }
        assertEquals(1, latch.count)

        val (completer, future) = FutureCompleter() to SettableFuture.create<Any>()
        // Running the tagless two-argument task completes the completer with null and cancels the
        // other future.
        DispatchTask(completer, future).run()
        assertTrue(completer.future.isDone && completer.future.get() == null && future.isCancelled)

        val sent = ArrayList<Any>()
        // The uploader records each call and then throws, which shows that tag 6 counts down the
        // latch even when the upload fails.
        TransportRuntimeHolder.getInstance().uploader = Uploader { ctx, n -> sent.add(ctx to n); error("offline") }
        run(6, ReportSender(Transport(TransportContext("t"))), latch)
        // Tag 6 sends the transport context raised to HIGHEST priority, with 1 as the second
        // argument, and takes the latch from 1 to 0.
        assertEquals(listOf(TransportContext("t", UploadPriority.HIGHEST) to 1, 0L), sent + latch.count)

        val service = JobInfoSchedulerService()
        // Tag 11 finishes the job and asks for no reschedule.
        run(11, service, Shadow.newInstanceOf(JobParameters::class.java))
        assertTrue(Shadow.extract<ShadowJobService>(service).run { isJobFinished && !isRescheduleNeeded })

        val snapshot = SnapshotRequest()
        // Tag 12 appends the request to the processor's pending snapshots.
        assertEquals(listOf(snapshot), SurfaceProcessorImpl().also { run(12, it, snapshot) }.pendingSnapshots)
    }

    @Test fun tags7To9() {
        val player = Player()
        val holder = ListenerHolder(PlayerComponentListener(player))
        val log = ArrayList<Any?>()
        val listener = object : PlayerListener {
            override fun onEvents(flag: Int) { log.add(flag) }
            override fun onVideoSizeChanged(size: VideoDimensions?) { log.add(size === player.videoSize) }
            override fun onVideoInputFormatChanged() { log.add(player.videoFormat) }
            override fun onVideoDisabled(eventTime: EventTime, stats: DecoderStats) { log.add(eventTime.periodId to stats) }
        }
        // The same listener sits in both listener sets, so events from either path land in one
        // log.
        player.listeners.listeners.add(listener)
        player.analytics.listeners.add(listener)
        // Tag 7 yields true, because the size the listener receives is the player's stored
        // instance, followed by an onEvents flag of 25.
        run(7, holder, VideoDimensions())
        val format = MediaFormatInfo(null)
        // The tagless task stores the format on the player, reports onVideoInputFormatChanged with
        // it, and then sends flag 1017.
        DispatchTask(holder, format, DecoderReuseInfo()).run()
        val (period, stats) = MediaPeriodKey() to DecoderStats()
        player.analytics.periodTracker.playingPeriod = period
        // Tag 9 reports video disabled with an EventTime for the tracked playing period, sends
        // flag 1020 and leaves the player's video format null.
        run(9, holder, stats)
        assertEquals(listOf(true, 25, format, 1017, period to stats, 1020, null), log + player.videoFormat)
    }

    @Test fun tags13_15_17() {
        // Tag 13 for SurfaceProcessorImpl and tag 17 for DualSurfaceProcessor register an output.
        // Tag 15 closes it the same way for both.
        for ((tag, p) in listOf(13 to SurfaceProcessorImpl(), 17 to DualSurfaceProcessor())) {
            val surface = surface()
            val output = OutputSurface(surface)
            run(tag, p, output)
            // Registration maps the output to its Surface in the processor and also hands the
            // Surface to the renderer.
            assertEquals(mapOf(output to surface) to setOf(surface), p.outputSurfaces to p.renderer.outputSurfaces)
            // Tag 15 takes the output and its own listener. Closing it must empty both the
            // processor map and the renderer set.
            run(15, output, output.listener)
            assertTrue(output.closed && p.outputSurfaces.isEmpty() && p.renderer.outputSurfaces.isEmpty())
        }
    }

    @Test fun tags14_16() {
        val p = SurfaceProcessorImpl()
        val request = CameraSurfaceRequest(Size(640, 480))
        // Tag 14 counts one input, sets a transformation listener and attaches a frame listener to
        // the texture behind the request's surface.
        run(14, p, request)
        assertTrue(p.inputSurfaceCount == 1 && request.transformationListener != null && framed(texture(request.surface)))
        // The release callback that tag 14 gave the request undoes the registration, so the count
        // returns to 0.
        request.releaseCallback!!.accept(null)
        assertEquals(0, p.inputSurfaceCount)

        val dual = DualSurfaceProcessor()
        // The request built with true becomes the primary input once tag 16 feeds both into the
        // dual processor.
        val (primary, secondary) = CameraSurfaceRequest(Size(4, 3), true) to CameraSurfaceRequest(Size(4, 3))
        run(16, dual, primary)
        run(16, dual, secondary)
        assertSame(dual.primaryTexture, texture(primary.surface))
        // Only the secondary texture gets a frame listener.
        assertTrue(!framed(dual.primaryTexture) && framed(dual.secondaryTexture))
        primary.releaseCallback!!.accept(null)
        // Releasing the primary leaves only the secondary counted.
        assertEquals(1, dual.inputSurfaceCount)
    }

    @Test fun tags19To21() {
        var heard: Set<Any?>? = null
        // Tag 19 passes the keys as a set, so the duplicate 1 collapses to one entry.
        run(19, KeySetHolder(listOf(1, 1)), SessionHolder(object : SessionCallback { override fun onKeys(keys: Set<Any?>) { heard = keys } }))
        assertEquals(setOf(1), heard)
        // A callback that is not a SessionCallback fails the cast.
        assertThrows(ClassCastException::class.java) { run(19, null, SessionHolder(Any())) }

        val order = ArrayList<Any?>()
        lateinit var item: WorkItem
        // Both the item's callback and the stage's action log the item's current stage at the
        // moment they run.
        item = WorkItem { order.add(item.currentStage) }
        val stage = WorkStage({ order.add(item.currentStage) }, null, null)
        run(20, item, stage)
        // Null followed by the stage means tag 20 runs one action before making the stage current
        // and the other after.
        assertEquals(listOf(null, stage), order)

        val co = WorkCoordinator()
        val earlier = WorkItem {}
        // The stage state for k1 answers true and the one for k2 answers false.
        val final = WorkItem {}.apply { currentStage = WorkStage({}, 0 to StageState { true }, "k1") }
        val open = WorkItem {}.apply { currentStage = WorkStage({}, 0 to StageState { false }, "k2") }
        co.finishedItems.add(earlier)
        co.pendingItems += listOf(final, open)
        co.itemsByKey += mapOf("k1" to final, "k2" to open)
        run(21, co, final)
        run(21, co, open)
        // After tag 21 nothing is pending and all three items are finished, but only k1 keeps its
        // key, because the item whose state answered false loses its key.
        assertEquals(listOf(0, 3, setOf("k1")), listOf(co.pendingItems.size, co.finishedItems.size, co.itemsByKey.keys))
        // The first three notifications go to final, then the item that was already finished, then
        // open.
        assertEquals(listOf(final, earlier, open), co.notified.take(3))
    }

    @Test fun tag22() {
        val rec = VideoRecorder()
        val pending = FutureTask<Unit> {}
        rec.resetTimeout = ResetTimeout(pending)
        // INACTIVE cancels and clears the reset timeout. A second INACTIVE adds no further reset
        // request.
        run(22, rec, INACTIVE)
        run(22, rec, INACTIVE)
        assertTrue(pending.isCancelled && rec.resetTimeout == null && rec.resetRequests == 1)

        rec.videoEncoder = VideoEncoder()
        rec.nonStreamingTimeout = FutureTask<Unit> {}
        // ACTIVE_NON_STREAMING, with an encoder and a non-streaming timeout in place, tells the
        // encoder that its source stopped.
        run(22, rec, ACTIVE_NON_STREAMING)
        assertTrue(rec.videoEncoder!!.sourceStopped)

        rec.activeSurface = surface()
        rec.inProgressRecording = Any()
        // INACTIVE while a surface is active and a recording is in progress marks the recorder for
        // reset with error code 4.
        run(22, rec, INACTIVE)
        assertTrue(rec.needsReset && rec.lastErrorCode == 4)
    }

    @Test fun tags10_23To28AndElse() {
        val got = ArrayList<Any?>()
        val writer = Shadow.newInstanceOf(ImageWriter::class.java)
        // Tag 10 passes the writer to its released listener.
        run(10, ImageWriter.OnImageReleasedListener { got.add(it) }, writer)
        // Tag 23 runs the Runnable on the given executor, which here runs it inline.
        run(23, Executor { it.run() }, Runnable { got.add(23) })
        val event = RecordingEvent()
        run(24, RecordingSession(ValueConsumer { got.add(it) }), event)
        val surface = surface()
        run(27, RecorderController(SurfaceSlot { got.add(it) }), surface)

        val handler = VideoOutputHandler(OutputConfig())
        // The list is built before the loop, so its second entry is the handler's initial output.
        // Across both runs, tag 25 refreshes only once.
        for (config in listOf(OutputConfig(), handler.currentOutput)) run(25, handler, config)
        assertEquals(1, handler.refreshCount)

        val node = OutputNode()
        val group = NodeGroupImpl(NodeOwner()).apply { owner.children.add(node); members.add(node) }
        // Tag 26 removes the node from both the owner's children and the group's members.
        run(26, node, group)
        assertTrue(group.owner.children.isEmpty() && group.members.isEmpty())

        val (activity, dispatcher) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() to BackDispatcher()
        // Tag 28 stores the activity's OnBackInvokedDispatcher on the back dispatcher.
        run(28, activity, dispatcher)
        assertSame(activity.onBackInvokedDispatcher, dispatcher.invokedDispatcher)

        // The error consumer is a tag-0 ConsumerTask wrapped around a value consumer.
        val holder = ListenerHolder(errorConsumer = ConsumerTask(0, ValueConsumer<Any?> { got.add(it) }, null))
        val audioError = AudioSourceException("a")
        run(29, holder, audioError)
        run(-1, holder, RuntimeException())
        assertEquals(listOf(writer, 23, event, surface, audioError), got)
        // Only the audio error reaches got, yet tags 29 and -1 together log two errors under
        // Recorder.
        assertEquals(2, ShadowLog.getLogsForTag("Recorder").count { it.type == Log.ERROR })
    }
}
