// Stand-in for Compose UI internals that the first commit uses under shrunk names.
package w1

import a5.h_2

class i_2(@JvmField val a: () -> Any?)

interface f_2 {
    fun j(key: i_2): Any?

    fun s(): h_2
}

object b_2 {
    @JvmField val b = h_2(emptyMap())
}
