/*
 * Copies the given child placement onto the holder's childPlacement property, with the object
 * itself serving as a two-argument function value.
 */
package org.jetbrains.compose.swing.components.selection

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ListBoxChildPlacementSetter : (SwingNodeHolder<*>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: ChildPlacement) {
        holder.childPlacement = value
    }
}
