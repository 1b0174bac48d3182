// Stand-in for DataStore's CorruptionException.
package U0

class b_2(message: String?) : java.io.IOException(message)
