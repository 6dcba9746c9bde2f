/*
 * Sets the JTextArea holder's childPlacement to the given value by plain assignment, replacing any
 * earlier placement; nothing is validated or laid out here.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaNodeChildPlacement: (SwingNodeHolder<out JTextArea>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
