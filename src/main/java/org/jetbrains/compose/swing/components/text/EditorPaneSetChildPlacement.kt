/*
 * Stateless callback that writes the given placement into a JEditorPane holder's childPlacement;
 * it keeps no state, so one shared instance serves every holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

public object EditorPaneSetChildPlacement :
    Function2<SwingNodeHolder<out JEditorPane>, ChildPlacement, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JEditorPane>,
        placement: ChildPlacement
    ) {
        holder.childPlacement = placement
    }
}
