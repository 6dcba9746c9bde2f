/*
 * Sets the holder's release block to call the given JLabel callback with the holder's component;
 * null removes the block.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JLabel
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object LabelReleaseSetter : Function2<SwingNodeHolder<out JLabel>, ((JLabel) -> Unit)?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JLabel>, value: ((JLabel) -> Unit)?) {
        holder.releaseBlock = value?.let { release -> { release(holder.component) } }
    }
}
