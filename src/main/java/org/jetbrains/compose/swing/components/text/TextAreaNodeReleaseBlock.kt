/*
 * Wraps an optional JTextArea release callback in a no-argument block stored on the holder; the
 * block reads holder.component when run, and null clears it.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaNodeReleaseBlock: (SwingNodeHolder<out JTextArea>, ((JTextArea) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, release: ((JTextArea) -> Unit)?) {
        holder.releaseBlock = release?.let{ r -> { r(holder.component) } }
    }
}
