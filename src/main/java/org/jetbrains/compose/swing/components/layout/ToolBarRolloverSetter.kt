package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar
import javax.swing.UIManager

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * A null value falls back to the look-and-feel default from UIManager's "ToolBar.isRollover" key.
 */
internal class ToolBarRolloverSetter :
    Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(
        update: SwingNodeHolder<*>,
        value: Any?
    ) = (update.component as JToolBar).setRollover(
        value as Boolean? ?: UIManager.getBoolean("ToolBar.isRollover")
    )
}
