package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * The value must be a non-null Boolean, otherwise the cast throws.
 */
internal class ToolBarFloatableSetter :
    Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(
        set: SwingNodeHolder<*>,
        value: Any?
    ) = (set.component as JToolBar).setFloatable(value as Boolean)
}
