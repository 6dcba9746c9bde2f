/*
 * Stateless callback that stores a placement on a JEditorPane holder by assigning childPlacement;
 * it has no fields, so one instance fits every holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

public object RenderedPaneNodeSetChildPlacement :
    Function2<SwingNodeHolder<out JEditorPane>, ChildPlacement, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JEditorPane>,
        placement: ChildPlacement
    ) {
        holder.childPlacement = placement
    }
}
