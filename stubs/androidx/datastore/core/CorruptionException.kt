// Stand-in for DataStore's CorruptionException.
package androidx.datastore.core

class CorruptionException(message: String?) : java.io.IOException(message)
