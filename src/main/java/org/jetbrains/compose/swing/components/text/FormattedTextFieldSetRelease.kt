/*
 * Stores a release callback as the holder's releaseBlock, wrapped by FormattedTextFieldRelease so
 * that it receives the component; passing null sets the block to null.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object FormattedTextFieldSetRelease : (SwingNodeHolder<out JFormattedTextField>, ((JFormattedTextField) -> Unit)?) -> Unit by { holder, release ->
    holder.releaseBlock = release?.let { FormattedTextFieldRelease(it, holder) }
}
