/*
 * Wraps one mutable target object and an integer type tag, and implements many unrelated
 * interfaces on top of them: each method casts target to the one type it needs and forwards the
 * work to it. The constructors and the companion factories choose the target and tag together, so
 * a caller may only use the methods whose cast matches the object the instance was built with; any
 * other call throws ClassCastException. The tag itself picks the branch only in setFutureResult
 * and logEvent. logImpression writes a stored event URI and time, which hasSessionStart and
 * shouldSendAnalytics later read back through the same target.
 */
package app.delegate

import analytics.EventReceiver

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.Logger
import androidx.recyclerview.widget.RecyclerView

import breadcrumbs.BreadcrumbProvider

import cameracore.CameraDetails
import cameracore.LensFacingFilter
import cameracore.QuirkSet

import cameraerrors.CameraStateException

import capabilities.RendererSupport

import capture.CaptureSession

import checks.Checks

import codecconfig.CodecConfiguration

import codecs.SyncCodecHandler

import collections.MapUtils

import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import compat.ContentInfoApi
import compat.DeviceQuirks

import concurrent.FutureCompleter
import completion.Resolver

import contentinfo.ContentBuilder
import contentinfo.ContentPayload

import crashlytics.BreadcrumbHandler
import crashlytics.BreadcrumbTask
import crashlytics.CrashController
import crashlytics.CrashReporter

import facedetection.FaceDetectorLogEntry

import feature.CameraFeature

import featuregroup.ResolvedFeatureGroup

import futures.ChainedFuture
import futures.CombinedListFuture
import app.callback.ResultCallback

import imagedecoding.DecoderFactory

import java.io.IOException

import measurement.MeasurementFlags
import measurement.ConsentCodes
import measurement.ConsentState
import measurement.EventLogger
import measurement.LogChannel
import measurement.LogEventTask
import measurement.LogForwarder
import measurement.MeasurementRuntime
import measurement.ScopedComponent
import measurement.ServiceClient

import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory

import mediaformat.MediaFormatInfo
import mediaformat.MimeUtils

import mlkit.ModuleInfo

import org.json.JSONException
import org.json.JSONObject

import platform.ContentInfoAdapter

import playback.PlaybackComponent

import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.LayoutController

import resolution.FeatureResolution
import resolution.Supported
import resolution.Unsupported

import sessionconfig.FeatureSessionConfig

import settings.AppSettings

import shared.FeatureValidator
import shared.MultiHandler

import tracking.CounterState

import util.DebugLog
import util.DeviceInfo

import values.SizedValue

/**
 * target is the only shared state and is read fresh on every call, so registerAnalyticsReceiver
 * replacing it changes what every later cast sees; type is fixed at construction.
 */
