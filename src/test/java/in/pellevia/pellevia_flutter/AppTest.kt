/*
 * Runs the app's activities, workers and response handling under Robolectric against a local API
 * and CDN server that each test starts. setUp clears the DatabaseHelper singleton and points the
 * API client, CDN base URL and cache prefix at the server and the test cache directory; tearDown
 * stops the server. Background work is awaited through settle, which drains the main looper until
 * a condition holds. Results are read back from database counts, files under the app data
 * directory and dialogs taken from ShadowDialog.
 */
package `in`.pellevia.pellevia_flutter

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.api.ApiClientFactory
import app.api.ApiClientFactoryOwner
import app.api.ResponseHandler
import app.api.ResponseSink
import builders.BuiltDialog
import database.DatabaseHelper
import `in`.pellevia.pellevia_flutter.view.SampleActivity
import `in`.pellevia.pellevia_flutter.view.activity.CurlActivity
import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import `in`.pellevia.pellevia_flutter.worker.GetUnDownloadedImageUrlworker
import `in`.pellevia.pellevia_flutter.worker.UpdateAlbumImagesWorker
import localserver.LocalApiServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import work.WorkResult
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var server: LocalApiServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val database get() = DatabaseHelper.getInstance(context)

    @Before
    fun setUp() {
        // The field is static, so set takes null as its receiver. Clearing it makes getInstance
        // build a new helper for this test.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = LocalApiServer().start()
        ApiClientFactory.baseUrl = server.apiBaseUrl
        MainActivity.cdnBaseUrl = server.cdnBaseUrl
        MainActivity.cachePathPrefix = context.cacheDir.path
    }

    @After
    fun tearDown() = server.server.shutdown()

    /**
     * Polls every 20 ms and idles the main looper each time so that posted callbacks run. It stops
     * when done is true or after 20 seconds without failing, which leaves the caller's assertions
     * to catch a timeout.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * If settle gave up before the future finished, get throws TimeoutException after waiting one
     * more second.
     */
    private fun runWorker(worker: ListenableWorker): Any? = worker.startWork().also { settle { it.isDone } }.get(1, TimeUnit.SECONDS)

    /**
     * filterValues drops a null last_updated_at, so the key is left out of the input data rather
     * than stored as null.
     */
    private fun updateAlbum(albumId: Int, lastUpdatedAt: String?) = runWorker(UpdateAlbumImagesWorker(
        context, WorkerParameters(Data(mapOf("album_id" to albumId, "last_updated_at" to lastUpdatedAt).filterValues { it != null }))))

    /**
     * use closes the cursor once its row count has been read.
     */
    private fun pending(albumId: String) = database.getPendingImages(albumId).use { it.count }

    private fun startCurl(): CurlActivity = Robolectric.buildActivity(CurlActivity::class.java,
        Intent(context, CurlActivity::class.java).putExtra("albumId", "7").putExtra("albumCode", "ALB7")).setup().get()

    /**
     * A null active network makes the app see no connection.
     */
    private fun goOffline() =
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    private fun button(dialog: BuiltDialog, text: String): Button {
        // Searches the dialog's view tree depth-first for the first Button with this text. The !!
        // fails the test when no such button exists.
        fun find(view: View): Button? = if (view is Button && view.text == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(dialog.window!!.decorView)!!
    }

    @Test
    fun mainActivityRegistersTheNativeChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Once setup has run, the engine's executor must hold a handler for the app's native
        // channel.
        assertTrue(activity.flutterEngine.dartExecutor.handlers.containsKey("pelleviaNative"))
    }

    @Test
    fun isEmulatorChecksEachGroupOfBuildValues() {
        // Each call resets every Build value to a plain device and then overrides the named ones,
        // so each assertion tests one group of values.
        fun device(fingerprint: String = "acme/phone/phone:14/user/release-keys", model: String = "Phone 5",
                   manufacturer: String = "Acme", board: String = "msm") {
            ShadowBuild.setFingerprint(fingerprint); ShadowBuild.setModel(model); ShadowBuild.setManufacturer(manufacturer)
            ShadowBuild.setBoard(board); ShadowBuild.setBrand("acme")
            ShadowBuild.setDevice("phone"); ShadowBuild.setProduct("phone")
        }
        device()
        assertFalse(MainActivity.isEmulator())
        device(fingerprint = "generic/x86/x86:9/user/release-keys")
        assertTrue(MainActivity.isEmulator())
        device(model = "Android SDK built for x86")
        assertTrue(MainActivity.isEmulator())
        device(board = "QC_Reference_Phone")
        assertTrue(MainActivity.isEmulator())
        // The reference board counts as an emulator except with this manufacturer.
        device(board = "QC_Reference_Phone", manufacturer = "XIAOMI")
        assertFalse(MainActivity.isEmulator())
        device(manufacturer = "Genymotion")
        assertTrue(MainActivity.isEmulator())
    }

    @Test
    fun sampleActivityNeedsAnAlbumId() {
        val intent = Intent(context, SampleActivity::class.java).putExtra("key", "{}").putExtra("albumId", "7")
        val activity = Robolectric.buildActivity(SampleActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is FrameLayout)
        // The same intent with albumId removed makes setup throw. runCatching keeps the error so
        // its type can be checked.
        val error = runCatching {
            Robolectric.buildActivity(SampleActivity::class.java, intent.apply { removeExtra("albumId") }).setup()
        }.exceptionOrNull()
        assertTrue(error is NullPointerException)
    }

    @Test
    fun updateAlbumStoresAChangedAlbumAndReportsEachAnswer() {
        // A first update of album 7 reports 1, leaves two images pending and writes the album JSON
        // under app_flutter.
        assertEquals(mapOf("update_album" to 1), (updateAlbum(7, null) as WorkResult.Success).outputData.keyValueMap)
        assertEquals(2, pending("7"))
        assertTrue(File(context.applicationInfo.dataDir, "app_flutter/album_7.json").readText().contains("\"code\":101"))
        // An update with a newer last_updated_at reports 0, and album 99 reports 2.
        assertEquals(mapOf("update_album" to 0), (updateAlbum(7, "2026-12-02T00:00:00Z") as WorkResult.Success).outputData.keyValueMap)
        assertEquals(mapOf("update_album" to 2), (updateAlbum(99, null) as WorkResult.Success).outputData.keyValueMap)
    }

    @Test
    fun updateAlbumTransportFailureIsOnlyLogged() {
        // The URL is read first and the server is shut down afterwards, so the worker's request
        // fails to connect.
        ApiClientFactory.baseUrl = server.apiBaseUrl.also { server.server.shutdown() }
        val future = UpdateAlbumImagesWorker(context, WorkerParameters(Data(mapOf("album_id" to 7)))).startWork()
        settle { ShadowLog.getLogsForTag("response error").isNotEmpty() }
        assertEquals(1, ShadowLog.getLogsForTag("response error").size)
        // The failure is logged once and the work future is never completed.
        assertFalse(future.isDone)
    }

    @Test
    fun imageWorkerDownloadsPendingImages() {
        fun worker(vararg input: Pair<String, Any>) = GetUnDownloadedImageUrlworker(context, WorkerParameters(Data(mapOf(*input))))
        // Without an id, storage false reports 4 and storage true fails, while id 8 alone reports
        // 1.
        assertEquals(mapOf("update_image" to 4), (runWorker(worker("storage" to false)) as WorkResult.Success).outputData.keyValueMap)
        assertTrue(runWorker(worker("storage" to true)) is WorkResult.Failure)
        assertEquals(mapOf("update_image" to 1), (runWorker(worker("id" to "8")) as WorkResult.Success).outputData.keyValueMap)
        // After the album update queues album 7's images, a run for id 7 reports 1, clears every
        // pending image and writes file 101.
        updateAlbum(7, null)
        assertEquals(mapOf("update_image" to 1), (runWorker(worker("id" to "7")) as WorkResult.Success).outputData.keyValueMap)
        assertEquals(0, pending("7"))
        assertTrue(File(context.applicationInfo.dataDir, "app_flutter/101").length() > 0)
    }

    @Test
    fun curlActivityDownloadsTheAlbumOnline() {
        updateAlbum(7, null)
        // Waits until the progress text reads 100%.
        val progress = startCurl().activityCurlLandscapeBinding.progressText
        settle { progress.text.toString() == "100%" }
        assertEquals("100%", progress.text.toString())
        assertEquals(0, pending("7"))
    }

    @Test
    fun curlActivityOfflineShowsTheDialogUnlessTheAlbumIsCached() {
        updateAlbum(7, null)
        // Offline with an uncached album, the activity shows the offline dialog. Retry replaces it
        // with a new dialog, and Cancel closes that one.
        goOffline()
        startCurl()
        val dialog = ShadowDialog.getLatestDialog() as BuiltDialog
        assertEquals(context.getString(R.string.offline_title), shadowOf(dialog).title)
        assertEquals(context.getString(R.string.offline_message), dialog.controller.messageView!!.text)
        button(dialog, "Retry").performClick()
        assertFalse(dialog.isShowing)
        val retried = ShadowDialog.getLatestDialog() as BuiltDialog
        assertTrue(retried !== dialog && retried.isShowing)
        button(retried, "Cancel").performClick()
        assertFalse(retried.isShowing)

        // A file 101 in the cache folder named after the album code counts as cached, so a second
        // offline start shows no dialog. The reset makes the null check meaningful.
        File(context.cacheDir, "ALB7").apply { mkdirs() }.resolve("101").writeText("x")
        ShadowDialog.reset()
        startCurl()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun responseHandlerOtherOutcomes() {
        val heard = ArrayList<Any>()
        val sink = object : ResponseSink {
            override fun onSuccess(result: Any) { heard.add(result) }
            override fun onError(result: Any) { heard.add("error") }
            override fun onEmpty() { heard.add("empty") }
        }
        val owner = ApiClientFactoryOwner(context, 6)
        fun handle(response: Response<*>, endpoint: String = "albums") =
            ResponseHandler(owner, sink, endpoint, albums.AlbumUpdateResponse::class.java, 0).invoke(response)
        fun body(text: String) = text.toResponseBody("application/json".toMediaType())
        // Between them, these three responses produce one empty-string success and one error.
        handle(Response.success<Any>(204, null as Any?))
        handle(Response.success(body("not json")))
        handle(Response.error<Any>(401, body("{}")))
        assertEquals(listOf<Any>("", "error"), heard)
        // On the albums endpoint a 500 shows a toast and does not call the sink. On the events
        // endpoint the same response calls onEmpty.
        handle(Response.error<Any>(500, body("{}")))
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast())
        handle(Response.error<Any>(500, body("{}")), "pellevia-events")
        assertEquals(listOf<Any>("", "error", "empty"), heard)
    }
}
