/*
 * Stateless callback that forwards a composition context, null included, to a JTextPane holder's
 * hostSubcompositions; with no fields, one instance is shared.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JTextPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public object TextPaneNodeHostSubcompositions :
    Function2<SwingNodeHolder<out JTextPane>, CompositionContext?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JTextPane>,
        context: CompositionContext?
    ) {
        holder.hostSubcompositions(context)
    }
}
