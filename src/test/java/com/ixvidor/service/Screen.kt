/*
 * Every query starts from the activity's decor view: views flattens the tree, roots keeps the
 * Compose hosts, and nodes runs layout before reading their semantics, so texts and bounds match
 * the latest state. find matches a node by its text. click turns that node's bounds into a DOWN/UP
 * pair sent to the first host's view. idle advances the main looper after each step so queued work
 * runs before the next one. dump prints the same tree with each host's semantics nodes.
 */
package com.ixvidor.service

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Stands in for Compose ui-test (not served for 1.3.x): finds nodes by text, clicks them, prints the screen. */
object Screen {
    /**
     * Five idleFor calls of 20 ms advance the main looper's clock by 100 ms in all, running posted
     * tasks and any delayed ones that fall due within that span.
     */
    fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /**
     * Depth-first and pre-order: the view comes first, then each child's whole subtree in child
     * order; a plain View gives a one-element list.
     */
    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Keeps only views that implement ViewRootForTest; an activity with no Compose content gives
     * an empty list, so nodes is empty and find gives null.
     */
    fun roots(a: Activity) = views(a.window.decorView).filterIsInstance<ViewRootForTest>()

    /** Robolectric draws no frames: force a layout pass. */
    fun layout(a: Activity) {
        // Only hosts that have a pending measure or layout are asked to lay out again; the idle
        // that follows lets that pass run.
        roots(a).filter { it.hasPendingMeasureOrLayout }.forEach { it.view.requestLayout() }
        idle()
    }

    /**
     * layout runs before the roots are read. With merged true, a node that merges its descendants
     * carries their texts, so a button's label is found on the clickable node.
     */
    fun nodes(a: Activity, merged: Boolean = true): List<SemanticsNode> =
        layout(a).let { roots(a).flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) } }

    /**
     * A node without the Text property gives an empty list; a merged node can hold several texts.
     */
    fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    /**
     * The match is exact equality against any one of a node's texts, and the first node in root
     * order wins.
     */
    fun find(a: Activity, text: String): SemanticsNode? = nodes(a).firstOrNull { text in texts(it) }

    /** A real DOWN/UP at the centre of [n]. */
    fun click(a: Activity, n: SemanticsNode) {
        // Events go to the first Compose host's view and the coordinates are taken from
        // boundsInRoot, so n must belong to that host.
        val view = roots(a).first().view
        val b = n.boundsInRoot
        // Bounds left 10, right 110, top 0, bottom 40 give x 60 and y 20.
        val x = (b.left + b.right) / 2; val y = (b.top + b.bottom) / 2
        // Both events share t as their downTime, which ties them into one gesture; the UP event's
        // own time is read later.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle() // let the pointer-input coroutine resume before UP
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // Lets the click handler and any recomposition run before the caller looks at the screen
        // again.
        idle()
    }

    /** The view tree and the Compose nodes as text. */
    fun dump(a: Activity): String = buildString {
        // Indents two spaces per depth and prints each view's class, position and size.
        fun walk(v: View, d: Int) {
            append("  ".repeat(d)).append(v.javaClass.simpleName)
                .append(" [${v.left},${v.top} ${v.width}x${v.height}]")
            if (v is android.widget.TextView) append(" text=\"${v.text}\"")
            append('\n')
            // For Compose hosts, lists the merged semantics nodes one level deeper; of the config
            // keys, only names starting with On (such as OnClick) are kept as actions.
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(true).forEach { n ->
                append("  ".repeat(d + 1)).append("* compose node ").append(n.id)
                    .append(" text=").append(texts(n)).append(" bounds=").append(n.boundsInRoot)
                    .append(" actions=").append(n.config.map { it.key.name }.filter { it.startsWith("On") })
                    .append('\n')
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), d + 1)
        }
        // Layout first, so the printed bounds are current.
        layout(a)
        walk(a.window.decorView, 0)
    }
}
