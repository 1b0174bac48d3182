// Stand-in for Flutter's FlutterEngine: no Dart VM, only its DartExecutor (field c) and the plugins registered on it.
package b8

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class c_2(val context: Context) {
    @JvmField
    val c = DartExecutor()
}
