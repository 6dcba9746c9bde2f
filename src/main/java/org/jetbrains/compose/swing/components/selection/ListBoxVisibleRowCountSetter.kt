/*
 * Sets how many rows the JList asks to show without scrolling, converting any Number argument with
 * toInt, so 4.9 becomes 4.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ListBoxVisibleRowCountSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val jList = holder.component as JList<*>
        jList.visibleRowCount = (value as Number).toInt()
    }
}
