// Stand-in for a small library value holder built from a size.
package values

class SizedValue(size: Int)
