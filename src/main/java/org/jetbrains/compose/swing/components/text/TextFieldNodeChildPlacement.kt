/*
 * Replaces the childPlacement of a JTextField holder with the given placement in one assignment;
 * repeated calls simply keep the latest value.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextField

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextFieldNodeChildPlacement: (SwingNodeHolder<out JTextField>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextField>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
