package org.jetbrains.compose.swing.modifier

/**
 * Two joined modifiers; [outer] is folded first, so elements keep the order the chain declared
 * them in.
 */
internal class CombinedSwingModifier(
    private val outer: SwingModifier,
    private val inner: SwingModifier,
) : SwingModifier {

    /**
     * Outer's result feeds inner: for a.then(b), a's elements are folded before b's.
     */
    override fun <R> foldIn(initial: R, operation: (R, SwingModifier.NodeElement<*, *>) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)

    // Structural equality lets an unchanged chain, rebuilt on recomposition, skip reapplying.
    override fun equals(other: Any?): Boolean =
        other is CombinedSwingModifier && outer == other.outer && inner == other.inner

    /**
     * Built from the same fields equals compares.
     */
    override fun hashCode(): Int = 31 * outer.hashCode() + inner.hashCode()
}
