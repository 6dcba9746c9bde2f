/*
 * Records the given child placement on a holder whose component is a JLabel; the JLabel bound only
 * narrows which holders are accepted.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JLabel
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object LabelChildPlacementSetter : Function2<SwingNodeHolder<out JLabel>, ChildPlacement, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JLabel>, value: ChildPlacement) {
        with(holder) {
            childPlacement = value
        }
    }
}
