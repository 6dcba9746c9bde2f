package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Throws if the holder is not a JToolBar or the value is not a Number.
 */
internal class ToolBarOrientationSetter :
    Function2<SwingNodeHolder<*>, Any?, Unit> {
    override fun invoke(
        set: SwingNodeHolder<*>,
        value: Any?
    ) = (set.component as JToolBar).setOrientation((value as Number).toInt())
}
