/*
 * Forwards a possibly null composition context to hostSubcompositions on a holder whose component
 * is a JFormattedTextField.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext
import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object FormattedTextFieldHostSubcompositions : (SwingNodeHolder<out JFormattedTextField>, CompositionContext?) -> Unit by { holder, context ->
    holder.hostSubcompositions(context)
}
