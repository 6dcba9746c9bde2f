/*
 * Stores the given ChildPlacement on a slider's holder. Only the holder's childPlacement field
 * changes; the JSlider itself is not touched here.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SliderChildPlacementSetter : (SwingNodeHolder<out JSlider>, ChildPlacement) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSlider>, placement: ChildPlacement) {
        holder.childPlacement = placement
    }
}
