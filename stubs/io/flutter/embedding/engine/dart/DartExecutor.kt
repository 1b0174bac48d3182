// Stand-in for Flutter's DartExecutor: its binary messenger (field e) keeps the handler set for each channel.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import j8.s_2

class DartExecutor {
    @JvmField
    val handlers = HashMap<String, s_2.MethodCallHandler>()

    @JvmField
    val e: BinaryMessenger = object : BinaryMessenger {
        override fun setMessageHandler(channel: String, handler: s_2.MethodCallHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }
}
