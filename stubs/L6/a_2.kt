// Stand-in for ML Kit's InputImage: d is its width, e its height.
package L6

class a_2(val d: Int, val e: Int)
