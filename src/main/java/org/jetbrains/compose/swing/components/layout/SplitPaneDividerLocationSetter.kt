/*
 * Moves a split pane's divider to a requested location, making the assignment inside
 * applied.write.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JComponent
import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SplitPaneDividerLocationSetter(
    private val applied: AppliedValue<Int>,
) : (SwingNodeHolder<out JComponent>, Int) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JComponent>, location: Int) {
        val pane = holder.component as JSplitPane
        // Skips equal values: asking for 200 when the divider already sits at 200 writes nothing.
        if (pane.dividerLocation != location) {
            applied.write { pane.dividerLocation = location }
        }
    }
}
