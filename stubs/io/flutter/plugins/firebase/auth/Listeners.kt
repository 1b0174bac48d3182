// Stand-in for FirebaseAuth's IdTokenListener (W_2) and AuthStateListener (a_2) as the Flutter plugin implements them.
package io.flutter.plugins.firebase.auth

import com.google.firebase.auth.FirebaseAuth

fun interface W_2 {
    fun a(auth: FirebaseAuth)
}

fun interface a_2 {
    fun a(auth: FirebaseAuth)
}
