/*
 * Passes a possibly null CompositionContext straight to the holder's hostSubcompositions; this
 * object keeps no state of its own.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.CompositionContext
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ComboBoxSubcompositionsSetter : Function2<SwingNodeHolder<*>, CompositionContext?, Unit> {
    override fun invoke(holder: SwingNodeHolder<*>, value: CompositionContext?) {
        holder.hostSubcompositions(value)
    }
}
