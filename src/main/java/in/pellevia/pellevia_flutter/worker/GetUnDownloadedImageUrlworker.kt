/*
 * Downloads an album's pending images as a WorkManager job and reports through a result future.
 * startWork reads the album id, page status and storage flag from the input data and stores them
 * in fields that the other methods rely on, so it must run first. With storage enabled, the
 * pending rows are turned into an ImageUrlResponse and one ImageDownloadTask per image is queued
 * on the shared executor, with this worker as the listener. Each setPercent callback re-queries
 * the pending rows and finishes the work with update_image 1 once none are left.
 */
package `in`.pellevia.pellevia_flutter.worker

import database.DatabaseHelper

import images.ImageUrlResponse

import callback.ImageDownloadListener

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import java.util.HashMap

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import download.DownloadExecutor
import download.ImageDownloadTask
import files.FileManager
import work.WorkResult

/**
 * resultFuture is completed in startWork() on the storage-off path or after an exception, in
 * requestUndownloadedImageUrls when no image is pending, and in setPercent once none remain.
 */
class GetUnDownloadedImageUrlworker(
    context: Context,
    params: WorkerParameters
) :
    ListenableWorker(context, params), ImageDownloadListener {
    /**
     * These fields are filled in by startWork and read later by the download path and the listener
     * callbacks.
     */
    var albumId: String? = null
    var resultFuture: SettableFuture<WorkResult>? = null
    var pageStatus: Int? = null
    var storageFlag: Boolean? = null

    /**
     * The helper is nullable, so every use asserts it with !!.
     */
    val databaseHelper: DatabaseHelper? = DatabaseHelper.getInstance(context)
    override fun startWork(): ListenableFuture<*> {

        resultFuture = SettableFuture.create()

        // Falls back to 0 when page_status is missing or is not stored as an Int.
        pageStatus = inputData.keyValueMap["page_status"] as? Int ?: 0
        albumId = inputData.getString("id")

        // Defaults to true, so only an explicit false in the input skips downloading.
        storageFlag = inputData.keyValueMap["storage"] as? Boolean ?: true
        Log.e("GetUnDownloadedImageUrlworkerStorage ", storageFlag.toString())

        var output: Data

        try {
            if (storageFlag == true) {
                requestUndownloadedImageUrls()
            } else {
                // With storage off, nothing is downloaded and the work succeeds with update_image
                // set to 4.
                output = buildUpdateImageData(4)
                resultFuture!!.set(WorkResult.Success(output))
            }

        } catch (ex: Exception) {
            // Any exception from the request path, including the not-null assertions, completes
            // the future with a failure.
            resultFuture!!.set(WorkResult.Failure())

        }

        return resultFuture!!

    }

    fun requestUndownloadedImageUrls() {
        // The album id comes from the "id" input; if it is missing, the assertion throws and
        // startWork records a failure.
        val cursor = databaseHelper!!.getPendingImages(albumId!!)
        val imageIds = JsonArray()
        val idJson = JsonObject()
        cursor.use {
            if (cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val entry = JsonObject()
                        // Each row's "code" column becomes an image id, and every entry is tagged
                        // with type 2.
                        entry.addProperty(
                            "id", cursor.getInt(cursor.getColumnIndex("code"))
                        )
                        entry.addProperty("type", 2)
                        imageIds.add(entry)
                    } while (cursor.moveToNext())
                    // image_ids is added only when at least one row was read; with no rows, idJson
                    // stays {}, and the orEmpty and isNullOrEmpty calls below treat the missing
                    // list as no images.
                    idJson.add("image_ids", imageIds)
                }
            }
        }
        // Round-tripping through a JSON string gives the typed ImageUrlResponse. For example,
        // pending codes 5 and 9 become {"image_ids":[{"id":5,"type":2},{"id":9,"type":2}]}.
        val response = Gson().fromJson(
            idJson.toString(),
            ImageUrlResponse::class.java
        )

        Log.e(
            "GetUnDownloadedImageUrlworker 1 ",
            "" + response + "   " + pageStatus + "  " + albumId + " "
        )

        // fails when no response was parsed
        response!!
        for (image in response.image_ids.orEmpty()) {
            // Each task gets the application context, its own FileManager and this worker as its
            // listener, so three pending images queue three tasks on the shared executor.
            DownloadExecutor.shared().executor.execute(ImageDownloadTask().apply {
                imageId = image.id
                context = applicationContext
                fileManager = FileManager().apply { context = applicationContext }
                listener = this@GetUnDownloadedImageUrlworker
            })
        }
        // With nothing to download no setPercent follows, so the result is completed here.
        if (response.image_ids.isNullOrEmpty()) resultFuture!!.set(WorkResult.Success(buildUpdateImageData(1)))
    }

    override fun setPercent(
        imageUrl: String, bmp: Bitmap, bytesTransfered: Int
    ) {

        // use closes the cursor after counting it. If several callbacks all see zero pending rows,
        // only the first set takes effect, because a SettableFuture keeps its first value and
        // ignores later sets.
        if (databaseHelper!!.getPendingImages(albumId!!).use { it.count } == 0) {
            Log.e("GetUnDownloadedImageUrlworker :", "inside setPercent if")
            val imageData = buildUpdateImageData(1)
            resultFuture!!.set(WorkResult.Success(imageData))
        } else {
            Log.e("GetUnDownloadedImageUrlworker :", "inside setPercent if else")
        }
    }

    companion object {

        /**
         * Builds WorkManager output with the single key update_image.
         */
        fun buildUpdateImageData(status_id: Int): Data {
            val builder = HashMap<String, Any>()
            builder["update_image"] = status_id
            val data = Data(builder)
            // toByteArrayInternal serializes the data, throwing if it exceeds WorkManager's size
            // limit; the bytes themselves are not kept.
            Data.toByteArrayInternal(data)
            return data

        }
    }


}
