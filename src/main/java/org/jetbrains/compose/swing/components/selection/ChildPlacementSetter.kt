package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Forwards the placement to the holder unchanged.
 */
internal object ChildPlacementSetter : (SwingNodeHolder<out JTable>, ChildPlacement) -> Unit by { holder, placement -> holder.setChildPlacement(placement) }
