// Stand-in for Play services' ConnectionResult: the error code.
package connection

class ConnectionStatus(@JvmField val errorCode: Int)
