/*
 * Hands a possibly null CompositionContext to hostSubcompositions on a JLabel-typed holder; the
 * label itself is not touched here.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.CompositionContext
import javax.swing.JLabel
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object LabelSubcompositionsSetter : Function2<SwingNodeHolder<out JLabel>, CompositionContext?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JLabel>, value: CompositionContext?) {
        holder.hostSubcompositions(value)
    }
}
