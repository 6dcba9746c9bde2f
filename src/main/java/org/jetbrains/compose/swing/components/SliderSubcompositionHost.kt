/*
 * Forwards the given CompositionContext, which may be null, to the slider holder's
 * hostSubcompositions. What hosting involves is left entirely to the holder.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.CompositionContext

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SliderSubcompositionHost : (SwingNodeHolder<out JSlider>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSlider>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
