/*
 * Carries an album's id, update time and image codes for AlbumUpdateSink.
 */
package albums

class AlbumUpdateResponse {
    var album_id: String? = null
    var updated_at: String? = null
    var images: List<AlbumImage>? = null

    class AlbumImage {
        /**
         * Stored in DatabaseHelper as the images table's primary key.
         */
        var code: Long = 0
    }
}
