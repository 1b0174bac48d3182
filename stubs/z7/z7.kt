// Stand-ins for mobile_scanner's MobileScanner state (j_2), its camera and result callback, and the image-reporting job (h_2).
package z7

import A7.c_2
import E.D0_2
import K.l0_2
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream

fun interface ScanCamera {
    fun b(): Any?
}

fun interface ScanCallback {
    fun b(barcodes: List<Any?>, image: ByteArray?, width: Int, height: Int)
}

class j_2(val c: ScanCallback) {
    var q: c_2? = null
    var l: List<String>? = null
    var o: List<*>? = null
    var h: ScanCamera? = null
    var s = false
}

class h_2(
    private val image: Image,
    private val scanner: j_2,
    private val barcodes: List<Any?>,
    private val proxy: D0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rotation = (scanner.h?.b() as l0_2?)?.c()?.toFloat() ?: 90f
        val frame = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val rotated = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, Matrix().apply { postRotate(rotation) }, true)
        val png = ByteArrayOutputStream()
        rotated.compress(Bitmap.CompressFormat.PNG, 100, png)
        proxy.close()
        scanner.c.b(barcodes, png.toByteArray(), rotated.width, rotated.height)
    }
}
