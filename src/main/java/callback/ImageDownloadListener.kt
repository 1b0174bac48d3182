/*
 * Called by ImageDownloadTask once per decoded image, with its URL, bitmap and size.
 */
package callback

import android.graphics.Bitmap

interface ImageDownloadListener {
    fun setPercent(imageUrl: String, bmp: Bitmap, bytesTransfered: Int)
}
