/*
 * Puts a new TableModel into a JTable inside three nested wrappers: the column channel's
 * preserveAcross, the table's installContent with the captured selection state and listener, and
 * the sort channel's preserveAcross. Constructor fields supply all of the context. The holder
 * supplies the table, and the untyped value supplies the model. Only the innermost block touches
 * the model.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable
import javax.swing.RowSorter
import javax.swing.event.ListSelectionListener
import javax.swing.table.TableModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.AppliedWrite
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class TableModelApplier(
    private val columnChannel: ColumnLayoutChannel,
    private val columnLayout: TableColumnLayout?,
    private val appliedColumn: AppliedWrite,
    private val appliedSelection: AppliedValue<Set<Int>>,
    private val selectedRowIndices: Set<Int>?,
    private val listSelectionListener: ListSelectionListener,
    private val sortChannel: RowSortChannel,
    private val sortable: Boolean,
    private val sortKeys: List<RowSorter.SortKey>?,
) : (SwingNodeHolder<*>, Any?) -> Unit {

    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val table = holder.component as JTable
        // A null value or one that is not a TableModel throws here, before any wrapper runs.
        val newModel = value as TableModel
        val columnModel = table.columnModel

        // Swap the model while keeping column layout, selection and sort order intact.
        columnChannel.preserveAcross(columnModel, columnLayout, appliedColumn) {
            table.installContent(appliedSelection, selectedRowIndices, listSelectionListener) {
                sortChannel.preserveAcross(table, sortable, sortKeys) {
                    // Runs before the assignment, with the incoming model, while the table still
                    // holds the old one.
                    sortChannel.unbindFrom(table, newModel)
                    table.model = newModel
                }
            }
        }
    }
}
