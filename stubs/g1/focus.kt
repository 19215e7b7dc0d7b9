// Stand-in for Compose UI internals that the first commit uses under shrunk names.
package g1

enum class w { Active, ActiveParent, Captured, Inactive }

interface m_2 {
    fun a(): Boolean
}

class n_2 : m_2 {
    @JvmField var canFocus = true

    override fun a() = canFocus
}

interface o_2 {
    fun p(properties: n_2)
}

interface e_2

object f_2 {
    /** Would refresh the focus event nodes of [node]; nothing listens here. */
    fun b(node: d1.f_2.c) {}
}

class FocusOwner {
    @JvmField var cleared = false
    @JvmField val invalidated = ArrayList<e_2>()

    fun l(force: Boolean) {
        cleared = true
    }

    fun d(node: e_2) {
        invalidated += node
    }
}
