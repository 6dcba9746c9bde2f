/*
 * Forwards a possibly null composition context to hostSubcompositions on a holder whose component
 * is a DefaultMaskPasswordField.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldHostSubcompositions :
    (SwingNodeHolder<out DefaultMaskPasswordField>, CompositionContext?) -> Unit by { holder, context ->
        holder.hostSubcompositions(context)
    }
