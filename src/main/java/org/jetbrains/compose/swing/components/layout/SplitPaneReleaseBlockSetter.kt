/*
 * Stores a JSplitPane callback as the holder's no-argument release block, which reads
 * holder.component only when it runs; null stores null.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object SplitPaneReleaseBlockSetter : (SwingNodeHolder<JSplitPane>, ((JSplitPane) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<JSplitPane>, value: ((JSplitPane) -> Unit)?) {
        holder.releaseBlock = value?.let { delegate -> { delegate(holder.component) } }
    }
}
