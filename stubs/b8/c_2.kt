// Stand-in for Flutter's FlutterEngine: no Dart VM, only its DartExecutor (field c).
package b8

import io.flutter.embedding.engine.dart.DartExecutor

class c_2 {
    @JvmField
    val c = DartExecutor()
}
