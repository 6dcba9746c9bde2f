package org.jetbrains.compose.swing.components.layout

import javax.swing.JComponent
import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SplitPaneDividerLocationSetter(
    private val applied: AppliedValue<Int>,
) : (SwingNodeHolder<out JComponent>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JComponent>, value: Any?) {
        val pane = holder.component as JSplitPane
        // The value must be a non-null Number; for example 150.7 truncates to 150.
        val location = (value as Number).toInt()
        // Skips the write when the location already matches, avoiding a needless relayout.
        if (pane.dividerLocation != location) {
            // The write goes through applied so the change is recorded as one applied from here.
            applied.write { pane.dividerLocation = location }
        }
    }
}
