// Stand-ins for mobile_scanner's MobileScanner state, its result callback, and the job that reports barcodes with the frame.
package dev.steenbakker.mobile_scanner

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.ImageProxy
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream

typealias MobileScannerCallback = (barcodes: List<Any?>, image: ByteArray?, width: Int, height: Int) -> Unit

class MobileScanner(val mobileScannerCallback: MobileScannerCallback) {
    var detectionSpeed: DetectionSpeed? = null
    var lastScanned: List<String>? = null
    var scanWindow: List<*>? = null
    var camera: Camera? = null
    var returnImage = false
}

class ScannedImageJob(
    private val image: Image,
    private val scanner: MobileScanner,
    private val barcodes: List<Any?>,
    private val imageProxy: ImageProxy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rotation = scanner.camera?.cameraInfo?.sensorRotationDegrees?.toFloat() ?: 90f
        // The image's pixels are never copied into this bitmap, so the PNG is blank, unlike
        // mobile_scanner, which first converts the camera image into it.
        val frame = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val rotated = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, Matrix().apply { postRotate(rotation) }, true)
        val png = ByteArrayOutputStream()
        rotated.compress(Bitmap.CompressFormat.PNG, 100, png)
        imageProxy.close()
        scanner.mobileScannerCallback(barcodes, png.toByteArray(), rotated.width, rotated.height)
    }
}
