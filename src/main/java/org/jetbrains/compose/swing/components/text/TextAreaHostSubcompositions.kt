/*
 * Passes a composition context, which may be null, straight to the JTextArea holder's
 * hostSubcompositions; no check or conversion happens here.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaHostSubcompositions: (SwingNodeHolder<out JTextArea>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
