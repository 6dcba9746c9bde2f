package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import java.util.Comparator
import javax.swing.JTable

/**
 * Default lower width bound for a declared column, in pixels.
 */
@PublishedApi
internal const val COLUMN_MIN_WIDTH: Int = 15

@PublishedApi
internal const val COLUMN_MAX_WIDTH: Int = Int.MAX_VALUE

/**
 * Receives a Table's column declarations, in view order, each time the table composes.
 */
public interface TableScope<R> {
    /**
     * Declares a column; [column] is the usual way to call it. [onCellEdit] gets the row item, its
     * model index and the edited value; [value] gives the cell's value for a row item.
     */
    public fun addColumn(
        header: String,
        columnClass: Class<*>,
        isEditable: Boolean,
        isCellEditable: ((R, Int) -> Boolean)?,
        isSortable: Boolean,
        comparator: Comparator<Any>?,
        minWidth: Int,
        maxWidth: Int,
        onCellEdit: (R, Int, Any) -> Unit,
        cellContent: (@Composable TableCellScope.(R) -> Unit)?,
        value: (R) -> Any?,
    )
}

/** Collects the declared columns in call order. */
internal class TableScopeImpl<R> : TableScope<R> {
    val columns: MutableList<ColumnDeclaration<R>> = mutableListOf()

    override fun addColumn(
        header: String,
        columnClass: Class<*>,
        isEditable: Boolean,
        isCellEditable: ((R, Int) -> Boolean)?,
        isSortable: Boolean,
        comparator: Comparator<Any>?,
        minWidth: Int,
        maxWidth: Int,
        onCellEdit: (R, Int, Any) -> Unit,
        cellContent: (@Composable TableCellScope.(R) -> Unit)?,
        value: (R) -> Any?,
    ) {
        columns += ColumnDeclaration(
            header, columnClass, isEditable, isCellEditable, isSortable,
            // A row sorter never hands a comparator nulls.
            @Suppress("UNCHECKED_CAST") (comparator as Comparator<Any?>?),
            minWidth, maxWidth,
            // A null edit (a cleared cell) has no value to report.
            { row, rowIndex, newValue -> if (newValue != null) onCellEdit(row, rowIndex, newValue) },
            cellContent, value,
        )
    }
}

/**
 * Declares a table column in [TableScope]. The JVM column type is inferred from [V].
 */
public inline fun <R, reified V> TableScope<R>.column(
    header: String,
    isEditable: Boolean = false,
    noinline isCellEditable: ((R, Int) -> Boolean)? = null,
    isSortable: Boolean = true,
    comparator: Comparator<Any>? = null,
    minWidth: Int = COLUMN_MIN_WIDTH,
    maxWidth: Int = COLUMN_MAX_WIDTH,
    noinline onCellEdit: (R, Int, V) -> Unit = { _, _, _ -> },
    noinline cellContent: (@Composable TableCellScope.(R) -> Unit)? = null,
    noinline value: (R) -> V,
) {
    // The reified class is captured once so edited values can be cast back to V before reaching
    // the typed callback.
    val columnClass = V::class.java
    addColumn(
        header = header,
        columnClass = columnClass,
        isEditable = isEditable,
        isCellEditable = isCellEditable,
        isSortable = isSortable,
        comparator = comparator,
        minWidth = minWidth,
        maxWidth = maxWidth,
        onCellEdit = { row, rowIndex, newValue -> onCellEdit(row, rowIndex, columnClass.cast(newValue)) },
        cellContent = cellContent,
        value = value,
    )
}

/**
 * Declares a table column in [TableScope] with an explicitly given column class.
 */
public fun <R> TableScope<R>.column(
    header: String,
    columnClass: Class<*>,
    isEditable: Boolean = false,
    isCellEditable: ((R, Int) -> Boolean)? = null,
    isSortable: Boolean = true,
    comparator: Comparator<Any>? = null,
    minWidth: Int = COLUMN_MIN_WIDTH,
    maxWidth: Int = COLUMN_MAX_WIDTH,
    onCellEdit: (R, Int, Any) -> Unit = { _, _, _ -> },
    cellContent: (@Composable TableCellScope.(R) -> Unit)? = null,
    value: (R) -> Any,
) {
    addColumn(
        header = header,
        columnClass = columnClass,
        isEditable = isEditable,
        isCellEditable = isCellEditable,
        isSortable = isSortable,
        comparator = comparator,
        minWidth = minWidth,
        maxWidth = maxWidth,
        onCellEdit = onCellEdit,
        cellContent = cellContent,
        value = value,
    )
}

/**
 * Copies each declaration's width bounds onto the view column that shows its model index, so
 * reordered view columns still get their own bounds.
 */
internal fun <R> JTable.applyDeclaredColumnWidths(columns: List<ColumnDeclaration<R>>) {
    // TableColumn keeps maxWidth no smaller than the current minWidth.
    // Change bounds in an order that keeps the final [minWidth..maxWidth] range valid.
    repeat(columnModel.columnCount) { viewIndex ->
        val column = columnModel.getColumn(viewIndex)
        // Columns whose model index has no declaration keep their current width bounds.
        val declaration = columns.getOrNull(column.modelIndex) ?: return@repeat
        // Lowering the minimum first keeps it at or below the new maximum. When the minimum rises,
        // the maximum is set first so the raised minimum is not clamped against the old maximum.
        if (declaration.minWidth <= column.minWidth) {
            column.minWidth = declaration.minWidth
            column.maxWidth = declaration.maxWidth
        } else {
            column.maxWidth = declaration.maxWidth
            column.minWidth = declaration.minWidth
        }
    }
}
