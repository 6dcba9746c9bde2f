/*
 * A null callback leaves releaseBlock null; otherwise the stored block calls it with the
 * JTextField that holder.component gives at call time.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextField

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextFieldReleaseBlock: (SwingNodeHolder<out JTextField>, ((JTextField) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextField>, release: ((JTextField) -> Unit)?) {
        holder.releaseBlock = release?.let{ r -> { r(holder.component) } }
    }
}
