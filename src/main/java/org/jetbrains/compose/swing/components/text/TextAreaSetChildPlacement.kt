/*
 * Assigns the given ChildPlacement to a JTextArea holder, overwriting the previous one; the object
 * keeps no state and returns nothing beyond the assignment.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaSetChildPlacement: (SwingNodeHolder<out JTextArea>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
