// Stand-in for Flutter's DartExecutor: its binary messenger keeps the handler set for each channel.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class DartExecutor {
    @JvmField
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    val binaryMessenger: BinaryMessenger = object : BinaryMessenger {
        override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }
}
