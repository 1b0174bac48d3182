// Stand-in for a library holder of a key set.
package keys

class KeySetHolder(val keys: Collection<*>)
