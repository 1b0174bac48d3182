// Stand-in for a class-init holder of the CameraX Flutter plugin whose static CallbackDispatcher reads.
package n8

object C_2 {
    val f: Any = Any()
}
