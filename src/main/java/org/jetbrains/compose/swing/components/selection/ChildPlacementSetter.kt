package org.jetbrains.compose.swing.components.selection

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Forwards the placement to the holder unchanged.
 *
 * Stateless, so one shared instance serves every table and tree node.
 */
internal object ChildPlacementSetter : (SwingNodeHolder<*>, ChildPlacement) -> Unit by { holder, placement -> holder.childPlacement = placement }
