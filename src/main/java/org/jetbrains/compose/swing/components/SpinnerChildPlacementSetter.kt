/*
 * Stores the given child placement on a spinner node holder; the object keeps no state, so one
 * instance can serve any holder.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSpinner

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SpinnerChildPlacementSetter : (SwingNodeHolder<out JSpinner>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSpinner>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
