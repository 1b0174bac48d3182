// Stand-in for Firebase Sessions' SessionConfigsSerializer: only its default value is read.
package com.google.firebase.sessions.settings

object SessionConfigsSerializer {
    val defaultValue: Any = Any()
}
