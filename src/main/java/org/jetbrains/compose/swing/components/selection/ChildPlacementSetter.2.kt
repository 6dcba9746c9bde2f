package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import kotlin.jvm.functions.Function2
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Stateless, so one shared instance serves every tree node.
 */
internal object ChildPlacementSetter : Function2<SwingNodeHolder<out JTree>, ChildPlacement, Unit> {

    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: ChildPlacement) {
        // Forwards the placement unchanged to the holder.
        p1.setChildPlacement(p2)
    }
}
