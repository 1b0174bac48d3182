/*
 * Connects the album-update request back to UpdateAlbumImagesWorker, and each outcome ends in
 * exactly one notifyAlbumUpdate call. The image codes are queued in the database before the JSON
 * copy is written, which is how CurlActivity later finds what to download.
 */
package `in`.pellevia.pellevia_flutter.worker

import albums.AlbumUpdateResponse
import app.api.ResponseSink
import com.google.gson.Gson
import database.DatabaseHelper
import java.io.File

/**
 * The album-update sink: a changed album's images become pending rows and the response is kept as
 * JSON in folder; update_album is 1 on success, 0 when not modified and 2 on a rejected request.
 */
class AlbumUpdateSink(val worker: UpdateAlbumImagesWorker, val folder: File) : ResponseSink {
    override fun onSuccess(result: Any) {
        // A success whose result is of another type stores nothing but still reports 1.
        if (result is AlbumUpdateResponse) {
            val albumId = result.album_id!!
            val databaseHelper = DatabaseHelper.getInstance(worker.applicationContext)
            // addPendingImage ignores codes it already holds, so a repeated update adds only new
            // images.
            result.images.orEmpty().forEach { databaseHelper.addPendingImage(albumId, it.code) }
            folder.mkdirs()
            // Overwrites the earlier copy for the same album.
            File(folder, "album_$albumId.json").writeText(Gson().toJson(result))
        }
        worker.notifyAlbumUpdate(1)
    }

    override fun onError(result: Any) {
        worker.notifyAlbumUpdate(2)
    }

    override fun onEmpty() {
        worker.notifyAlbumUpdate(0)
    }
}
