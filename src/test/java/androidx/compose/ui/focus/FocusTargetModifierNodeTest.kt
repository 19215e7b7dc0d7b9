/*
 * Checks FocusTargetModifierNode against hand-built node chains. The helper node classes set only
 * their kind bits, and layout links them into layout nodes. Each test can then place targets,
 * property nodes, event nodes and providers above a node and read what it sees through its focus
 * owner.
 */
package androidx.compose.ui.focus

import a5.h_2
import d1.f_2
import g1.e_2
import g1.n_2
import g1.o_2
import g1.w
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import x1.NodeChain
import x1.a0_2
import x1.i_2

class FocusTargetModifierNodeTest {
    /**
     * Hands whatever properties p receives to the test's lambda, so a test can record the call and
     * set canFocus.
     */
    private class Props(val apply: (n_2) -> Unit) : f_2.c(), o_2 {
        init { b_4 = 0x800 }
        override fun p(properties: n_2) = apply(properties)
    }

    private class Event : f_2.c(), e_2 {
        init { b_4 = 0x1000 }
    }

    private class Provider(val values: h_2) : f_2.c(), w1.f_2 {
        init { b_4 = 0x20 }
        override fun j(key: w1.i_2): Any? = null
        override fun s() = values
    }

    private fun target(kinds: Int = 0x400) = FocusTargetModifierNode().apply { b_4 = kinds }

    /** A layout node under [parent] whose chain runs from head nodes[0] to the tail. */
    private fun layout(parent: a0_2?, vararg nodes: f_2.c): a0_2 {
        // nodes.first() throws on an empty list, so each layout needs at least one node.
        val node = a0_2(NodeChain(nodes.first(), nodes.last()), parent)
        // Each node links back to the node before it (the head gets null) and is tied to the new
        // layout node.
        nodes.forEachIndexed { i, n ->
            n.d = nodes.getOrNull(i - 1)
            n.F = true
            n.layoutNode = node
        }
        // The head carries every node's bits ORed together: far (0x1000) with target(0x1400) gives
        // 0x1400.
        nodes[0].c_3 = nodes.fold(0) { kinds, n -> kinds or n.b_4 }
        return node
    }

    private fun FocusTargetModifierNode.focusOwner() = i_2.f(this).focusOwner

    @Test fun resetClearsFocusOrSchedulesEventAncestors() {
        val active = target().apply { G = w.Active }
        layout(null, active)
        active.F()
        assertTrue(active.focusOwner().cleared)

        val far = Event()
        val near = Event()
        val child = target().apply { G = w.ActiveParent }
        // near sits in child's own chain and far sits one layout up; the expected order lists the
        // nearer one first.
        layout(layout(null, far, target(0x1400)), near, child)
        child.F()
        assertEquals(listOf<e_2>(near, far), child.focusOwner().invalidated)
        assertEquals(w.Inactive, child.G)
        assertFalse(child.focusOwner().cleared)
    }

    @Test fun readsChangedClearsFocusOnlyWhenPropertiesForbidIt() {
        var canFocus = true
        val node = target().apply { G = w.Active }
        // The lambda reads canFocus at each call, so flipping the local between the two y calls
        // changes what the node sees.
        layout(layout(null, Props { it.canFocus = canFocus }), node)
        node.y()
        assertFalse(node.focusOwner().cleared)
        canFocus = false
        node.y()
        assertTrue(node.focusOwner().cleared)
    }

    @Test fun propertiesStopAtNearestFocusTarget() {
        val applied = mutableListOf<String>()
        val top = layout(null, Props { applied += "far"; it.canFocus = false })
        val root = layout(top, target())
        val node = target()
        // Only "near" is expected, because the target in root must stop the search before the far
        // property node.
        layout(layout(root, Props { applied += "near" }), node)
        assertTrue(node.G().a())
        assertEquals(listOf("near"), applied)
    }

    @Test fun localsComeFromNearestProviderElseDefault() {
        val key = w1.i_2 { "default" }
        val node = target()
        val root = layout(null, Provider(h_2(mapOf(key to "far"))))
        layout(layout(root, Provider(h_2(mapOf(key to "near")))), node)
        assertEquals("near", node.j(key))
        // No provider holds this key, so its default lambda's value comes back.
        assertEquals("other", node.j(w1.i_2 { "other" }))
    }

    @Test fun elementCreatesFreshNodes() {
        val element = FocusTargetModifierNode.FocusTargetModifierElement
        assertNotSame(element.a(), element.a())
    }
}
