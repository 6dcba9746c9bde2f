/*
 * Turns an optional JTextField release callback into a no-argument block on the holder that passes
 * holder.component when run; a null callback clears the block.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextField

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextFieldNodeReleaseBlock: (SwingNodeHolder<out JTextField>, ((JTextField) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextField>, release: ((JTextField) -> Unit)?) {
        holder.releaseBlock = release?.let{ r -> { r(holder.component) } }
    }
}
