// Stand-ins for datatransport's TransportRuntime, its Uploader and TransportContext (no backend: uploads go to the uploader set here).
package transport

import priority.UploadPriority

data class TransportContext(val backend: String, val priority: UploadPriority = UploadPriority.DEFAULT) {
    fun withPriority(priority: UploadPriority) = copy(priority = priority)
}

fun interface Uploader {
    fun upload(context: TransportContext, attempt: Int)
}

class TransportRuntimeHolder {
    var uploader = Uploader { _, _ -> }

    companion object {
        private val instance = TransportRuntimeHolder()
        /**
         * Never throws, unlike TransportRuntime.getInstance() before initialize().
         */
        fun getInstance() = instance
    }
}
