/*
 * A Runnable that fetches one image with a blocking call, so it has to run on a worker thread such
 * as the DownloadExecutor pool. The steps run in order: fetch, write the file, mark it downloaded,
 * then decode and notify. Any exception ends the chain and is only logged. An image whose fetch or
 * save fails therefore stays pending for the next pass.
 */
package download

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import callback.ImageDownloadListener
import database.DatabaseHelper
import files.FileManager
import `in`.pellevia.pellevia_flutter.view.activity.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads one image from the CDN, saves it, marks it done and reports it to the listener (by
 * default the context, when that is an ImageDownloadListener).
 */
class ImageDownloadTask : Runnable {
    /**
     * Appended to MainActivity.cdnBaseUrl to form the URL, used as the file name and passed to
     * markDownloaded; it must be set before run.
     */
    var imageId: String? = null
    var status: Int = 3
    /**
     * Needed for the database, and used as the listener when listener is null.
     */
    var context: Context? = null
    var fileManager: FileManager? = null
    var listener: ImageDownloadListener? = null

    override fun run() {
        val url = MainActivity.cdnBaseUrl + imageId
        try {
            // A non-2xx status throws IllegalStateException, which the catch below handles, so
            // nothing is saved or marked.
            val bytes = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code} for $url" }
                response.body!!.bytes()
            }
            fileManager!!.save(imageId!!, bytes)
            // Runs only after the file is written, because a failed write throws first.
            DatabaseHelper.getInstance(context!!).markDownloaded(imageId!!)
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // decodeByteArray returns null for bytes it cannot decode. Such an image is still
            // saved and marked but not reported, so progress counts only decodable images.
            if (bmp != null) {
                (listener ?: context as? ImageDownloadListener)?.setPercent(url, bmp, bytes.size)
            }
        } catch (e: Exception) {
            Log.e("ImageDownloadTask", "$url: $e")
        }
    }

    companion object {
        /**
         * One client shared by every task, so all downloads use the same connection pool.
         */
        private val client = OkHttpClient()
    }
}
