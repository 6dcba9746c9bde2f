/*
 * Sets editability on the holder's component, which is cast to DefaultMaskPasswordField, from a
 * value that must be a Boolean.
 */
package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldSetEditable : (SwingNodeHolder<*>, Any?) -> Unit by { holder, editable ->
    (holder.component as DefaultMaskPasswordField).isEditable = editable as Boolean
}
