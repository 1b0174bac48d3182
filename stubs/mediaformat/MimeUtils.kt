// Stand-in for Media3's MimeTypes: track type and image check from the top-level MIME type.
package mediaformat

object MimeUtils {
    /**
     * Media3 maps some application types; here all give -1.
     */
    fun trackTypeOf(mime: String?): Int = when (mime?.substringBefore('/')) {
        "audio" -> 1
        "video" -> 2
        "text" -> 3
        "image" -> 4
        else -> -1
    }

    fun isImage(mime: String) = mime.substringBefore('/') == "image"
}
