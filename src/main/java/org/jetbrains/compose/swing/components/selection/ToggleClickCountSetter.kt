package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Writes straight to the component, with the same Number-to-Int conversion as the row count.
 */
internal class ToggleClickCountSetter : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Any?) {
        p1.component.toggleClickCount = (p2 as Number).toInt()
    }
}
