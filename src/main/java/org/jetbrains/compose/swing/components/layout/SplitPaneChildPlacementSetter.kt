/*
 * A stateless singleton setter that assigns the given child placement to the split pane's node
 * holder each time it is invoked.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object SplitPaneChildPlacementSetter : (SwingNodeHolder<JSplitPane>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<JSplitPane>, value: ChildPlacement) {
        holder.childPlacement = value
    }
}
