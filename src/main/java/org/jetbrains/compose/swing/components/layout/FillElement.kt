/*
 * Modifier element that marks a child as filling the cross axis in its parent's ChildPlacements.
 * RowScopeImpl uses it for fillHeight and ColumnScopeImpl for fillWidth.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Makes a child fill the width of the vertical [Column].
 */
internal class FillElement(
    private val placements: ChildPlacements,
) : SwingModifier.NodeElement<Component, FillNode>() {
    override val targetType: Class<Component> get() = Component::class.java
    override fun create(): FillNode = FillNode(placements)
    /**
     * Runs on every update, but the node revalidates only when the mark is new.
     */
    override fun update(node: FillNode) {
        node.apply()
    }

    /**
     * Equal only for the same ChildPlacements instance, so elements from different scopes never
     * match.
     */
    override fun equals(other: Any?): Boolean =
        other is FillElement && placements === other.placements

    override fun hashCode(): Int =
        System.identityHashCode(placements)
}
