/*
 * Sets editability on the holder's component, which is cast to JFormattedTextField, from a value
 * that must be a Boolean.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object FormattedTextFieldSetEditable : (SwingNodeHolder<*>, Any?) -> Unit by { holder, editable ->
    (holder.component as JFormattedTextField).isEditable = editable as Boolean
}
