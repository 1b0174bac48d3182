// Stand-in for a library holder of a session callback.
package session

class SessionHolder(val callback: Any?)
