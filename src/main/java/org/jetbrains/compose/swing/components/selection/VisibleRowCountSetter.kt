/*
 * Sets how many rows a JTree asks to show when sizing its preferred viewport.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class VisibleRowCountSetter : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // Any Number is accepted, and toInt truncates, so 10.9 becomes 10.
        holder.component.visibleRowCount = (value as Number).toInt()
    }
}
