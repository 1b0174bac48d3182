// Stand-in for Guava's ToStringHelper.ValueHolder: one entry of the helper's linked list.
package values

class ValueHolder(kind: Int) {
    @JvmField var value: Any? = null
    @JvmField var next: ValueHolder? = null
}
