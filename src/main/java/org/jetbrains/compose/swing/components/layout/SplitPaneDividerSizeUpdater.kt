/*
 * Sets a split pane's divider size, with null meaning the UIManager default.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JComponent
import javax.swing.JSplitPane
import javax.swing.UIManager
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SplitPaneDividerSizeUpdater : (SwingNodeHolder<out JComponent>, Int?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JComponent>, value: Int?) {
        val pane = holder.component as JSplitPane
        // With no value and no Int stored under the UIManager key, this returns early and leaves
        // the current size as it is.
        val desired = value ?: UIManager.get("SplitPane.dividerSize") as? Int ?: return
        if (pane.dividerSize != desired) {
            pane.dividerSize = desired
        }
    }
}
