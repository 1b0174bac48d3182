// Stand-in for Flutter's MethodChannel: b (setMethodCallHandler) sets the handler on the messenger under the channel's name.
package j8

import io.flutter.plugin.common.BinaryMessenger

class s_2(val messenger: BinaryMessenger, val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: Any?, result: Any?)
    }

    fun b(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}
