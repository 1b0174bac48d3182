// Stand-in for ML Kit's Barcode: a gives the raw value, b the bounding box.
package I6

import android.graphics.Rect

fun interface BarcodeValue {
    fun r(): String?
}

class g_2(val a: BarcodeValue, val b: Rect?)
