package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * The holder's component must be a JToolBar, otherwise the cast throws.
 */
internal class ToolBarFloatableSetter :
    Function2<SwingNodeHolder<*>, Boolean, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        value: Boolean
    ) = (holder.component as JToolBar).setFloatable(value)
}
