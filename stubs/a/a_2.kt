// Stand-in for mobile_scanner's Barcode.data: the map sent to Flutter for one barcode.
package a

import I6.g_2

object a_2 {
    fun o(barcode: g_2): Map<String, Any?> =
        mapOf("rawValue" to barcode.a.r(), "size" to barcode.b?.let { mapOf("width" to it.width(), "height" to it.height()) })
}
