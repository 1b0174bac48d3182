/*
 * Robolectric tests that fix what CallbackDispatcher and ResponseHandler do for each branch
 * number. CallbackDispatcher is checked through its return value and its log output.
 * ResponseHandler is driven in two roles: as a heartbeat update over a MutablePreferences, and as
 * the barcode result handler for a MobileScanner. ShadowLog records log lines, so tests can assert
 * on tag and message.
 */
package app.api

import android.graphics.Rect
import android.media.Image
import androidx.camera.core.*
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.*
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import dev.steenbakker.mobile_scanner.MobileScanner
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed
import io.flutter.plugins.camerax.ResultCompat
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ApiDispatchTest {
    /**
     * Builds a dispatcher for one branch and invokes it with an optional argument.
     */
    private fun cd(branch: Int, o: Any? = null) = CallbackDispatcher(branch).invoke(o)
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag)

    @Test fun callbackDispatcherBranches() {
        // Branch 1 ignores its argument and returns a0.f_2.b itself.
        assertSame(a0.f_2.b, cd(1))
        val corrupt = CorruptionException("bad")
        // Branch 2 turns a CorruptionException into the default session settings and logs that
        // exception under the FirebaseSessions tag.
        assertSame(SessionConfigsSerializer.defaultValue, cd(2, corrupt))
        assertSame(corrupt, log("FirebaseSessions").single().throwable)
        // Branch 3 returns an Int of at least 65536.
        assertTrue(cd(3) as Int >= 65536)
        // Branches 5, 6 and 12 return Unit; 13 to 15 and an unknown branch such as 99 return null.
        for (b in listOf(5, 6, 12)) assertSame(Unit, cd(b))
        for (b in listOf(13, 14, 15, 99)) assertNull(cd(b))
        // Branch 11 hands a CoroutineDispatcher back unchanged and maps any other context element
        // to null.
        assertSame(Dispatchers.IO, cd(11, Dispatchers.IO))
        assertNull(cd(11, CoroutineName("x")))
    }

    /**
     * For branches 4 and 7 to 10, a successful result logs nothing. A failed one logs, under
     * ProxyApiRegistrar, its exception type, the callback name for that branch and the message.
     * Both cases return null.
     */
    @Test fun failedResultsAreReportedUnderTheCallbackName() {
        val names = mapOf(4 to "Analyzer.analyze", 7 to "DeviceOrientationManager.onDeviceOrientationChanged",
            8 to "Observer.onChanged", 9 to "SystemServicesManager.onCameraError", 10 to "VideoRecordEventListener.onEvent")
        for ((b, name) in names) {
            // Cleared per branch, so single() sees only this branch's line.
            ShadowLog.clear()
            assertNull(cd(b, ResultCompat(Result.success(1))))
            assertTrue(log("ProxyApiRegistrar").isEmpty())
            assertNull(cd(b, ResultCompat(Result.failure(IllegalStateException("boom")))))
            assertEquals("IllegalStateException: Error returned from calling $name: boom", log("ProxyApiRegistrar").single().msg)
        }
    }

    private val storage = HeartBeatInfoStorage()
    private val prefs = MutablePreferences()
    /**
     * Runs ResponseHandler as a preferences update for one date and user agent, where the user
     * agent's key holds that agent's set of dates.
     */
    private fun beat(date: String, ua: String = "ua1") = ResponseHandler(storage, date, ua, stringSetKey(ua)).invoke(prefs)
    private fun stored(name: String) = prefs.asMap()[Preferences.Key(name)]

    /**
     * The same date twice is stored once and counted once. Sending that date under ua2 moves it
     * out of ua1's set, which removes ua1's key. A new date for ua1 raises fire-count to 2 and
     * becomes last-used-date.
     */
    @Test fun heartbeatStoresDateCountAndLastDate() {
        beat("2024-01-01"); beat("2024-01-01")
        assertEquals(setOf("2024-01-01"), stored("ua1"))
        assertEquals(1L, stored("fire-count"))
        beat("2024-01-01", "ua2")
        assertNull(stored("ua1"))
        assertEquals(setOf("2024-01-01"), stored("ua2"))
        beat("2024-01-02")
        assertEquals(setOf("2024-01-02"), stored("ua1"))
        assertEquals(2L, stored("fire-count"))
        assertEquals("2024-01-02", stored("last-used-date"))
    }

    /**
     * After 29 distinct dates, a 30th evicts the earliest one, so both the set and fire-count stay
     * at 29.
     */
    @Test fun heartbeatEvictsEarliestDateAtThirtieth() {
        for (day in 1..29) beat("2024-01-%02d".format(day))
        beat("2024-02-01")
        val dates = stored("ua1") as Set<*>
        assertEquals(29L, stored("fire-count"))
        assertEquals(29, dates.size)
        assertFalse("2024-01-01" in dates)
        assertTrue("2024-02-01" in dates)
    }

    private val reports = LinkedBlockingQueue<List<Any?>>()
    /**
     * Each report keeps the codes' rawValue list, the image bytes, and the width and height that
     * MobileScanner passes on.
     */
    private val scanner = MobileScanner { codes, png, w, h -> reports.add(listOf(codes.map { (it as Map<*, *>)["rawValue"] }, png, w, h)) }
    private fun code(raw: String, box: Rect? = null) = Barcode(raw, box)
    /**
     * Feeds the codes to ResponseHandler branch 2 with a 720x1280 proxy and a 640x480 input image.
     * The proxy is returned so tests can check that it was closed.
     */
    private fun scan(vararg codes: Barcode, image: Image? = null) =
        ImageProxy(720, 1280).also { ResponseHandler(scanner, it, InputImage(640, 480), image, 2).invoke(codes.toList()) }

    /**
     * Under NO_DUPLICATES, the same raw values in another order are not reported again. The proxy
     * is closed both times.
     */
    @Test fun barcodesDropRepeatsWhenNoDuplicates() {
        scanner.detectionSpeed = DetectionSpeed.NO_DUPLICATES
        assertTrue(scan(code("b"), code("a")).closed)
        // Without returnImage the image slot is null, and the size is the input image's 640x480.
        assertEquals(listOf(listOf("b", "a"), null, 640, 480), reports.poll())
        assertTrue(scan(code("a"), code("b")).closed)
        assertNull(reports.poll())
    }

    /**
     * A code without a box, or whose box lies outside the scan window, is dropped, and nothing is
     * reported when none remain. Here (100,100,300,300) falls outside and (200,200,300,300)
     * inside. With rotation 90 the reported size is swapped to 480x640.
     */
    @Test fun barcodesOutsideWindowAreLeftOutAndSizesSwapAt90() {
        scanner.scanWindow = listOf(0.1, 0.2, 0.9, 0.8)
        scanner.camera = Camera { CameraInfo(90) }
        assertTrue(scan(code("out", Rect(0, 0, 50, 50)), code("none")).closed)
        assertNull(reports.poll())
        val proxy = scan(code("in", Rect(200, 200, 300, 300)), code("out", Rect(100, 100, 300, 300)))
        assertEquals(listOf(listOf("in"), null, 480, 640), reports.poll())
        assertTrue(proxy.closed)
    }

    /**
     * With returnImage on, the report arrives later, so poll waits up to 10 seconds. It carries
     * non-empty image bytes, and the proxy still ends closed.
     */
    @Test fun returnImageSendsTheFrameThroughTheJob() {
        scanner.returnImage = true
        val proxy = scan(code("a"), image = Frame())
        val report = reports.poll(10, TimeUnit.SECONDS)!!
        assertEquals(listOf(listOf("a"), 480, 640), report.filterIndexed { i, _ -> i != 1 })
        assertTrue((report[1] as ByteArray).isNotEmpty())
        assertTrue(proxy.closed)
    }

    /**
     * A minimal Image of format 35 at 640x480 with no planes.
     */
    private class Frame : Image() {
        override fun getFormat() = 35
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = emptyArray<Plane>()
        override fun close() {}
    }
}
