package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import javax.swing.JComponent
import javax.swing.LayoutFocusTraversalPolicy

/**
 * Swing's layout order, except among the children of a container marked by [orderedFocusTraversal]:
 * those go by their [focusTraversalIndex], the ones without one after them in container order. The
 * library's windows and dialogs traverse focus by it.
 */
internal class OrderedFocusTraversalPolicy : LayoutFocusTraversalPolicy() {
    init {
        // The layout comparator is captured before it is replaced, so pairs outside an ordered
        // container still fall back to it instead of recursing into the new comparator.
        val layoutOrder = comparator
        comparator = Comparator { a, b -> indexOrder(a, b) ?: layoutOrder.compare(a, b) }
    }
}

/**
 * Compares [a] and [b] by the children that hold them of their nearest common ancestor, when that
 * ancestor is an ordered container; null leaves them to the layout order.
 */
private fun indexOrder(a: Component, b: Component): Int? {
    val aPath = generateSequence(a) { it.parent }.toList().asReversed()
    val bPath = generateSequence(b) { it.parent }.toList().asReversed()
    // The first depth where the paths part; the common ancestor is the one above it.
    val branch = aPath.zip(bPath).indexOfFirst { (x, y) -> x !== y }
    // Null when the paths never part (indexOfFirst gives -1 because one component holds the other)
    // or part at the root (branch 0): with no common container, layout order decides.
    val container = aPath.getOrNull(branch - 1) as? JComponent
    if (container?.getClientProperty("orderedFocusTraversal") != true) return null
    // Children without an index take Int.MAX_VALUE and so follow indexed ones; equal indexes fall
    // back to the position in the container.
    return compareValuesBy(
        aPath[branch],
        bPath[branch],
        { (it as? JComponent)?.getClientProperty("focusTraversalIndex") as? Int ?: Int.MAX_VALUE },
        container::getComponentZOrder,
    )
}
