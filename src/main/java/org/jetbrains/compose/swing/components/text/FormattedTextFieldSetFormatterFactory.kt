/*
 * Applies an untyped value as the formatter factory of the holder's JFormattedTextField; the
 * nullable cast lets null through as the new factory.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object FormattedTextFieldSetFormatterFactory : (SwingNodeHolder<*>, Any?) -> Unit by { holder, formatterFactory ->
    (holder.component as JFormattedTextField).formatterFactory = formatterFactory as JFormattedTextField.AbstractFormatterFactory?
}
