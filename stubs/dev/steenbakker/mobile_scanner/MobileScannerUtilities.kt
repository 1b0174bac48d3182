// Stand-in for mobile_scanner's Barcode.data: the map sent to Flutter for one barcode.
package dev.steenbakker.mobile_scanner

import com.google.mlkit.vision.barcode.common.Barcode

val Barcode.data: Map<String, Any?>
    get() = mapOf("rawValue" to rawValue, "size" to boundingBox?.let { mapOf("width" to it.width(), "height" to it.height()) })
