package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Throws if the holder is not a JToolBar.
 */
internal class ToolBarOrientationSetter :
    Function2<SwingNodeHolder<*>, Int, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<*>,
        value: Int
    ) = (holder.component as JToolBar).setOrientation(value)
}
