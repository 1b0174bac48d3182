// Stand-in for FirebaseAuth: a plain sign-in service handed to its listeners.
package com.google.firebase.auth

class FirebaseAuth
