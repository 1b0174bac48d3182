// Stand-in for a small library counter holder built from an initial value.
package tracking

class CounterState(value: Int)
