/*
 * Runs one small action chosen by an integer tag, using a target and an argument that each branch
 * casts to the types it expects. The actions include completing or failing a future from observed
 * data, adding LiveData sources, releasing latches, forwarding player and recorder events,
 * registering GL input and output surfaces, starting image downloads or showing an offline dialog,
 * and moving work items between stages. The secondary constructors fix the tag and decide which
 * parameter becomes target and which becomes argument. A target or argument of the wrong type
 * fails with a ClassCastException only when run() executes, on whatever thread runs the task.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.net.ConnectivityManager
import android.util.Log
import android.view.Surface
import analytics.AnalyticsCallback
import androidx.camera.core.Logger
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import audio.AudioSourceException
import backhandling.BackAwareActivity
import backhandling.BackDispatcher
import background.BackgroundTask
import builders.DialogBuilder
import callbacks.ConsumerTask
import camera.CameraSurfaceRequest
import camera.OutputEvent
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import concurrent.FutureCompleter
import coordination.IndexedListener
import coordination.WorkCoordinator
import download.DownloadExecutor
import download.ImageDownloadTask
import dualeffects.DualSurfaceProcessor
import dualeffects.DualSurfaceReleaseCallback
import effects.OutputConfig
import effects.OutputSurface
import effects.SnapshotRequest
import effects.SurfaceProcessorImpl
import effects.SurfaceReleaseCallback
import events.EventCallback
import executors.DelegatingExecutor
import files.FileManager
import functions.SourceCallback
import gl.GlChecks
import hooks.SessionCallback
import `in`.pellevia.pellevia_flutter.R
import `in`.pellevia.pellevia_flutter.view.activity.CurlActivity
import keys.KeySetHolder
import listeners.DismissClickListener
import listeners.RetryClickListener
import mediaformat.MediaFormatInfo
import media.VideoDimensions
import mediator.CallbackObserver
import mediator.MediatorSource
import player.DecoderReuseInfo
import player.DecoderStats
import player.PlayerComponentListener
import player.VideoSizeEvent
import priority.UploadPriority
import recording.OutputNode
import recording.RecorderController
import recording.RecordingEvent
import recording.RecordingSession
import recording.SourceState
import recording.VideoOutputHandler
import recording.VideoRecorder
import reports.ReportSender
import session.SessionHolder
import source.MediaPeriodKey
import storage.AlbumCache
import support.ListenerHolder
import support.ObservableObserver
import transport.TransportRuntimeHolder
import util.ValueConsumer
import workflow.StageState
import workflow.WorkItem
import workflow.WorkStage
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds only the three constructor values and never changes them, so running the same instance
 * again repeats the same branch.
 */
