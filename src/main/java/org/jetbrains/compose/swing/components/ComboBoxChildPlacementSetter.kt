/*
 * Stateless function object that records the given child placement on the node holder, leaving the
 * holder's component untouched.
 */
package org.jetbrains.compose.swing.components

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ComboBoxChildPlacementSetter : Function2<SwingNodeHolder<*>, ChildPlacement, Unit> {
    override fun invoke(holder: SwingNodeHolder<*>, value: ChildPlacement) {
        with(holder) {
            childPlacement = value
        }
    }
}
