/*
 * Stateless callback that assigns the given placement to a JTextPane holder's childPlacement; it
 * keeps no fields, so one instance serves every holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

public object TextPaneNodeSetChildPlacement :
    Function2<SwingNodeHolder<out JTextPane>, ChildPlacement, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JTextPane>,
        placement: ChildPlacement
    ) {
        holder.childPlacement = placement
    }
}