class CompositeDelegate(
    @JvmField var target: Any?,
    @JvmField val type: Int
) : PlaybackComponent,
    CodecAdapterFactory,
    zzr,
    ResultCallback,
    BreadcrumbProvider,
    EventReceiver,
    BoundsCallback,
    SuccessContinuation<AppSettings?, Void?>,
    ContentBuilder,
    zzwo,
    DecoderFactory,
    Resolver
{
    // Tag 6 pairs a LogForwarder with the leveled zza logging method.
    constructor(client: LogForwarder) : this(client, 6)

    // Tag 7 selects the EventLogger branch of logEvent.
    constructor(client: EventLogger) : this(client, 7)

    // Tag 8 falls into the ServiceClient branch of logEvent.
    constructor(client: ServiceClient) : this(client, 8)

    // The target is derived from the tag alone; for example, tag 10 gets an empty LinkedHashSet
    // that addLensFacing later fills.
    constructor(type: Int) : this(initialTargetFor(type), type)

    constructor(quirks: QuirkSet) : this(quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java), 1)

    // Tag 20 holds a platform ContentInfo.Builder, which setFlags, setExtras, setUri and build2
    // all mutate or read.
    constructor(data: ClipData, source: Int) : this(ContentInfoApi.newBuilder(data, source), 20)

    override fun getChildAt(index: Int): View? {
        val lm = target as LayoutController
        return lm.childAt(index)
    }

    override fun getChildCount(): Int {
        val lm = target as LayoutController
        return lm.startPadding()
    }

    // The right edge is pushed outward by the decoration inset and the margin; for example right
    // 100, inset 4 and margin 8 give 112.
    override fun getDecoratedRight(child: View): Int {
        val params = child.layoutParams as ItemLayoutParams
        return child.right + params.decorInsets.right + params.rightMargin
    }

    // Replaces the target, so breadcrumbs are forwarded only after this call.
    override fun registerAnalyticsReceiver(connector: BreadcrumbHandler) {
        // The type tag is left as it was, so afterwards only methods that cast target to
        // BreadcrumbHandler still match it.
        target = connector
        // The message is emitted only when the Crashlytics tag is enabled at DEBUG level.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    // Each call builds a new ContentInfo from the current builder state and wraps it twice, first
    // in the adapter and then in the payload.
    override fun build2(): ContentPayload {
        val builder = target as ContentInfo.Builder
        val sdkInfo = builder.build()

        return ContentPayload(ContentInfoAdapter(sdkInfo))
    }

    // This mirrors getDecoratedRight by moving the edge outward to the left; for example left 20,
    // inset 4 and margin 8 give 8.
    override fun getDecoratedLeft(view: View): Int {
        val params = view.layoutParams as ItemLayoutParams
        return view.left - params.decorInsets.left - params.leftMargin
    }

    // A failed future closes the capture session held as target; the matching onSuccess does
    // nothing.
    override fun onFailure(exception: Throwable) {
        val session = target as CaptureSession
        session.close()
    }

    // Tag 27 treats target as a ChainedFuture and every other tag as a CombinedListFuture; both
    // require the completer to be unset, so a second call fails the check, and the returned string
    // serves only as a description.
    override fun setFutureResult(result: FutureCompleter): Any {
        return when (type) {
            27 -> {
                val chain = target as ChainedFuture
                Checks.verify("The result can only set once!", chain.completer == null)
                chain.completer = result
                "FutureChain[$chain]"
            }
            else -> {
                val future = target as CombinedListFuture
                Checks.verify("The result can only set once!", future.completer == null)
                future.completer = result
                "ListFuture[${this}]"
            }
        }
    }

    // Flags are forwarded to the builder through the compat helper rather than set on it directly.
    override fun setFlags(flags: Int) {
        val builder = target as ContentInfo.Builder
        ContentInfoApi.setFlags(builder, flags)
    }

    @Throws(IOException::class)
    override fun createMediaCodecAdapter(configuration: CodecConfiguration): CodecAdapter {
        // Below API 23 the synchronous adapter is always chosen, and a null Context also forces it
        // below 31; for example, API 29 with a TV-feature Context goes asynchronous, while API 29
        // without one stays synchronous.
        val sdkInt = DeviceInfo.sdkInt
        // The asynchronous adapter is used from API 31, or from API 28 on Amazon TV devices.
        if (sdkInt < 23
            || (sdkInt < 31 && (target as Context?).let { context ->
                !(context != null && sdkInt >= 28
                        && context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))
            })
        ) {
            return SyncCodecHandler(2).createMediaCodecAdapter(configuration)
        }

        // The track type comes from the sample MIME type and is handed to MultiHandler, so the
        // asynchronous adapter is built for that track.
        val trackType = MimeUtils.trackTypeOf(
            (configuration.format as MediaFormatInfo).sampleMimeType
        )
        DebugLog.debug("DMCodecAdapterFactory",
            "Creating an asynchronous MediaCodec adapter for track type " +
                    DeviceInfo.trackTypeName(trackType))
        val factory = MultiHandler(trackType)
        return factory.createMediaCodecAdapter(configuration)
    }

    // When no handler has been registered, the breadcrumb is dropped silently.
    override fun logBreadcrumb(appEvent: String, appParams: Bundle) {
        val connector = target as BreadcrumbHandler? ?: return

        try {
            val cfcEvent = eventToJson(appEvent, appParams)
            // The JSON is prefixed with a fixed marker before it is stored as a breadcrumb
            // message.
            val transferredMessage = "\$A\$:$cfcEvent"
            val analytics: CrashReporter = connector.reporter

            // The timestamp is in milliseconds relative to the reporter's start time, not
            // wall-clock time.
            val timestamp = System.currentTimeMillis() - analytics.startTime
            // The write is submitted to the reporter's common executor, so it runs after this
            // method returns.
            analytics.executors.common.submit(
                BreadcrumbTask(analytics, timestamp, transferredMessage, 1)
            )
        } catch (exception: JSONException) {
            // A serialization failure only logs a warning, and the event is lost.
            Log.w(
                "FirebaseCrashlytics",
                "Unable to serialize Firebase Analytics event to breadcrumb.",
                null
            )
        }
    }

    // Non-image or missing MIME types get support level 0, recognised formats get 4, and every
    // other image type gets 1; AVIF needs API 34 and HEIC or HEIF need API 26, so for example
    // image/avif on API 33 falls through and returns the level-1 value.
    fun getImageCapabilities(format: MediaFormatInfo): Int {
        val mimeType = format.sampleMimeType
        if (mimeType == null || !MimeUtils.isImage(mimeType)) {
            // Not an image MIME type.
            return RendererSupport.create(0, 0, 0, 0)
        }

        when (mimeType) {
            "image/avif" -> {
                if (DeviceInfo.sdkInt >= 34) {
                    return RendererSupport.create(4, 0, 0, 0)
                }
            }
            "image/heic", "image/heif" -> {
                if (DeviceInfo.sdkInt >= 26) {
                    return RendererSupport.create(4, 0, 0, 0)
                }
            }
            "image/jpeg", "image/webp", "image/bmp", "image/png" -> return RendererSupport.create(4, 0, 0, 0)
        }

        return RendererSupport.create(1, 0, 0, 0)

    }

    // This is a depth-first search over subsets of the remaining features: at each index it first
    // tries including the feature and then skipping it, so earlier features win. Starting with [A,
    // B] it tries {A,B}, {A}, {B} and then {}, each together with the required features, up to 2^n
    // leaf checks.
    fun resolveFeatureGroup(
        adjustedAttachedCameraSet: FeatureSessionConfig,
        remainingFeatureToResolveList: ArrayList<*>,
        index: Int,
        resolvedCameraFeatureList: List<*>
    ): FeatureResolution {
        // Reaching the end of the list means one candidate subset is complete and gets checked.
        if (index >= remainingFeatureToResolveList.size) {
            val requiredFeatures = adjustedAttachedCameraSet.requiredFeatures as Set<*>
            // The LinkedHashSet removes duplicates while keeping required features ahead of chosen
            // ones, and the capacity is sized so the set does not rehash.
            val allResolvedCameraFeatureList = LinkedHashSet<Any?>(
                MapUtils.mapCapacity(requiredFeatures.size + resolvedCameraFeatureList.size))
            allResolvedCameraFeatureList.addAll(requiredFeatures)
            allResolvedCameraFeatureList.addAll(resolvedCameraFeatureList)
            Logger.d("DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = $allResolvedCameraFeatureList, useCases = ${adjustedAttachedCameraSet.useCases}")
            val resolvedFeatureGroup = ResolvedFeatureGroup(allResolvedCameraFeatureList)
            val cameraInfo = target as CameraDetails
            // Each feature is checked on its own first, and the first unsupported one rejects the
            // candidate before any group validation runs.
            for (resolvedFeature in allResolvedCameraFeatureList) {
                if (!(resolvedFeature as CameraFeature).isSupported(adjustedAttachedCameraSet, cameraInfo)) {
                    Logger.d("CameraInfoInternal", "$resolvedFeature" +
                            " is not supported.")
                    return Unsupported.INSTANCE
                }
            }
            // The validation may throw IllegalArgumentException for some combinations that are
            // not combinable. Return unsupported in case of an exception.
            try {
                FeatureValidator.validate(cameraInfo, adjustedAttachedCameraSet, resolvedFeatureGroup)
            } catch (e: IllegalArgumentException) {
                Logger.d("CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                return Unsupported.INSTANCE
            } catch (e: CameraStateException) {
                Logger.d("CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                return Unsupported.INSTANCE
            }
            return Supported(ResolvedFeatureGroup(allResolvedCameraFeatureList))
        }

        // plusElement returns a new list, so the caller's list stays intact for the skip branch
        // below.
        val resolvedConstraintList = resolveFeatureGroup(adjustedAttachedCameraSet,
            remainingFeatureToResolveList, index + 1,
            resolvedCameraFeatureList.plusElement(remainingFeatureToResolveList[index]))
        if (resolvedConstraintList is Supported) {
            return resolvedConstraintList
        }

        // This branch is only reached when including the current feature led to no supported
        // group.
        return resolveFeatureGroup(
            adjustedAttachedCameraSet, remainingFeatureToResolveList, index + 1,
            resolvedCameraFeatureList
            /* skip the current feature */
        )
    }

    // Each option accessor returning 2 selects the all or accurate variant, and any other value
    // selects the none or fast default; the two remaining values are copied through unchanged.
    fun fillFaceDetectorOptions(
        options: zzst,
        classificationMode: zznh,
        eventStatus: zzng
    ) {
        val optionBuilder = zzmj().apply {
            // Set classification mode
            if (options.zzb() == 2) {
                zza(zzmk.ALL_CLASSIFICATIONS)
            } else {
                zza(zzmk.NO_CLASSIFICATIONS)
            }

            if (options.zzd() == 2) {
                zzd(zzmm.ALL_LANDMARKS)
            } else {
                zzd(zzmm.NO_LANDMARKS)
            }

            if (options.zzc() == 2) {
                zzb(zzml.ALL_CONTOURS)
            } else {
                zzb(zzml.NO_CONTOURS)
            }

            if (options.zze() == 2) {
                zzf(zzmn.ACCURATE)
            } else {
                zzf(zzmn.FAST)
            }

            zze(options.zza())
            zzc(options.zzf())
        }

        val faceDetectorOptions = optionBuilder.zzk()
        // createIfMissing is 1 only for the create mode and 0 for every other mode.
        val createIfMissing =
            if (classificationMode == zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0

        val mlStatsLogger = zznf.TYPE_THICK
        val detectorOptions = FaceDetectorLogEntry(mlStatsLogger,
            faceDetectorOptions, eventStatus,
            createIfMissing)

        // The finished entry and the mode are passed to the logger held as target.
        val logger = target as zzse
        logger.zzc(detectorOptions, classificationMode)
    }

    override fun onSuccess(result: Any?) {
        // Nothing to do on success.
    }

    // hasSessionStart runs first, so the age is computed only when a time was stored; for example,
    // stored 1000, now 5000 and a limit of 3000 give 4000 > 3000, which is true.
    fun shouldSendAnalytics(): Boolean {
        return hasSessionStart() && run {
            val client = target as MeasurementRuntime

            val elapsedRealtime = System.currentTimeMillis()
            val store = client.storedState
            MeasurementRuntime.checkNotNull(store)

            val interval = elapsedRealtime - store.storedEventTime.get()
            interval > client.config.getLong(null, MeasurementFlags.storedEventMaxAge)
        }
    }

    // With tag 7, an empty origin logs "_err" under origin "auto", and a non-empty origin fails
    // the check with IllegalStateException.
    fun logEvent(origin: String?, name: String?, params: Bundle?) {
        when (this.type) {
            7 -> {
                val client = target as EventLogger

                if (TextUtils.isEmpty(origin)) {
                    client.logEventInternal("auto", "_err", params, true, true,
                        System.currentTimeMillis())
                } else {
                    check(false) { "Unexpected call on client side" }
                }
            }

            else -> {

                val client = target as ServiceClient

                // For ServiceClient, an empty origin reports an error naming the event, or nothing
                // at all when the runtime is null; otherwise a LogEventTask carrying this delegate
                // is posted to the worker.
                if (TextUtils.isEmpty(origin)) {
                    val host = client.runtime
                    if (host != null) {
                        val logger = host.log
                        MeasurementRuntime.checkInitialized(logger)

                        logger.error.logWithArg(name, "AppId not known when logging event")
                    }
                } else {
                    client.getWorker()
                        .post(
                            LogEventTask(
                                this,
                                origin,
                                name,
                                params
                            )
                        )
                }
            }
        }
    }

    // This must run on the runtime's worker thread, and when the client is disabled it does
    // nothing.
    fun logImpression(event: String, parameters: Bundle) {
        val client = target as MeasurementRuntime
        val worker = client.worker
        MeasurementRuntime.checkInitialized(worker)

        worker.checkOnWorkerThread()
        if (!client.isEnabled()) {
            return
        }

        // Encode the event and its parameters as a URI path with query parameters.
        val rate = parameters.takeUnless { it.isEmpty }?.let {
            val eventValue = event.takeUnless { TextUtils.isEmpty(event) } ?: "auto"

            val uriBuilder = android.net.Uri.Builder().path(eventValue)
            for (key in it.keySet()) {
                uriBuilder.appendQueryParameter(key, it.getString(key))
            }
            uriBuilder.build().toString()
        }
        if (!TextUtils.isEmpty(rate)) {
            val preferences = client.storedState
            MeasurementRuntime.checkNotNull(preferences)
            // The URI and the time are saved together; the time is what hasSessionStart and
            // shouldSendAnalytics test.
            preferences.storedEventUri.set(rate)

            preferences.storedEventTime.set(System.currentTimeMillis())
        }
    }

    // Null settings finish immediately without sending anything; otherwise the controller is
    // prepared, cached reports are sent for the app identifier, and reportsSent is resolved.
    override fun then(result: AppSettings?): Task<Void?> {
        if (result == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val handler = target as MultiHandler
        CrashController.prepareForSending(handler.payload as CrashController)
        val controller = handler.payload as CrashController
        controller.reportManager.sendReports(controller.appData.identifier, null)
        controller.reportsSent.trySetResult(null)
        return Tasks.forResult(null)
    }

    // The level is shifted to a zero-based index: level 1 maps to debug, 2 to an error channel, 4
    // to info and 5 to a warning channel, while level 3 and any other value map to verbose.
    override fun zza(
        level: Int,
        message: String,
        args: List<Any?>,
        service: Boolean,
        monitored: Boolean
    ) {
        val levelIndex = level - 1
        val client: ScopedComponent = target as LogForwarder
        val logger = (client.runtime as MeasurementRuntime).log
        MeasurementRuntime.checkInitialized(logger)

        // Pick the log channel for the level; the flags select its variant.
        val channel: LogChannel = when (levelIndex) {
            0 -> logger.debug
            // The service flag takes precedence over monitored when choosing the error or warning
            // variant.
            1 -> if (service) {
                logger.errorForService
            } else if (!monitored) {
                logger.errorUnmonitored
            } else {
                logger.error
            }
            3 -> logger.infoLog
            4 -> if (service) {
                logger.warningForService
            } else if (!monitored) {
                logger.warningUnmonitored
            } else {
                logger.warning
            }
            else -> logger.verboseLog
        }

        // One to three arguments choose the matching overload; with zero or more than three, only
        // the message is logged and the arguments are not passed.
        when (args.size) {
            1 -> channel.logWithArg(args[0], message)
            2 -> channel.logWithTwoArgs(message, args[0], args[1])
            3 -> channel.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    override fun setExtras(extras: Bundle?) {
        val builder = target as ContentInfo.Builder
        ContentInfoApi.setExtras(builder, extras)
    }

    // The URI is stored on the builder as its link URI.
    override fun setUri(contentUri: Uri?) {
        val builder = target as ContentInfo.Builder
        ContentInfoApi.setLinkUri(builder, contentUri)
    }

    // The record type follows ModuleInfo.isThickBuild, the options are built from the target, and
    // zzws.zzf wraps the finished builder.
    override fun zza(): zzwe {
        val builder = zzrd().apply {
            zze(
                if (ModuleInfo.isThickBuild()) zzra.TYPE_THICK else zzra.TYPE_THIN
            )
        }

        val barcodeOptions = zzrs().apply {
            zzb(target as zzrb)
        }

        val zzc = barcodeOptions.zzc()
        builder.zzh(zzc)
        val result = zzws.zzf(
            builder
        )
        return result
    }

    // The space is the controller's width minus its end padding; for example 1080 minus 24 gives
    // 1056.
    override fun getRemainingSpace(): Int {
        val layoutManager = target as LayoutController
        return layoutManager.width - layoutManager.endPadding()
    }

    // An existing child is detached and has its animation cleared before removal; when no child is
    // found, only removeViewAt runs.
    fun removeChildAt(index: Int) {
        val recyclerView: ViewGroup = target as RecyclerView
        val childAt = recyclerView.getChildAt(index)
        if (childAt != null) {
            RecyclerView.dispatchChildDetached(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    // -1 is rejected, and filters are appended in insertion order to the set created for tag 10.
    fun addLensFacing(lensFacing: Int) {
        Checks.verify(
            "The specified lens facing is invalid.",
            lensFacing != -1
        )

        @Suppress("UNCHECKED_CAST")
        val filters = target as LinkedHashSet<Any?>
        filters.add(
            LensFacingFilter(
                lensFacing
            )
        )
    }

    // Any stored time above zero counts as a session start, so 0, the unset value, gives false.
    fun hasSessionStart(): Boolean {
        val host = target as MeasurementRuntime
        val preferences = host.storedState
        MeasurementRuntime.checkNotNull(preferences)
        return preferences.storedEventTime.get() > 0L
    }

    companion object {

        @JvmStatic
        fun obtainCollectionItem(selected: Boolean, rowIndex: Int,
                                 rowSpan: Int, columnIndex: Int,
                                 columnSpan: Int): CompositeDelegate {
            // The item info is created with heading false and the given selection state, and
            // wrapped under tag 22.
            val collectionItemInfo: AccessibilityNodeInfo.CollectionItemInfo =
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex, rowSpan, columnIndex, columnSpan, false, selected
                )
            return CompositeDelegate(collectionItemInfo, 22)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(event: String, parameters: Bundle): String {
            val parametersMap = JSONObject()
            for (key in parameters.keySet()) {
                parametersMap.put(key, parameters.get(key))
            }
            val eventJson = JSONObject()
            eventJson.put("name", event)
            eventJson.put("parameters", parametersMap)
            return eventJson.toString()
        }

        @JvmStatic
        fun forString(char: String?): CompositeDelegate {
            val charObj: ConsentState
            // Null, empty or multi-character input maps to UNINITIALIZED, so only a single
            // character is decoded.
            charObj = if (TextUtils.isEmpty(char) || char!!.length > 1) {
                ConsentState.UNINITIALIZED
            } else {
                ConsentCodes.fromCode(char[0])
            }
            return CompositeDelegate(charObj, 5)
        }

        private fun initialTargetFor(value: Int): Any? {
            // Tags 14 and 26 start with a null target, and any tag not listed gets the
            // SmallDisplaySizeQuirk lookup.
            return when (value) {
                25 -> SizedValue(28)
                14 -> null
                26 -> null
                10 -> LinkedHashSet<Any?>()
                3 -> CounterState(2)

                2 -> DeviceQuirks.quirks.get(ExtraCroppingQuirk::class.java)

                else -> DeviceQuirks.quirks.get(SmallDisplaySizeQuirk::class.java)
            }
        }
    }
}
