// Stand-in for Compose UI internals that the first commit uses under shrunk names.
package a5

import w1.i_2

class h_2(private val values: Map<i_2, Any?>) {
    fun s(key: i_2) = key in values

    fun u(key: i_2) = values[key]
}
