/*
 * Sets the field's echo character, falling back to its defaultEchoChar when the given value is
 * null.
 */
package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldSetEchoChar : (SwingNodeHolder<*>, Any?) -> Unit by { holder, echoChar ->
    (holder.component as DefaultMaskPasswordField).let { it.echoChar = (echoChar as Char?) ?: it.defaultEchoChar }
}
