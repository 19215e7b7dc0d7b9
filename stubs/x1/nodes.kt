// Stand-in for Compose UI internals that the first commit uses under shrunk names.
package x1

import d1.f_2
import g1.FocusOwner

/** Node chain from head [e] down to tail [d]. */
class NodeChain(@JvmField val e: f_2.c, @JvmField val d: f_2.c)

class Owner {
    @JvmField val focusOwner = FocusOwner()
}

class a0_2(@JvmField val X: NodeChain, private val parent: a0_2? = null) {
    @JvmField val owner: Owner = parent?.owner ?: Owner()

    fun v(): a0_2? = parent
}

object i_2 {
    fun e(node: f_2.c): a0_2 = checkNotNull(node.layoutNode)

    fun f(node: f_2.c): Owner = e(node).owner
}

abstract class k0_2<N : f_2.c> {
    abstract fun a(): N

    abstract fun c(node: N): N
}

interface t0_2 {
    fun y()
}

object u0_2 {
    fun a(node: f_2.c, block: () -> Unit) = block()
}
