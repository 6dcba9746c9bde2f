/*
 * Applies an alignment to its component through the shared placements, on update and again on
 * detach.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class AlignNode(
    private val placements: ChildPlacements,
) : SwingModifier.Node<Component>() {

    fun apply(alignment: AxisAlignment) {
        // The layout is revalidated only when setAlignment returns true.
        if (placements.setAlignment(component, alignment)) {
            component.revalidate()
        }
    }

    override fun onDetach() {
        if (placements.clearAlignment(component)) {
            component.revalidate()
        }
    }
}
