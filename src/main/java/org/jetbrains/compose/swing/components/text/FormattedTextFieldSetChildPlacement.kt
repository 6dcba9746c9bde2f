/*
 * Writes the given child placement into the childPlacement property of a holder whose component is
 * a JFormattedTextField.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object FormattedTextFieldSetChildPlacement : (SwingNodeHolder<out JFormattedTextField>, ChildPlacement) -> Unit by { holder, placement ->
    holder.childPlacement = placement
}
