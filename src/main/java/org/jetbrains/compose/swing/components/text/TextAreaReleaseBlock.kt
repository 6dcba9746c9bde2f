/*
 * Stores a null release callback as null; otherwise stores a block that calls it with the
 * component the holder has at run time.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

private object TextAreaReleaseBlock: (SwingNodeHolder<out JTextArea>, ((JTextArea) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JTextArea>, release: ((JTextArea) -> Unit)?) {
        holder.releaseBlock = release?.let{ r -> { r(holder.component) } }
    }
}
