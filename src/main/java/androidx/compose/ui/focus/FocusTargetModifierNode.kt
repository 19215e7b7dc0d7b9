/*
 * Keeps one focus target's state in G and reacts when that state or the nodes around it change.
 * y() saves G, runs H(), and calls g1.f_2.b(this) only if G differs afterwards; F() branches on G
 * to call the focus owner, reset G or run I(). G(), I() and j() all walk the same way: from self.d
 * along d links within a layout node, then to the next layout node from v(), starting again at its
 * X.d. A layout node whose c_3 mask on X.e lacks the wanted bits is skipped as a whole.
 */
package androidx.compose.ui.focus

import a5.h_2
import d1.f_2
import g1.e_2
import g1.m_2
import g1.n_2
import g1.o_2
import g1.w
import x1.a0_2
import x1.i_2
import x1.k0_2
import x1.t0_2
import x1.u0_2

class FocusTargetModifierNode :
    f_2.c(), t0_2, w1.f_2 {

    /**
     * Focus state read by y(), F() and H(); J() overwrites it directly, with no other effect.
     */
    @JvmField
    var G: w = w.Inactive

    override fun y() {
        val previousState = G
        H()
        // G was saved before H(), so g1.f_2.b(this) runs only when the state really changed, not
        // on every y() call.
        if (previousState != G) {
            g1.f_2.b(this)
        }
    }

    override fun F() {
        val state = G
        // Active and Captured call the focus owner; ActiveParent runs I() and then drops to
        // Inactive; Inactive runs I() only; any other state does nothing.
        if (state == w.Active || state == w.Captured) {
            i_2.f(this).focusOwner.l(true)
        } else if (state == w.ActiveParent) {
            I()
            G = w.Inactive
        } else if (state == w.Inactive) {
            I()
        }
    }

    fun H() {
        val state = G
        if (state == w.Active || state == w.Captured) {
            lateinit var focusProperties: m_2
            // lateinit depends on u0_2.a running the block before it returns; if it did not,
            // reading focusProperties would throw UninitializedPropertyAccessException.
            u0_2.a(this) { focusProperties = G() }

            if (!focusProperties.a()) {
                i_2.f(this).focusOwner.l(true)
            }
        }
    }

    /**
     * Collects properties from the nodes above this one, stopping at the
     * first node whose kind set has bit 0x400.
     */
    fun G(): n_2 {
        val focusProperties = n_2()
        val self = a
        check(self.F)
        var nearestParent: f_2.c? = self.d
        var layoutNode: a0_2? = i_2.e(this)
        while (layoutNode != null) {
            // Within a matching layout node, for example, kindSet 0x800 has a 0xc00 bit but not
            // 0x400, so that node must be an o_2 and writes into the shared object through p();
            // kindSet 0x400 ends the search at once.
            if ((layoutNode.X.e.c_3 and 0xc00) != 0) {
                while (nearestParent != null) {
                    val kindSet = nearestParent.b_4
                    if ((kindSet and 0xc00) != 0) {
                        if ((kindSet and 0x400) != 0) {
                            return focusProperties
                        }
                        check(nearestParent is o_2)
                        nearestParent.p(focusProperties)
                    }
                    nearestParent = nearestParent.d
                }
            }
            layoutNode = layoutNode.v()
            // When v() returns null the outer loop ends and everything collected so far is
            // returned.
            nearestParent = layoutNode?.X?.d
        }
        return focusProperties
    }

    /**
     * Passes every node above this one with kind bits 0x1400, but without bit 0x400,
     * to the focus owner.
     */
    fun I() {
        val self = a
        check(self.F)
        var nearestParent: f_2.c? = self.d
        var layoutNode: a0_2? = i_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.X.e.c_3 and 0x1400) != 0) {
                while (nearestParent != null) {
                    val kindSet = nearestParent.b_4
                    // Unlike G(), a node with bit 0x400 is only skipped and the walk goes on;
                    // kindSet 0x1000 is passed to d(), while 0x1400 is not.
                    if ((kindSet and 0x1400) != 0 && (kindSet and 0x400) == 0) {
                        check(nearestParent is e_2)
                        i_2.f(this).focusOwner.d(nearestParent)
                    }
                    nearestParent = nearestParent.d
                }
            }
            layoutNode = layoutNode.v()
            nearestParent = layoutNode?.X?.d
        }
    }

    override fun j(key: w1.i_2): Any? {
        val self = a
        require(self.F)
        check(self.F)
        var nearestParent: f_2.c? = self.d
        var layoutNode: a0_2? = i_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.X.e.c_3 and 0x20) != 0) {
                while (nearestParent != null) {
                    // The first qualifying node whose s() answers s(key) with true wins, so nearer
                    // providers hide farther ones.
                    if ((nearestParent.b_4 and 0x20) != 0 &&
                        nearestParent is w1.f_2
                    ) {
                        if (nearestParent.s().s(key)) {
                            return nearestParent.s().u(key)
                        }
                    }
                    nearestParent = nearestParent.d
                }
            }
            layoutNode = layoutNode.v()
            nearestParent = layoutNode?.X?.d
        }
        // Nothing above provides the value: fall back to the key's default
        return key.a.invoke()
    }

    /**
     * j() starts at self.d, so this node's own s() is never consulted there.
     */
    override fun s(): h_2 = w1.b_2.b

    fun J(focusState: w) {
        this.G = focusState
    }

    /**
     * One stateless element: a() builds a fresh node, c() returns the node unchanged, and identity
     * equality with a constant hash makes every use compare equal.
     */
    object FocusTargetModifierElement : k0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode = FocusTargetModifierNode()
        override fun c(node: FocusTargetModifierNode): FocusTargetModifierNode = node
        override fun hashCode(): Int = 1_739_042_953
        override fun equals(other: Any?): Boolean = other === this
    }
}
