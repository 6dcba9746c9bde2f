/*
 * Applies a new sortable flag to a JTable held by a SwingNodeHolder. It runs the sort channel's
 * preserveAcross inside installContent, with the captured selection state and listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.RowSorter
import javax.swing.event.ListSelectionListener

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class TableSortableApplier(
    private val appliedSelection: AppliedValue<Set<Int>>,
    private val selectedRowIndices: Set<Int>?,
    private val listSelectionListener: ListSelectionListener,
    private val sortChannel: RowSortChannel,
    private val sortKeys: List<RowSorter.SortKey>?,
) : (SwingNodeHolder<*>, Any?) -> Unit {

    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val table = holder.component as JTable
        // A null value or one that is not a Boolean throws here, before installContent is reached.
        val sortable = value as Boolean
        table.installContent(appliedSelection, selectedRowIndices, listSelectionListener) {
            // A table that is not sortable keeps no active sorter.
            sortChannel.preserveAcross(table, sortable, sortKeys)
        }
    }
}
