/*
 * Describes an alignment modifier for any AWT Component. create builds an AlignNode over the same
 * placements, and update passes the alignment to that node. Two elements are equal only when they
 * share the same placements instance and have equal alignments.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class AlignElement(
    private val placements: ChildPlacements,
    private val alignment: AxisAlignment,
) : SwingModifier.NodeElement<Component, AlignNode>() {

    override val targetType: Class<Component>
        get() = Component::class.java

    override fun create(): AlignNode = AlignNode(placements)

    override fun update(node: AlignNode) = node.apply(alignment)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlignElement) return false
        if (placements !== other.placements) return false
        if (alignment != other.alignment) return false
        return true
    }

    override fun hashCode(): Int {
        // An identity hash matches the identity comparison of placements in equals.
        var result = System.identityHashCode(placements)
        result = 31 * result + alignment.hashCode()
        return result
    }
}
