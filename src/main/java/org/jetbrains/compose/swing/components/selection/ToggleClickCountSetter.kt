/*
 * Sets how many mouse clicks a JTree needs to expand or collapse a node.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ToggleClickCountSetter : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // Any Number is accepted, and toInt truncates fractions, so 2.7 becomes 2.
        holder.component.toggleClickCount = (value as Number).toInt()
    }
}
