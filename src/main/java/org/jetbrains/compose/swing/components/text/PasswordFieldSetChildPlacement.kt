/*
 * Writes the given child placement into the childPlacement property of a holder of a
 * DefaultMaskPasswordField.
 */
package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldSetChildPlacement :
    (SwingNodeHolder<out DefaultMaskPasswordField>, ChildPlacement) -> Unit by { holder, placement ->
        holder.childPlacement = placement
    }
