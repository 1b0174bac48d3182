/*
 * Robolectric tests for CompositeDelegate (aliased CD). The constructor arguments and type number
 * decide which of many unrelated roles it plays, and each test builds one around a target and
 * checks that role's methods. DeviceInfo.sdkInt and ModuleInfo.thickBuild are global and some
 * tests change them, so restore() puts both back after every test. onWorker runs code on the
 * measurement worker thread and waits for it.
 */
package app.delegate

import android.content.*
import android.net.*
import android.os.*
import android.view.*
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo
import androidx.recyclerview.widget.RecyclerView
import app.delegate.CompositeDelegate as CD
import cameracore.*
import capture.*
import codecconfig.*
import codecs.*
import com.google.android.gms.internal.mlkit_vision_barcode.*
import com.google.android.gms.internal.mlkit_vision_face_bundled.*
import com.google.common.util.concurrent.MoreExecutors
import concurrent.*
import crashlytics.*
import facedetection.*
import feature.*
import futures.*
import measurement.*
import measurement.ConsentState.*
import mediaformat.*
import mlkit.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import recycler.*
import resolution.*
import sessionconfig.*
import settings.*
import shared.*
import util.*
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class CompositeDelegateTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val bundle = Bundle().apply { putString("k", "v") }
    private val rt = MeasurementRuntime()
    private val sdk = DeviceInfo.sdkInt

    @After fun restore() { DeviceInfo.sdkInt = sdk; ModuleInfo.thickBuild = true }

    private fun eq(e: Any?, a: Any?) = assertEquals(e, a)
    private fun ise(f: () -> Unit) = assertThrows(IllegalStateException::class.java, f).message
    private fun onWorker(f: () -> Unit) = FutureTask(f).also { rt.worker.post(it) }.get()

    @Test fun layoutAndRemoval() {
        val host = RecyclerView(ctx).apply { setPadding(5, 0, 7, 0) }
        val (child, other) = List(2) { View(ctx) }
        host.addView(child, ItemLayoutParams(80, 10).apply { leftMargin = 8; rightMargin = 9; decorInsets.set(4, 0, 3, 0) })
        host.addView(other)
        host.layout(0, 0, 200, 50); child.layout(20, 0, 100, 10)
        val d = CD(LayoutController(host), 0)
        // Decorated left is 20 - 4 inset - 8 margin = 8, and decorated right is 100 + 3 + 9 = 112.
        eq(listOf(other, 5, 193, 8, 112), listOf(d.getChildAt(1), d.getChildCount(), d.getRemainingSpace(), d.getDecoratedLeft(child), d.getDecoratedRight(child)))
        // removeChildAt detaches the view into detachedChildren, and the other child moves to
        // index 0.
        CD(host, 0).removeChildAt(0)
        eq(listOf(listOf(child), 1, other), listOf(host.detachedChildren, host.childCount, host.getChildAt(0)))
    }

    /**
     * A breadcrumb logged before the handler is registered is dropped. Later ones are stored with
     * a time measured from the reporter's start, 10 s earlier here, and a $A$-prefixed JSON of
     * name and parameters.
     */
    @Test fun breadcrumbs() {
        val r = CrashReporter(System.currentTimeMillis() - 10_000, CrashWorkers(MoreExecutors.newDirectExecutorService()))
        val d = CD(14)
        d.logBreadcrumb("a", bundle)
        d.registerAnalyticsReceiver(BreadcrumbHandler(r))
        d.logBreadcrumb("ev", bundle)
        val (t, m) = r.breadcrumbs.single()
        eq("\$A\$:{\"name\":\"ev\",\"parameters\":{\"k\":\"v\"}}", m)
        assertTrue(t in 10_000..20_000)
    }

    @Test fun contentInfoAndSession() {
        val clip = ClipData.newPlainText("l", "t")
        val uri = Uri.parse("content://a")
        // Type 1 builds content info from the clip, source 1, flags, link URI and extras.
        val d = CD(clip, 1)
        d.setFlags(1); d.setExtras(bundle); d.setUri(uri)
        val info = d.build2().adapter.info
        eq(listOf(clip, 1, 1, uri, "v"), listOf(info.clip, info.source, info.flags, info.linkUri, info.extras!!.getString("k")))
        // The session stays open on success and closes on failure.
        val session = CaptureSession()
        CD(session, 0).onSuccess("ok")
        val open = !session.closed
        CD(session, 0).onFailure(Exception())
        assertTrue(open && session.closed)
    }

    /**
     * Type 27 sets a chain's completer once and returns a FutureChain description. A second set
     * throws and keeps the first completer. Type 0 on a list future does the same and is described
     * as ListFuture of the delegate.
     */
    @Test fun completerIsSetOnce() {
        val chain = ChainedFuture()
        val c = FutureCompleter()
        val d27 = CD(chain, 27)
        eq("FutureChain[$chain]", d27.setFutureResult(c))
        eq(listOf("The result can only set once!", c), listOf(ise { d27.setFutureResult(FutureCompleter()) }, chain.completer))
        val list = CombinedListFuture()
        val d0 = CD(list, 0)
        eq(listOf("ListFuture[$d0]", c), listOf(d0.setFutureResult(c), list.completer))
    }

    @Test fun codecAndImageCaps() {
        val cfg = CodecConfiguration(MediaFormatInfo("video/avc"))
        // Sets the API level, then reads the factory that the adapter created for that target.
        fun factory(level: Int, target: Any?): Any { DeviceInfo.sdkInt = level; return CD(target, 0).createMediaCodecAdapter(cfg).factory }
        // SyncCodecHandler at API 30, and also at 27 on a device with the tv_screen feature. At 28
        // with that feature, or at 31 with no context, it is a MultiHandler of track type 2.
        assertTrue(factory(30, ctx) is SyncCodecHandler)
        Shadows.shadowOf(ctx.packageManager).setSystemFeature("com.amazon.hardware.tv_screen", true)
        assertTrue(factory(27, ctx) is SyncCodecHandler)
        eq(listOf(2, 2), listOf(factory(28, ctx), factory(31, null)).map { (it as MultiHandler).trackType })
        val d = CD(null, 0)
        fun caps(mime: String?, level: Int = 35): Int { DeviceInfo.sdkInt = level; return d.getImageCapabilities(MediaFormatInfo(mime)) }
        // A non-image or null mime gives 0. For image types the value depends on mime and level:
        // avif gives 4 at 34 but 1 at 33, heif gives 1 at 25, heic 4 at 26, png 4 at 21, gif 1.
        eq(listOf(0, 0, 4, 4, 1, 4, 1, 1), listOf(caps("video/avc"), caps(null), caps("image/png", 21), caps("image/heic", 26),
            caps("image/heif", 25), caps("image/avif", 34), caps("image/avif", 33), caps("image/gif")))
    }

    @Test fun featureGroups() {
        fun feature(ok: Boolean) = object : CameraFeature { override fun isSupported(c: FeatureSessionConfig, d: CameraDetails) = ok }
        val (a, b, bad) = listOf(feature(true), feature(true), feature(false))
        val required = object : CameraFeature by a {}
        val d = CD(object : CameraDetails {}, 0)
        fun resolve(req: Any, vararg rest: Any) = d.resolveFeatureGroup(FeatureSessionConfig(setOf(req), listOf()), arrayListOf(*rest), 0, listOf<Any>())
        // a, b are one kind: {required, a, b} fails validation
        eq(listOf(required, a), (resolve(required, a, b) as Supported).group.features.toList())
        // An unsupported required feature gives Unsupported.INSTANCE.
        assertSame(Unsupported.INSTANCE, resolve(bad, a))
    }

    @Test fun faceAndBarcode() {
        val log = zzse()
        val d = CD(log, 0)
        val create = zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE
        // Each zzst setup is logged as its matching zzmj option set, with the create event keeping
        // its own flag and the inference event flag 0.
        d.fillFaceDetectorOptions(zzst(true, 2, 2, 2, 2, 0.3f), create, zzng.NO_ERROR)
        d.fillFaceDetectorOptions(zzst(false, 1, 0, 1, 1, 0.1f), zznh.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, zzng.NO_ERROR)
        val all = zzmj(zzmk.ALL_CLASSIFICATIONS, zzml.ALL_CONTOURS, 0.3f, zzmm.ALL_LANDMARKS, true, zzmn.ACCURATE)
        eq(FaceDetectorLogEntry(zznf.TYPE_THICK, all, zzng.NO_ERROR, 1) to create, log.logged[0])
        eq(zzmj(zzmk.NO_CLASSIFICATIONS, zzml.NO_CONTOURS, 0.1f, zzmm.NO_LANDMARKS, false, zzmn.FAST) to 0,
            log.logged[1].first.let { it.options to it.createFlag })
        val opts = zzrb()
        val barcode = CD(opts, 0)
        // zza reports TYPE_THICK or TYPE_THIN according to ModuleInfo.thickBuild.
        eq(zzwe(zzra.TYPE_THICK, opts), barcode.zza())
        ModuleInfo.thickBuild = false
        eq(zzwe(zzra.TYPE_THIN, opts), barcode.zza())
    }

    @Test fun logLevels() {
        val d = CD(LogForwarder(rt))
        // Level 1 goes to debug, 2 to error, 3 to verbose, 4 to info and 5 to warning. A true
        // first flag picks the ForService channel, otherwise a false second flag picks
        // Unmonitored. Up to three arguments are appended as ": 1, 2, 3", while the info call with
        // four keeps only the message.
        d.zza(1, "m", listOf(), false, true)
        d.zza(2, "m", listOf(1), true, false)
        d.zza(2, "m", listOf(1, 2), false, false)
        d.zza(2, "m", listOf(1, 2, 3), false, true)
        d.zza(4, "m", listOf(1, 2, 3, 4), false, true)
        d.zza(5, "s", listOf(), true, true)
        d.zza(5, "u", listOf(), false, false)
        d.zza(5, "w", listOf(), false, true)
        d.zza(3, "v", listOf(), false, true)
        eq(listOf("m", "m: 1", "m: 1, 2", "m: 1, 2, 3", "m", "s", "u", "w", "v"), with(rt.log) {
            listOf(debug, errorForService, errorUnmonitored, error, infoLog, warningForService, warningUnmonitored, warning, verboseLog)
        }.map { it.lastMessage })
    }

    @Test fun logEvent() {
        val events = EventLogger()
        val d7 = CD(events)
        // Over EventLogger, an empty origin is logged as auto with name _err, and origin app
        // throws.
        d7.logEvent("", "x", bundle)
        eq(listOf("auto", "_err"), events.events.single().let { listOf(it.origin, it.name) })
        ise { d7.logEvent("app", "x", bundle) }
        val d8 = CD(rt.serviceClient)
        // Over the service client, a null app id logs an error, and a known one forwards the event
        // through the service on the worker.
        d8.logEvent(null, "ev", bundle)
        eq("AppId not known when logging event: ev", rt.log.error.lastMessage)
        val logged = ArrayList<String>()
        rt.serviceClient.service = object : MeasurementService {
            override fun clearConditionalUserProperty(p: ConditionalProperty) {}
            override fun logEvent(o: String, n: String, p: Bundle) { logged += "$o/$n" }
        }
        d8.logEvent("app", "ev", bundle)
        onWorker {}
        eq(listOf("app/ev"), logged)
    }

    @Test fun impressions() {
        val d = CD(rt, 0)
        val state = rt.storedState
        // logImpression throws off the worker thread.
        ise { d.logImpression("ev", bundle) }
        onWorker { d.logImpression("ev", Bundle()) }
        rt.analytics.setMeasurementEnabled(false, true)
        // An empty bundle, or measurement disabled, stores no event URI and no session start.
        onWorker { d.logImpression("ev", bundle) }
        eq(listOf(false, null), listOf(d.hasSessionStart(), state.storedEventUri.get()))
        rt.analytics.setMeasurementEnabled(true, true)
        // Once re-enabled, an empty name stores auto with the bundle as query, auto?k=v.
        onWorker { d.logImpression("", bundle) }
        eq(listOf(true, "auto?k=v"), listOf(d.hasSessionStart(), state.storedEventUri.get()))
        // Stored times 1000 ms either side of storedEventMaxAge: older means send, newer means
        // not.
        val old = System.currentTimeMillis() - MeasurementFlags.storedEventMaxAge.get(null)
        state.storedEventTime.set(old - 1000)
        assertTrue(d.shouldSendAnalytics())
        state.storedEventTime.set(old + 1000)
        assertFalse(d.shouldSendAnalytics())
    }

    @Test fun settings() {
        val c = CrashController(ReportManager().apply { cached += "r1" }, AppData("a")).apply { openSession = "s1" }
        val d = CD(MultiHandler(0).apply { payload = c }, 0)
        // then(null) completes at once and leaves the cached report unsent. With AppSettings, the
        // cached report and the open session are sent prefixed by the app id, and reportsSent
        // completes.
        eq(listOf(true, listOf("r1"), false), listOf(d.then(null).isComplete, c.reportManager.cached, c.reportsSent.task.isComplete))
        eq(listOf(true, listOf("a:r1", "a:s1"), true), listOf(d.then(AppSettings()).isComplete, c.reportManager.sent, c.reportsSent.task.isComplete))
    }

    @Test fun lensFacingAndFactories() {
        val d = CD(10)
        // addLensFacing accepts 1 into target as a LensFacingFilter and rejects -1.
        d.addLensFacing(1)
        eq("The specified lens facing is invalid.", ise { d.addLensFacing(-1) })
        eq(setOf(LensFacingFilter(1)), d.target)
        // obtainCollectionItem gives type 22 with the row and column values, selected and not a
        // heading.
        val item = CD.obtainCollectionItem(true, 1, 2, 3, 4)
        val i = item.target as CollectionItemInfo
        eq(listOf(22, 1, 2, 3, 4, true, false), listOf(item.type, i.rowIndex, i.rowSpan, i.columnIndex, i.columnSpan, i.isSelected, i.isHeading))
        // forString gives type 5; "1" maps to GRANTED and "10" to UNINITIALIZED.
        val granted = CD.forString("1")
        eq(listOf(5, GRANTED, UNINITIALIZED, UNINITIALIZED),
            listOf(granted.type, granted.target, CD.forString("").target, CD.forString("10").target))
    }
}
