// Stand-in for Guava's MoreObjects.ToStringHelper: "Name{value, ...}" over a linked list of holders.
package text

import values.ValueHolder

class ToStringHelper(private val className: String) {
    private val head = ValueHolder(0)
    @JvmField var tail: Any = head

    /**
     * Values only; Guava prefixes named entries with name=.
     */
    override fun toString() =
        generateSequence(head.next) { it.next }.joinToString(", ", "$className{", "}") { "${it.value}" }
}
