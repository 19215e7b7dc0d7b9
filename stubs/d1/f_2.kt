// Stand-in for Compose UI internals that the first commit uses under shrunk names.
package d1

interface f_2 {
    /** A modifier node; [d] is the node above it in its layout node's chain. */
    open class c {
        @JvmField var a: c = this
        @JvmField var F = false
        @JvmField var d: c? = null
        @JvmField var b_4 = 0
        @JvmField var c_3 = 0
        @JvmField var layoutNode: x1.a0_2? = null

        open fun F() {}
    }
}
