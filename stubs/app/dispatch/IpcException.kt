// Stand-in for Play services' MessengerIpcClient request failure.
package app.dispatch

class IpcException(message: String?, cause: Throwable?) : Exception(message, cause)
