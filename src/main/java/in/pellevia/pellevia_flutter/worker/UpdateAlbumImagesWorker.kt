/*
 * Asks the server for album updates as a WorkManager job. startWork sends the album id and last
 * update time to "albums/update" through ApiClientFactoryOwner and passes an AlbumUpdateSink that
 * holds this worker and the app_flutter folder. The returned future stays pending until
 * notifyAlbumUpdate sets it, unless building the request throws, in which case it completes with a
 * failure at once.
 */
package `in`.pellevia.pellevia_flutter.worker

import albums.AlbumUpdateResponse

import database.DatabaseHelper

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import app.api.ApiClientFactoryOwner

import java.io.File
import java.util.HashMap

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import work.WorkResult

class UpdateAlbumImagesWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {
    var resultFuture: SettableFuture<WorkResult>? = null
    private val databaseHelper = DatabaseHelper.getInstance(context)

    override fun startWork(): ListenableFuture<*> {
        val data = inputData
        val ctx: Context = applicationContext

        // app_flutter under the data directory is where Flutter's application documents directory
        // lives on Android.
        val folder = File(ctx.applicationInfo.dataDir + "/app_flutter")

        resultFuture = SettableFuture.create()

        try {
            Log.e("UpdateEventDetailsWorker 1", "UpdateEventDetailsWorker")


            val postData = HashMap<String, String>()
            // Falls back to "0" when album_id is missing or is not an Int.
            postData["album_id"] = (data.keyValueMap["album_id"] as? Int ?: 0).toString()
            // A missing last_updated_at is sent as the text "null", because toString on a null
            // String? yields that text.
            postData["last_updated_at"] = data.getString("last_updated_at").toString()

            val source = ApiClientFactoryOwner(ctx, 6)
            source.post(
                "albums/update",
                postData,
                AlbumUpdateResponse::class.java,
                AlbumUpdateSink(this, folder)
            )


        } catch (e: Exception) {
            Log.e("UpdateEventDetailsWorker 2", "${e.message}")
            resultFuture!!.set(WorkResult.Failure())
        }

        // The future is returned before the post's response arrives, so the work ends only when it
        // is set.
        return resultFuture!!
    }

    /**
     * This completes the future with update_album set to status. It must only run after startWork(),
     * otherwise resultFuture is null and the call throws.
     */
    fun notifyAlbumUpdate(status: Int) {
        val data1 = HashMap<String, Any>()
        data1["update_album"] = status
        val fromMap = Data(data1)
        Data.toByteArrayInternal(fromMap)
        resultFuture!!.set(WorkResult.Success(fromMap))
    }
}
