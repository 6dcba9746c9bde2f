package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

/** Passes the given [ChildPlacement] on to the holder of the [JTabbedPane]. */
internal object TabbedPaneSetChildPlacement : Function2<SwingNodeHolder<out JTabbedPane>, ChildPlacement, Unit> {
    /**
     * Declared as a singleton function object, so each call passes the same instance rather than
     * allocating a new lambda.
     */
    override fun invoke(holder: SwingNodeHolder<out JTabbedPane>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
