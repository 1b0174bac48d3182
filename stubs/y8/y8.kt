// Stand-ins for library class-init holders whose statics CallbackDispatcher reads.
package y8

object d_2 { val f: Any = Any() }

object V_2 { val h: Any = Any() }

object b0_2 { val c: Any = Any() }

object f0 { val d: Any = Any() }
