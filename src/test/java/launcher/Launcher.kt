/*
 * Each step is split on whitespace into a name and key=value words, and run then starts the
 * matching activity or worker. run waits for the step's background work and returns a one-line
 * description, which launch prints after echoing the step. Before any step runs, the local server
 * is started once and its URLs are written into the static fields of ApiClientFactory and
 * MainActivity. The screen helpers flatten a view tree into its TextView texts, each in brackets.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.api.ApiClientFactory
import download.DownloadExecutor
import `in`.pellevia.pellevia_flutter.view.SampleActivity
import `in`.pellevia.pellevia_flutter.view.activity.CurlActivity
import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import `in`.pellevia.pellevia_flutter.worker.GetUnDownloadedImageUrlworker
import `in`.pellevia.pellevia_flutter.worker.UpdateAlbumImagesWorker
import localserver.LocalApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.ThreadPoolExecutor

/**
 * Starts the app under Robolectric with the local API/CDN server, as the README's start command:
 * -Dlaunch="STEP; STEP…", each STEP an activity or worker name followed by key=value extras or input data.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val server = LocalApiServer().start()
        ApiClientFactory.baseUrl = server.apiBaseUrl
        MainActivity.cdnBaseUrl = server.cdnBaseUrl
        MainActivity.cachePathPrefix = RuntimeEnvironment.getApplication().cacheDir.path
        // With no launch property set, only MainActivity is started.
        for (step in System.getProperty("launch", "MainActivity").split(";").map { it.trim().split(Regex("\\s+")) }) {
            // A word without = maps to itself, because substringBefore and substringAfter both
            // return the whole string when the delimiter is missing.
            val values = step.drop(1).associate { it.substringBefore("=") to it.substringAfter("=") }
            println("> ${step.joinToString(" ")}")
            println(run(step[0], values))
        }
        server.server.shutdown()
    }

    private fun run(name: String, values: Map<String, String>): String = when (name) {
        "MainActivity" -> {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            "MainActivity started; channels with a handler: ${activity.flutterEngine.dartExecutor.handlers.keys}"
        }
        "SampleActivity" -> "SampleActivity shows " + screen(start(SampleActivity::class.java, values))
        "CurlActivity" -> {
            val activity = start(CurlActivity::class.java, values)
            // The !! throws when no DownloadExecutor instance exists.
            val downloads = DownloadExecutor.instance!!.executor as ThreadPoolExecutor
            // The do-while settles at least once, then repeats until no download is running and
            // none is queued.
            do settle() while (downloads.activeCount > 0 || downloads.queue.isNotEmpty())
            val dialog = ShadowDialog.getLatestDialog()
            "CurlActivity shows " + screen(activity) +
                (dialog?.let { " and the dialog \"" + shadowOf(it).title + "\": " + screen(it.window!!.decorView) } ?: "")
        }
        "UpdateAlbumImagesWorker", "GetUnDownloadedImageUrlworker" -> {
            // album_id and page_status become Int, and toInt throws on non-digits. storage becomes
            // a Boolean that is true only for "true", in any case.
            val data = Data(values.mapValues { (key, value) ->
                when (key) {
                    "album_id", "page_status" -> value.toInt()
                    "storage" -> value.toBoolean()
                    else -> value
                }
            })
            val context = RuntimeEnvironment.getApplication()
            val worker: ListenableWorker = if (name == "UpdateAlbumImagesWorker") UpdateAlbumImagesWorker(context, WorkerParameters(data))
            else GetUnDownloadedImageUrlworker(context, WorkerParameters(data))
            val future = worker.startWork()
            val end = System.currentTimeMillis() + 30_000
            // Waits at most 30 seconds. A future that is still running is reported as none yet
            // rather than failing.
            while (!future.isDone && System.currentTimeMillis() < end) settle()
            "$name result: " + if (future.isDone) future.get() else "none yet"
        }
        else -> "unknown step $name"
    }

    private fun <T : Activity> start(type: Class<T>, extras: Map<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        // Every extra is stored as a String.
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun settle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screen(activity: Activity) = screen(activity.window.decorView)

    private fun screen(view: View) = texts(view).joinToString(" ").ifEmpty { "an empty screen" }

    /**
     * Only TextViews contribute text. A ViewGroup gathers its children's texts in child order, and
     * other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf("[${view.text}]")
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
