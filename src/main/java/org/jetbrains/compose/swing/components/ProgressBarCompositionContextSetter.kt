/*
 * Forwards a possibly null CompositionContext to the holder's hostSubcompositions. It is packaged
 * as a two-argument function with the same holder-and-value shape as the other progress-bar
 * setters.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.CompositionContext

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarCompositionContextSetter :
    Function2<SwingNodeHolder<out JProgressBar>, CompositionContext?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: CompositionContext?) {
        holder.hostSubcompositions(value)
    }

    public companion object {
        @JvmField
        public val INSTANCE: ProgressBarCompositionContextSetter = ProgressBarCompositionContextSetter()
    }
}
