/*
 * Carries a list of image id entries parsed from a response.
 */
package images

class ImageUrlResponse {
    var image_ids: List<ImageRef>? = null

    class ImageRef {
        var id: String? = null
    }
}
