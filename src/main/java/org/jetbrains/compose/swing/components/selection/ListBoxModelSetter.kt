/*
 * Installs a caller-supplied ListModel on a JList, passing the assignment as a block to
 * installContent along with the applied selection record, requested indices and listener, as the
 * items setter does for plain lists.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import javax.swing.ListModel
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ListBoxModelSetter(
    private val applied: AppliedValue<Set<Int>>,
    private val selectedIndices: Set<Int>?,
    private val listSelectionListener: ListSelectionListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val jList = holder.component as JList<Any>
        // The model object is assigned as is, so later changes made to it show up in the list.
        val model = value as ListModel<Any?>
        installContent(jList, applied, selectedIndices, listSelectionListener) {
            jList.model = model
        }
    }
}
