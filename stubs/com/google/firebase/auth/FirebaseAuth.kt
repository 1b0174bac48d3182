// Stand-in for FirebaseAuth: a plain sign-in service handed to its AuthStateListener and IdTokenListener.
package com.google.firebase.auth

class FirebaseAuth {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun interface IdTokenListener {
        fun onIdTokenChanged(auth: FirebaseAuth)
    }
}
