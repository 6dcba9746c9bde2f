package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.Component
import javax.swing.JTable
import javax.swing.table.TableCellRenderer
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * State of one table cell, handed to cell content. The indices are in model space, so they name
 * the same row and column whatever the sorting and column order.
 */
public interface TableCellScope {
    public val rowIndex: Int
    public val columnIndex: Int
    public val isSelected: Boolean
    public val hasFocus: Boolean
}

/** The one [TableCellScope]: snapshot state, so a stamp that changes a field recomposes its readers. */
internal class MutableTableCellScope : TableCellScope {
    override var rowIndex: Int by mutableIntStateOf(-1)
    override var columnIndex: Int by mutableIntStateOf(-1)
    override var isSelected: Boolean by mutableStateOf(false)
    override var hasFocus: Boolean by mutableStateOf(false)
}

/**
 * Renders one column's cells by composing the adopted content for the row item that [rowAt] gives
 * for each stamped model row; a row without an item gets an empty cell.
 */
internal class ComposingTableCellRenderer<R>(
    parentContext: CompositionContext,
    private val rowAt: (Int) -> R?,
) : TableCellRenderer {
    private val rowState = mutableStateOf<Any?>(null)
    private val contentState = mutableStateOf<(@Composable TableCellScope.(R) -> Unit)?>(null)
    private val scope = MutableTableCellScope()

    private val island = CellStampIsland(parentContext) {
        @Suppress("UNCHECKED_CAST")
        TableCell(rowState as State<R>, scope, contentState)
    }

    /** Takes [content] for the cells stamped from now on. */
    fun adopt(content: @Composable TableCellScope.(R) -> Unit) {
        contentState.value = content
    }

    override fun getTableCellRendererComponent(
        table: JTable,
        value: Any?,
        isSelected: Boolean,
        hasFocus: Boolean,
        row: Int,
        column: Int,
    ): Component {
        val modelRow = table.convertRowIndexToModel(row)
        val item = rowAt(modelRow)
        return island.stamp(hasCell = item != null) {
            rowState.value = item
            scope.rowIndex = modelRow
            scope.columnIndex = table.convertColumnIndexToModel(column)
            scope.isSelected = isSelected
            scope.hasFocus = hasFocus
        }
    }

    fun dispose() = island.dispose()
}

/**
 * One [ComposingTableCellRenderer] per declared column that has cell content, installed on the
 * view columns showing those model columns.
 */
internal class TableCellIslands<R>(
    private val parentContext: CompositionContext,
    private val rowAt: (Int) -> R?,
) {
    private val renderers = mutableMapOf<Int, ComposingTableCellRenderer<R>>()
    private var declaredCount = 0

    /** Keeps a renderer for each of [columns] with cell content, creating and disposing as needed. */
    fun adopt(columns: List<ColumnDeclaration<R>>) {
        declaredCount = columns.size
        val composed = columns.indices.filter { columns[it].cellContent != null }.toSet()
        (renderers.keys - composed).forEach { renderers.remove(it)?.dispose() }
        composed.forEach { index ->
            renderers.getOrPut(index) { ComposingTableCellRenderer(parentContext, rowAt) }.adopt(columns[index].cellContent!!)
        }
    }

    /** Sets each declared view column's renderer; runs every pass, since a structure change rebuilds the columns. */
    fun install(table: JTable) {
        for (viewIndex in 0 until table.columnModel.columnCount) {
            val column = table.columnModel.getColumn(viewIndex)
            if (column.modelIndex < declaredCount && column.cellRenderer !== renderers[column.modelIndex]) {
                column.cellRenderer = renderers[column.modelIndex]
            }
        }
    }

    /** Takes the composing renderers off the table's columns. */
    fun uninstall(table: JTable) {
        for (viewIndex in 0 until table.columnModel.columnCount) {
            val column = table.columnModel.getColumn(viewIndex)
            if (column.cellRenderer is ComposingTableCellRenderer<*>) column.cellRenderer = null
        }
    }

    fun dispose() {
        renderers.values.forEach { it.dispose() }
        renderers.clear()
    }
}

@Composable
internal fun <R> TableCell(
    rowState: State<R>,
    scope: TableCellScope,
    cellContent: State<(@Composable (TableCellScope, R) -> Unit)?>,
) {
    // Nothing to render until the column has content assigned.
    val content = cellContent.value ?: return

    content(scope, rowState.value)
}

internal fun SwingModifier.composableColumnCells(
    cellIslands: TableCellIslands<*>,
): SwingModifier = then(ColumnCellsElement(cellIslands))

@Composable
internal fun <R> rememberTableCellIslands(
    columns: List<ColumnDeclaration<R>>,
    rowAt: (Int) -> R?,
): TableCellIslands<R> {
    val parentContext = rememberCompositionContext()
    // Read through the updated state, so the islands kept below look rows up with the latest lambda.
    val currentRowAt by rememberUpdatedState(rowAt)
    // Keyed on the parent context, so the same islands survive recomposition and are rebuilt only
    // when the context changes.
    val islands = remember(parentContext) {
        TableCellIslands(parentContext) { currentRowAt(it) }
    }
    // Runs on every recomposition, so the islands always see the latest column list.
    islands.adopt(columns)

    // Releases the islands when they leave composition or the parent context changes.
    DisposableEffect(islands) {
        onDispose { islands.dispose() }
    }

    return islands
}
