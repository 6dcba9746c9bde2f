package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

import org.jetbrains.compose.swing.node.AppliedWrite
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ColumnLayoutAdopter(
    private val appliedColumn: AppliedWrite,
    private val columnChannel: ColumnLayoutChannel,
    private val columnLayout: TableColumnLayout?,
) : (SwingNodeHolder<*>) -> Unit {

    /**
     * Applies the requested column layout, then records what the column model really holds.
     */
    override fun invoke(holder: SwingNodeHolder<*>) {
        val table = holder.component as JTable
        // The write runs inside appliedColumn so the resulting column events are treated as
        // self-caused, not user edits.
        appliedColumn.write { table.columnModel.applyColumnLayout(columnLayout) }
        // Take the layout the table actually ended up with as the channel's current state.
        columnChannel.adopt(readColumnLayout(table.columnModel))
    }
}