@Suppress("HardCodeStringLiteral", "KotlinConstantConditions")
class DispatchTask(
    val tag: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Stores the future as target and the completer as argument, which is the order branch 5 reads
     * them, the reverse of this constructor's parameter order.
     */
    constructor(completer: FutureCompleter?, future: ListenableFuture<*>?) : this(5, future, completer)

    // The reuse info is accepted but not kept.
    constructor(holder: ListenerHolder?, format: MediaFormatInfo?, reuseInfo: DecoderReuseInfo?) : this(8, holder, format)

    /**
     * Tags 0 through 28 each have a branch; any other tag falls to the last branch, which expects
     * a ListenerHolder target and a Throwable argument.
     */
    override fun run() {
        when (tag) {
            0
            -> {
                val result = (target as ObservableObserver).liveData.value as ObservedResult?
                val completer = argument as FutureCompleter
                // A null wrapper means the LiveData has never been set, so the completer fails
                // instead of completing with null.
                if (result == null) {
                    completer.fail(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    // The wrapped value may itself be null; only a missing wrapper counts as
                    // uninitialized.
                    completer.complete(result.value)
                }
            }
            1
            -> {
                (target as ObservableObserver).liveData.removeObserver(argument as ActiveObserver)
            }
            2
            -> {
                val observer = target as ActiveObserver
                // The flag is read when this task runs, so a value queued before the observer was
                // switched off is dropped if the flag is already false.
                if (observer.active.get()) {
                    observer.delegate.onValue((argument as ObservedResult).value)
                }
            }
            3
            -> {
                val mediator = target as MediatorSource
                // A new observer is built on each run, so an entry that putIfAbsent finds already
                // present always differs from it by identity and leads to the exception below.
                val observer = CallbackObserver(SourceCallback(mediator, 1), 0)
                val source = argument as LiveData?
                if (source == null) {
                    throw NullPointerException("source cannot be null")
                }
                val wrapper = MediatorSource.Source(source, observer)
                // putIfAbsent keeps the first registration; existing is null only when this source
                // was not yet in the map.
                val existing = mediator.sources.putIfAbsent(source, wrapper)
                if (existing != null && existing.mObserver !== observer) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                }
                // A new source is subscribed right away only while the mediator has active
                // observers, that is when activeCount is above 0; otherwise the wrapper is stored
                // without subscribing here.
                if (existing == null && mediator.activeCount > 0) {
                    source.observeForever(wrapper)
                }
            }
            4
            -> {
                val task = target as BackgroundTask
                val latch = argument as CountDownLatch
                // The finally block counts the latch down even if the task throws, so a waiting
                // thread is released while the exception still leaves run().
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }
            // Completes the completer with null before cancelling the future, so waiters on the
            // completer see a normal null result; cancel(true) allows interrupting work that is
            // running.
            5
            -> {
                (argument as FutureCompleter).complete(null)
                (target as ListenableFuture<*>).cancel(true)
            }
            6
            -> {
                val sender = target as ReportSender
                // Upload failures are ignored; the latch is released either way.
                try {
                    // Asks the shared transport runtime's uploader to upload to the sender's
                    // destination at HIGHEST priority.
                    val destination = sender.transport.destination.withPriority(UploadPriority.HIGHEST)
                    TransportRuntimeHolder.getInstance().uploader.upload(destination, 1)
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            7
            -> {
                val holder = target as ListenerHolder
                // Branches 7, 8 and 9 all reach the player by casting the holder's listener to
                // PlayerComponentListener.
                val player = (holder.listener as PlayerComponentListener).player
                val videoSize = argument as VideoDimensions?
                player.videoSize = videoSize
                // The size, possibly null, is stored on the player before event 25 is sent, so the
                // player already holds it when listeners are notified.
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }
            8
            -> {
                val holder = target as ListenerHolder
                val player = (holder.listener as PlayerComponentListener).player
                // The format may be null; it is stored before event 1017 is sent with the
                // analytics' reading event time.
                player.videoFormat = argument as MediaFormatInfo?
                val analytics = player.analytics
                analytics.sendEvent(analytics.readingEventTime(), 1017, AnalyticsCallback(15))
            }
            9
            -> {
                val holder = target as ListenerHolder
                val stats = argument as DecoderStats
                // Takes the stats' monitor before they are reported.
                synchronized(stats) {
                }
                val player = (holder.listener as PlayerComponentListener).player
                val analytics = player.analytics
                // The event time is computed for the period the tracker reports as playing, which
                // may be null.
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriod as MediaPeriodKey?)
                analytics.sendEvent(eventTime, 1020, EventCallback(13, eventTime, stats))
                // The stored format is cleared only after the stats event is sent, undoing what
                // branch 8 set.
                player.videoFormat = null
            }
            10
            -> {
                (target as ImageWriter.OnImageReleasedListener).onImageReleased(argument as ImageWriter)
            }
            11
            -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            12
            -> {
                (target as SurfaceProcessorImpl).pendingSnapshots.add(argument as SnapshotRequest)
            }
            13
            -> {
                val processor = target as SurfaceProcessorImpl
                val executor = processor.glExecutor
                val output = argument as OutputSurface
                // The surface is obtained on the GL executor with a ConsumerTask bound to this
                // processor and output as its callback, then registered with the renderer and
                // recorded in outputSurfaces under its output.
                val surface = output.getSurface(executor, ConsumerTask(1, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            14
            -> {
                val processor = target as SurfaceProcessorImpl
                // The input count is raised before the renderer checks below, so it has already
                // grown if either check throws.
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                // The renderer must be initialized and this code must run on its GL thread,
                // because the SurfaceTexture below is built on the renderer's external texture id.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val surfaceTexture = SurfaceTexture(renderer.externalTextureId)
                val request = argument as CameraSurfaceRequest
                val resolution = request.resolution
                // Buffers default to the requested resolution, for example 1920 by 1080 for a
                // 1920x1080 request.
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val listener = IndexedListener(14, processor, request)
                val executor = processor.glExecutor
                request.setTransformationListener(executor, listener)
                // The release callback is given the processor, request, texture and surface it
                // needs for cleanup once the consumer is done.
                request.provideSurface(
                    surface,
                    executor,
                    SurfaceReleaseCallback(processor, request, surfaceTexture, surface)
                )
                // The frame listener is attached last, after the surface has been provided, and
                // its callbacks run on the processor's GL handler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            15
            -> {
                val output = target as OutputSurface
                ((argument as AtomicReference<*>).get() as ValueConsumer<Any?>).accept(OutputEvent(output))
            }
            16
            -> {
                val processor = target as DualSurfaceProcessor
                processor.inputSurfaceCount++
                val request = argument as CameraSurfaceRequest
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val primary = request.primary
                // The primary flag picks which of the renderer's two texture ids backs this input.
                val textureId = if (primary) renderer.primaryTextureId else renderer.secondaryTextureId
                val surfaceTexture = SurfaceTexture(textureId)
                val resolution = request.resolution
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val releaseCallback = DualSurfaceReleaseCallback(processor, surfaceTexture, surface)
                request.provideSurface(surface, processor.glExecutor, releaseCallback)
                // Only the secondary texture gets a frame listener here; the primary texture is
                // stored without one.
                if (primary) {
                    processor.primaryTexture = surfaceTexture
                } else {
                    processor.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            17
            -> {
                val processor = target as DualSurfaceProcessor
                val executor = processor.glExecutor
                val output = argument as OutputSurface
                // Works like branch 13, but for the dual processor and with a ConsumerTask tagged
                // 2.
                val surface = output.getSurface(executor, ConsumerTask(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            18
            -> {
                val activity = target as CurlActivity
                var connected = false
                try {
                    // A null activeNetworkInfo, or any exception, leaves connected false and takes
                    // the offline path.
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (connected) {
                    // Progress text is reset to 0% before any download is queued.
                    activity.activityCurlLandscapeBinding.progressText.text = "0%"
                    for (imageId in argument as List<String>) {
                        Log.e("CurlActivity: inside do while", imageId)
                        val fileManager = FileManager().apply {
                            context = activity
                        }

                        // An image missing from the status map is given status 3.
                        val status = (CurlActivity.imageStatusMap[imageId] as Int?) ?: 3

                        val task = ImageDownloadTask().apply {
                            this.imageId = imageId
                            this.status = status
                            this.context = activity
                            this.fileManager = fileManager
                        }
                        // Each image gets its own FileManager and task; if
                        // DownloadExecutor.instance is null, the task is built but never run.
                        DownloadExecutor.instance?.let {
                            it.executor.execute(task)
                        }
                    }
                } else {
                    // Both album fields are checked with !!, so a null albumId or albumCode throws
                    // NullPointerException before the cache lookup.
                    activity.albumId!!
                    val albumCode = activity.albumCode!!
                    // The dialog appears only when the album is not cached; a cached album takes
                    // the offline path without any prompt.
                    if (!AlbumCache.hasAlbum(albumCode)) {
                        val dialog = DialogBuilder(activity, R.style.OfflineDialogTheme).create()
                        dialog.setTitle(activity.resources.getString(R.string.offline_title))
                        val message = activity.resources.getString(R.string.offline_message)
                        val controller = dialog.controller
                        controller.message = message
                        // The message goes to the controller and also to its view, if that view
                        // exists yet.
                        controller.messageView?.text = message
                        // Touching outside the dialog does not close it, so the user has to choose
                        // Retry or Cancel.
                        dialog.setCanceledOnTouchOutside(false)
                        controller.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", RetryClickListener(activity, dialog))
                        controller.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", DismissClickListener(dialog, 3))
                        dialog.show()
                    }
                }
            }
            19
            -> {
                // A null holder gives an empty set, and the session callback is still called with
                // it.
                val set = HashSet<Any?>()
                val holder = target as KeySetHolder?
                if (holder != null) {
                    set.addAll(holder.keys)
                }
                ((argument as SessionHolder).callback as SessionCallback).onKeys(set)
            }
            20
            -> {
                val item = target as WorkItem
                val stage = argument as WorkStage
                // The enter action runs before currentStage changes, so it still sees the previous
                // stage on the item; onStageChanged runs after the change.
                stage.enterAction.run()
                item.currentStage = stage
                item.onStageChanged.run()
            }
            21
            -> {
                val coordinator = target as WorkCoordinator
                val item = argument as WorkItem
                synchronized(coordinator) {
                    // The copy is taken before this item is added, so the loop below notifies only
                    // the items that finished earlier.
                    val previouslyFinished = HashSet(coordinator.finishedItems)
                    coordinator.pendingItems.remove(item)
                    coordinator.finishedItems.add(item)
                    val stage = item.currentStage
                    val owner = stage?.owner
                    // The key entry is removed unless the stage exists, has an owner and that
                    // owner's state is final; in the final case the entry stays.
                    if (stage == null || owner == null || !(owner.second as StageState).isFinal()) {
                        if (item.currentStage?.key() != null) {
                            (coordinator.itemsByKey as HashMap<Any?, Any?>).remove(item.currentStage?.key())
                        }
                    }
                    // This item is notified first and then each earlier finished item, all while
                    // the coordinator's lock is held.
                    coordinator.notifyItem(item)
                    for (other in previouslyFinished) {
                        coordinator.notifyItem(other as WorkItem)
                    }
                }
            }
            22
            -> {
                val recorder = target as VideoRecorder
                // The old state is read before it is overwritten so that it can be compared with
                // the new one.
                val previousState = recorder.videoSourceState
                val state = argument as SourceState?
                recorder.videoSourceState = state
                if (previousState != state) {
                    Logger.d(
                        "Recorder",
                        "Video source has transitioned to state: " + state
                    )
                    // When the source goes INACTIVE and no surface is active, any pending reset
                    // timeout is cancelled and cleared, then a reset is requested at once.
                    if (state == SourceState.INACTIVE) {
                        if (recorder.activeSurface == null) {
                            val timeout = recorder.resetTimeout
                            if (timeout != null) {
                                // A timeout already marked cancelled is not cancelled again, only
                                // dropped from the recorder.
                                if (!timeout.cancelled) {
                                    timeout.cancelled = true
                                    val future = timeout.future
                                    if (future != null) {
                                        future.cancel(false)
                                        timeout.future = null
                                    }
                                }
                                recorder.resetTimeout = null
                            }
                            recorder.requestReset(false)
                        } else {
                            // While a surface is still active, the reset is deferred through
                            // needsReset and any recording in progress is failed with error code
                            // 4.
                            recorder.needsReset = true
                            val recording = recorder.inProgressRecording
                            if (recording != null) {
                                recorder.onRecordingError(recording, 4, null)
                            }
                        }
                    } else if (state == SourceState.ACTIVE_NON_STREAMING) {
                        val timeoutFuture = recorder.nonStreamingTimeout
                        // The encoder is told the source stopped only if the timeout was still
                        // pending and cancel(false) succeeded; if the timeout already ran or was
                        // cancelled, this step is skipped.
                        if (timeoutFuture != null && timeoutFuture.cancel(false)) {
                            val encoder = recorder.videoEncoder
                            if (encoder != null) {
                                VideoRecorder.notifySourceStopped(encoder)
                            }
                        }
                    }
                } else {
                    Logger.d(
                        "Recorder",
                        "Video source transitions to the same state: " + state
                    )
                }
            }
            23
            -> {
                (target as DelegatingExecutor).execute(argument as Runnable)
            }
            24
            -> {
                (target as RecordingSession).eventListener.accept(argument as RecordingEvent)
            }
            25
            -> {
                val handler = target as VideoOutputHandler
                val current = handler.currentOutput
                // The handler refreshes only when the config is the same instance as the current
                // output, compared by identity, not equality.
                if ((argument as OutputConfig?) === current) {
                    handler.refresh()
                }
            }
            26
            -> {
                val node = target as OutputNode
                val group: NodeGroup = argument as NodeGroupImpl
                (group.owner.children as ArrayList<Any?>).remove(node)
                group.members.remove(node)
            }
            27
            -> {
                (target as RecorderController).surfaceSlot.sink.setSurface(argument as Surface?)
            }
            28
            -> {
                BackAwareActivity.`_access$addObserverForBackInvoker`(
                    target as FragmentActivity,
                    argument as BackDispatcher
                )
            }
            else
            -> {
                val holder = target as ListenerHolder
                val error = argument as Throwable
                // Every error is logged, but only an AudioSourceException is passed on to the
                // holder's error consumer.
                Logger.e("Recorder", "Error occurred after audio source started.", error)
                if (error is AudioSourceException) {
                    (holder.errorConsumer as ConsumerTask).accept(error)
                }
            }
        }
    }

}
