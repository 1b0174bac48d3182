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

import r6.n_2
import r6.t_2

import app.callback.d_2

import u3.j_2

/**
 * resultFuture is completed from two places: in e() on the storage-off path or after an exception,
 * and in setPercent once no pending images remain.
 */
class GetUnDownloadedImageUrlworker(
    context: Context,
    params: WorkerParameters
) :
    s_2(context, params), ImageDownloadListener {
    var albumId: String? = null
    var resultFuture: j_2? = null
    var pageStatus: Int? = null
    var storageFlag: Boolean? = null

    val databaseHelper: DatabaseHelper? = DatabaseHelper.getInstance(context)
    override fun e(): d_2 {

        resultFuture = j_2()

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
                resultFuture!!.j(q_2(output))
            }

        } catch (ex: Exception) {
            // Any exception from the request path, including the not-null assertions, completes
            // the future with o_2.
            resultFuture!!.j(o_2())

        }

        return resultFuture as d_2

    }

    fun requestUndownloadedImageUrls() {
        val cursor = databaseHelper!!.getPendingImages(albumId!!)
        val imageIds = r6.o_2() //list
        val all = imageIds.a
        val idJson = t_2()
        // With no pending rows, idJson has no image_ids entry and is still passed on below.
        if (cursor.count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    val list = t_2()
                    // Each entry takes the row's code column as id, with type fixed at 2.
                    list.e(
                        "id", cursor.getInt(cursor.getColumnIndex("code"))
                    )
                    list.e("type", 2)
                    all.add(list)
                } while (cursor.moveToNext())
                idJson.d("image_ids", imageIds)
            }
        }
        val response = n_2().c(
            ImageUrlResponse::class.java,
            idJson.toString()
        ) as ImageUrlResponse?

        Log.e(
            "GetUnDownloadedImageUrlworker 1 ",
            "" + response + "   " + pageStatus + "  " + albumId + " "
        )

        // fails when no response was parsed
        response!!
    }

    override fun setPercent(
        imageUrl: String, bmp: Bitmap, bytesTransfered: Int
    ) {

        // Pending images are queried again on every callback, and the result is completed with
        // update_image 1 only once none remain.
        if (databaseHelper!!.getPendingImages(albumId!!).count == 0) {
            Log.e("GetUnDownloadedImageUrlworker :", "inside setPercent if")
            val imageData = buildUpdateImageData(1)
            resultFuture!!.j(q_2(imageData))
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
