/*
 * Changes a JList's selection mode, running the change inside narrowSelection with the applied
 * selection record, requested indices and listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ListBoxSelectionModeSetter(
    private val applied: AppliedValue<Set<Int>>,
    private val selectedIndices: Set<Int>?,
    private val listSelectionListener: ListSelectionListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val jList = holder.component as JList<*>
        // Any Number is accepted here, and toInt truncates, so 2.7 becomes mode 2.
        val selectionMode = (value as Number).toInt()
        narrowSelection(jList, applied, selectedIndices, listSelectionListener) {
            jList.selectionMode = selectionMode
        }
    }
}
