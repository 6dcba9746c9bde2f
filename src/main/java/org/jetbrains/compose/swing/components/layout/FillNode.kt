/*
 * Adds its component to the placements' fill set and removes it on detach, revalidating only when
 * that membership changes.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Applies the fill in the vertical [Column].
 */
internal class FillNode(
    private val placements: ChildPlacements,
) : SwingModifier.Node<Component>() {
    fun apply() {
        // setFill returns false when the component is already marked, so repeated updates skip
        // revalidation.
        if (placements.setFill(component)) {
            component.revalidate()
        }
    }

    override fun onDetach() {
        if (placements.clearFill(component)) {
            component.revalidate()
        }
    }
}
