/*
 * Keeps a split pane's continuous-layout flag matching a nullable setting, where null takes the
 * value from lookAndFeelContinuousLayout(state).
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.MutableState
import javax.swing.JComponent
import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SplitPaneContinuousLayoutUpdater(
    private val state: MutableState<Boolean?>,
) : (SwingNodeHolder<out JComponent>, Boolean?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JComponent>, value: Boolean?) {
        val pane = holder.component as JSplitPane
        val desired = value ?: lookAndFeelContinuousLayout(state)
        // Compares first, so invoking with the value the pane already has leaves the pane
        // untouched.
        if (pane.isContinuousLayout != desired) {
            pane.isContinuousLayout = desired
        }
    }
}
