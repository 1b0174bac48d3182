// Stand-in for Flutter's BinaryMessenger: where a channel's handler is set.
package io.flutter.plugin.common

import j8.s_2

interface BinaryMessenger {
    fun setMessageHandler(channel: String, handler: s_2.MethodCallHandler?)
}
