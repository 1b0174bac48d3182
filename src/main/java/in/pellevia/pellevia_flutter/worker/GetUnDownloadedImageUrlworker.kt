package `in`.pellevia.pellevia_flutter.worker

import database.DatabaseHelper

import images.ImageUrlResponse

import callback.ImageDownloadListener

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.work.WorkerParameters

import j3.h_2
import j3.o_2
import j3.q_2
import j3.s_2

import java.util.HashMap

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.common.util.concurrent.ListenableFuture

import download.DownloadExecutor
import download.ImageDownloadTask
import files.FileManager
import workfuture.SettableResult

/**
 * resultFuture is completed in e() on the storage-off path or after an exception, in
 * requestUndownloadedImageUrls when no image is pending, and in setPercent once none remain.
 */
class GetUnDownloadedImageUrlworker(
    context: Context,
    params: WorkerParameters
) :
    s_2(context, params), ImageDownloadListener {
    var albumId: String? = null
    var resultFuture: SettableResult? = null
    var pageStatus: Int? = null
    var storageFlag: Boolean? = null

    val databaseHelper: DatabaseHelper? = DatabaseHelper.getInstance(context)
    override fun e(): ListenableFuture<*> {

        resultFuture = SettableResult()

        // A missing or non-Int page_status becomes 0, and a missing storage value becomes true, so
        // requesting URLs is the default path.
        pageStatus = b.b.a["page_status"] as? Int ?: 0
        albumId = b.b.b("id")

        storageFlag = b.b.a["storage"] as? Boolean ?: true
        Log.e("GetUnDownloadedImageUrlworkerStorage ", storageFlag.toString())

        var output: h_2

        try {
            if (storageFlag == true) {
                requestUndownloadedImageUrls()
            } else {
                // With storage off, the work reports update_image 4 without touching the database.
                output = buildUpdateImageData(4)
                resultFuture!!.set(q_2(output))
            }

        } catch (ex: Exception) {
            // Any exception from the request path, including the not-null assertions, completes
            // the future with o_2.
            resultFuture!!.set(o_2())

        }

        return resultFuture as ListenableFuture<*>

    }

    fun requestUndownloadedImageUrls() {
        val cursor = databaseHelper!!.getPendingImages(albumId!!)
        val imageIds = JsonArray() //list
        val all = imageIds.asList()
        val idJson = JsonObject()
        cursor.use {
            // With no pending rows, idJson has no image_ids entry and is still passed on below.
            if (cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val list = JsonObject()
                        // Each entry takes the row's code column as id, with type fixed at 2.
                        list.addProperty(
                            "id", cursor.getInt(cursor.getColumnIndex("code"))
                        )
                        list.addProperty("type", 2)
                        all.add(list)
                    } while (cursor.moveToNext())
                    idJson.add("image_ids", imageIds)
                }
            }
        }
        val response = Gson().fromJson(
            idJson.toString(),
            ImageUrlResponse::class.java
        ) as ImageUrlResponse?

        Log.e(
            "GetUnDownloadedImageUrlworker 1 ",
            "" + response + "   " + pageStatus + "  " + albumId + " "
        )

        // fails when no response was parsed
        response!!
        for (image in response.image_ids.orEmpty()) {
            DownloadExecutor.shared().executor.execute(ImageDownloadTask().apply {
                imageId = image.id
                context = a
                fileManager = FileManager().apply { context = a }
                listener = this@GetUnDownloadedImageUrlworker
            })
        }
        // With nothing to download no setPercent follows, so the result is completed here.
        if (response.image_ids.isNullOrEmpty()) resultFuture!!.set(q_2(buildUpdateImageData(1)))
    }

    override fun setPercent(
        imageUrl: String, bmp: Bitmap, bytesTransfered: Int
    ) {

        // Pending images are queried again on every callback, and the result is completed with
        // update_image 1 only once none remain.
        if (databaseHelper!!.getPendingImages(albumId!!).use { it.count } == 0) {
            Log.e("GetUnDownloadedImageUrlworker :", "inside setPercent if")
            val imageData = buildUpdateImageData(1)
            resultFuture!!.set(q_2(imageData))
        } else {
            Log.e("GetUnDownloadedImageUrlworker :", "inside setPercent if else")
        }
    }

    companion object {

        fun buildUpdateImageData(status_id: Int): h_2 {
            val builder = HashMap<String, Any>()
            builder["update_image"] = status_id
            val data = h_2(builder)
            h_2.c(data)
            return data

        }
    }


}
