// Stand-in for Flutter's BinaryMessenger: where a channel's handler is set.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)
}
