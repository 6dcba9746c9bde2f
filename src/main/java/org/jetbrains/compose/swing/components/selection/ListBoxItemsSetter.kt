/*
 * Replaces a JList's contents with a plain list of items, passing the swap as a block to
 * installContent together with the applied selection record, the requested indices and the
 * selection listener.
 */
package org.jetbrains.compose.swing.components.selection

import java.util.Vector
import javax.swing.JList
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ListBoxItemsSetter(
    private val applied: AppliedValue<Set<Int>>,
    private val selectedIndices: Set<Int>?,
    private val listSelectionListener: ListSelectionListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val jList = holder.component as JList<Any>
        // Unchecked cast: a value that is not a List fails here with ClassCastException, but
        // element types are never checked.
        val items = value as List<Any?>
        installContent(jList, applied, selectedIndices, listSelectionListener) {
            jList.setListData(Vector(items))
        }
    }
}
