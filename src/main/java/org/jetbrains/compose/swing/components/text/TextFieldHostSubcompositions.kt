/*
 * Forwards the JTextField holder's composition context, possibly null, to its hostSubcompositions
 * without inspecting it, so null handling is left to the holder.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JTextField

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextFieldHostSubcompositions: (SwingNodeHolder<out JTextField>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextField>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
