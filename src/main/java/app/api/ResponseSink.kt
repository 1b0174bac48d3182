/*
 * Three-way outcome callback for a request; AlbumUpdateSink implements it.
 */
package app.api

interface ResponseSink {
    fun onSuccess(result: Any)
    fun onError(result: Any)
    fun onEmpty()
}
