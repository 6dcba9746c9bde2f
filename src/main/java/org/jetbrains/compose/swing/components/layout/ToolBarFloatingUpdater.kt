/*
 * Binds a getter and an applier to the holder's tool bar, then passes them with the requested
 * floating flag and change callback to AppliedValue.settle.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

// Reconciles the requested floating state with the tool bar's actual one.
internal class ToolBarFloatingUpdater(
    private val applied: AppliedValue<Boolean>,
    private val floating: Boolean,
    private val onFloatingChange: (Boolean) -> Unit
) : Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        value: Any?
    ) {
        val toolBar = holder.component as JToolBar
        // The value argument is ignored; a non-JToolBar component makes the cast throw.
        applied.settle(
            floating,
            ToolBarFloatingGetter(toolBar),
            ToolBarFloatingApplier(toolBar),
            onFloatingChange
        )
    }
}
