package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * A null block clears the release action; otherwise the block is called with the holder's table.
 */
internal object ReleaseBlockSetter : (SwingNodeHolder<out JTable>, ((JTable) -> Unit)?) -> Unit by { holder, block -> holder.setReleaseBlock(block?.let { action -> { action(holder.component) } }) }
