package org.jetbrains.compose.swing.components.selection

import javax.swing.table.AbstractTableModel

/**
 * The model of a Table built from rows and declared columns. It never changes itself: an edit goes
 * to the column's `onCellEdit`, and the caller's new rows come back through [refresh].
 */
internal class ColumnsTableModel<R> : AbstractTableModel() {
    /**
     * Empty until the first refresh.
     */
    private var rows: List<R> = emptyList()
    private var columns: List<ColumnDeclaration<R>> = emptyList()

    fun rowAt(index: Int): R? = rows.getOrNull(index)

    /**
     * Adopts [rows] and [columns], then fires the narrowest event: a structure change only when the
     * columns' shape changed, else the rows between the unchanged head and tail.
     */
    fun refresh(rows: List<R>, columns: List<ColumnDeclaration<R>>) {
        val oldRows = this.rows
        val oldColumns = this.columns
        this.rows = rows
        this.columns = columns
        // A shape change rebuilds the columns, so no finer event is fired.
        if (oldColumns.map(::shapeOf) != columns.map(::shapeOf)) return fireTableStructureChanged()
        // A new value lambda may read other data, so every row is refreshed.
        if (oldColumns.indices.any { oldColumns[it].value !== columns[it].value }) {
            // An empty table gets no update event, since its last index would be -1.
            if (rows.isNotEmpty()) fireTableRowsUpdated(0, rows.size - 1)
            return
        }
        // For example, old [a,b,c,d] and new [a,x,y,d] give head 1 and tail 1.
        val head = oldRows.zip(rows).takeWhile { (old, new) -> old == new }.size
        // Counted only past head, so head and tail never overlap.
        val tail = oldRows.drop(head).asReversed().zip(rows.drop(head).asReversed()).takeWhile { (old, new) -> old == new }.size
        val oldEnd = oldRows.size - tail
        val newEnd = rows.size - tail
        // Old [a,b,c,d] and new [a,x,y,d] give ends 3 and 3, so rows 1..2 update. New [a,x,d]
        // gives ends 3 and 2, so row 1 updates and row 2 is deleted.
        val updated = minOf(oldEnd, newEnd) - 1
        if (updated >= head) fireTableRowsUpdated(head, updated)
        if (newEnd > oldEnd) fireTableRowsInserted(oldEnd, newEnd - 1)
        if (oldEnd > newEnd) fireTableRowsDeleted(newEnd, oldEnd - 1)
    }

    /** What the table's columns are built from; a change in it rebuilds them. */
    private fun shapeOf(column: ColumnDeclaration<R>): List<Any> = listOf(
        column.header, column.columnClass, column.isEditable, column.isCellEditable != null, column.cellContent != null,
    )

    override fun getRowCount(): Int = rows.size

    override fun getColumnCount(): Int = columns.size

    override fun getColumnName(column: Int): String = columns[column].header

    override fun getColumnClass(columnIndex: Int): Class<*> = columns[columnIndex].columnClass

    /**
     * Computed on every read, never cached.
     */
    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? = columns[columnIndex].value(rows[rowIndex])

    /**
     * A per-row rule wins over the column's flag.
     */
    override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean =
        columns[columnIndex].let { it.isCellEditable?.invoke(rows[rowIndex], rowIndex) ?: it.isEditable }

    override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) {
        columns[columnIndex].onCellEdit(rows[rowIndex], rowIndex, aValue)
    }
}
