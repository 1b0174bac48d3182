/*
 * Reads the album's pending image codes from DatabaseHelper, resets the progress counters and
 * hands the list to DispatchTask tag 18 on the UI thread. Each image reported through setPercent
 * raises the counter, and the text shows downloaded out of pending as a whole percent. albumId and
 * albumCode come from the launching intent. DownloadExecutor.shared() runs before downloadImages,
 * so the pool exists before any work is dispatched.
 */
package `in`.pellevia.pellevia_flutter.view.activity

import android.graphics.Bitmap
import android.os.Bundle
import app.dispatch.DispatchTask
import callback.ImageDownloadListener
import database.DatabaseHelper
import download.DownloadExecutor
import `in`.pellevia.pellevia_flutter.databinding.ActivityCurlLandscapeBinding
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.atomic.AtomicInteger

/** Downloads an album's pending images (DispatchTask tag 18) and shows their progress. */
class CurlActivity : AppCompatActivity(), ImageDownloadListener {
    lateinit var activityCurlLandscapeBinding: ActivityCurlLandscapeBinding
    var albumId: String? = null
    var albumCode: String? = null
    /**
     * The denominator for the percent, fixed when downloadImages collects the list.
     */
    private var pendingCount = 0
    /**
     * Incremented inside the UI-thread runnable and reset by every downloadImages call.
     */
    private val downloadedCount = AtomicInteger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityCurlLandscapeBinding = ActivityCurlLandscapeBinding.inflate(layoutInflater)
        setContentView(activityCurlLandscapeBinding.root)
        albumId = intent.getStringExtra("albumId")
        albumCode = intent.getStringExtra("albumCode")
        DownloadExecutor.shared()
        downloadImages()
    }

    fun downloadImages() {
        val imageIds = ArrayList<String>()
        DatabaseHelper.getInstance(this).getPendingImages(albumId ?: "").use { cursor ->
            while (cursor.moveToNext()) {
                // Column 0 is the only column selected, the image code, read here as text.
                imageIds.add(cursor.getString(0))
            }
        }
        pendingCount = imageIds.size
        // Reset so that a retry through RetryClickListener starts again from 0%.
        downloadedCount.set(0)
        runOnUiThread(DispatchTask(18, this, imageIds))
    }

    override fun setPercent(imageUrl: String, bmp: Bitmap, bytesTransfered: Int) {
        runOnUiThread {
            // Integer division truncates: with 3 pending, the reports show 33, 66, then 100.
            val percent = downloadedCount.incrementAndGet() * 100 / pendingCount
            activityCurlLandscapeBinding.progressText.text = "$percent%"
        }
    }

    companion object {
        val imageStatusMap = HashMap<String, Any?>()
    }
}
