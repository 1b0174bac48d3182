// Stand-in for a small library counter holder built from an initial value.
package tracking

class CounterState(@JvmField var value: Int)
