package org.jetbrains.compose.swing.components.selection

import java.awt.Component
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ListBoxReleaseBlockSetter : (SwingNodeHolder<*>, ((Component) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: ((Component) -> Unit)?) {
        // The release callback runs later, with the holder's component at that time.
        holder.releaseBlock = value?.let { release -> { release(holder.component) } }
    }
}
