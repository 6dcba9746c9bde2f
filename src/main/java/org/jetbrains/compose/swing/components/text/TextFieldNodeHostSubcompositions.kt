/*
 * Calls hostSubcompositions on the JTextField holder with the composition context exactly as
 * received, null included, and adds no behaviour of its own around it.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JTextField

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextFieldNodeHostSubcompositions: (SwingNodeHolder<out JTextField>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextField>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
