/*
 * Sets a JToolBar's rollover flag, with null meaning the look-and-feel default.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar
import javax.swing.UIManager

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ToolBarRolloverSetter :
    Function2<SwingNodeHolder<*>, Boolean?, Unit> {
    /**
     * A null value uses UIManager's ToolBar.isRollover, which reads false when that key is absent.
     */
    override fun invoke(
        holder: SwingNodeHolder<*>,
        value: Boolean?
    ) = (holder.component as JToolBar).setRollover(
        value ?: UIManager.getBoolean("ToolBar.isRollover")
    )
}
