/*
 * Stores a release callback as the holder's releaseBlock, wrapped by PasswordFieldRelease; passing
 * null sets the block to null.
 */
package org.jetbrains.compose.swing.components.text

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object PasswordFieldSetRelease : (SwingNodeHolder<out DefaultMaskPasswordField>, ((DefaultMaskPasswordField) -> Unit)?) -> Unit by { holder, release ->
    holder.releaseBlock = release?.let { PasswordFieldRelease(it, holder) }
}
