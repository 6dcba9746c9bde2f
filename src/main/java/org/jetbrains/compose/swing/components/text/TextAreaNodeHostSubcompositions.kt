/*
 * Hands the optional composition context unchanged to hostSubcompositions on a JTextArea holder; a
 * null context is forwarded as is rather than skipped.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaNodeHostSubcompositions: (SwingNodeHolder<out JTextArea>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
