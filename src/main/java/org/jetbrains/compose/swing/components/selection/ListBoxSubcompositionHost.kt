/*
 * Hands the given composition context to the holder's hostSubcompositions, passing null through
 * unchanged, in the same two-argument function shape as the other setters.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ListBoxSubcompositionHost: (SwingNodeHolder<*>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: CompositionContext?) {
        holder.hostSubcompositions(value)
    }
}
