package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.Updater
import androidx.compose.runtime.remember
import java.awt.Component
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.RowFilter
import javax.swing.RowSorter
import javax.swing.event.ListSelectionListener
import javax.swing.event.RowSorterListener
import javax.swing.event.TableColumnModelListener
import javax.swing.table.TableModel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.AppliedWrite
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.rememberAppliedValue
import org.jetbrains.compose.swing.node.rememberAppliedWrite

/**
 * A [JTable] showing [rows] through the columns [block] declares with [column].
 *
 * Row indices are model indices (positions in [rows]), whatever the sorting and filtering.
 *
 * @param selectedRowIndices the declared selection; null leaves it to the user.
 * @param onSelectionChange called with each settled selection the user makes.
 * @param selectionMode a [ListSelectionModel] mode; narrowing it keeps what still fits.
 * @param sortable sorts by a click on a column header.
 * @param sortKeys the declared sort order; null leaves it to the user.
 * @param onSortChange called with the sort keys after each sort order change the user makes.
 * @param rowFilter shows only the rows it includes; needs [sortable].
 * @param columnLayout the declared column order and widths; null leaves them to the user.
 * @param onColumnLayoutChange called with the layout after the user moves or resizes a column.
 */
@Composable
public fun <R> Table(
    rows: List<R>,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: Set<Int>? = null,
    onSelectionChange: (Set<Int>) -> Unit = {},
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    sortable: Boolean = false,
    sortKeys: List<RowSorter.SortKey>? = null,
    onSortChange: (List<RowSorter.SortKey>) -> Unit = {},
    rowFilter: RowFilter<in TableModel, in Int>? = null,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: (TableColumnLayout) -> Unit = {},
    block: TableScope<R>.() -> Unit,
) {
    // Selection events reach onSelectionChange in model rows, and only once settled.
    Table(
        rows, settledRowSelectionListener(onSelectionChange), modifier, selectedRowIndices, selectionMode, sortable,
        sortKeys, rememberSortKeysListener(onSortChange), rowFilter, columnLayout, columnLayoutListener(onColumnLayoutChange),
        block,
    )
}

/**
 * A [JTable] showing [rows] through the declared columns, reporting to the given listeners. The
 * other parameters are those of the lambda form.
 */
@Composable
public fun <R> Table(
    rows: List<R>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: Set<Int>? = null,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    sortable: Boolean = false,
    sortKeys: List<RowSorter.SortKey>? = null,
    rowSorterListener: RowSorterListener? = null,
    rowFilter: RowFilter<in TableModel, in Int>? = null,
    columnLayout: TableColumnLayout? = null,
    tableColumnModelListener: TableColumnModelListener? = null,
    block: TableScope<R>.() -> Unit,
) {
    // The block runs on every composition, so the columns always match the latest declaration.
    val columns = TableScopeImpl<R>().apply(block).columns
    // A copy read here, during composition, so a state list changed in place recomposes and the
    // model's refresh sees the change.
    val rowsSnapshot = rows.toList()
    // One model for the life of this call site; later passes refresh it in place instead of
    // replacing it.
    val model = remember { ColumnsTableModel<R>() }
    // Cell islands look up rows through the model, so they index by model row, not view row.
    val islands = rememberTableCellIslands(columns) { model.rowAt(it) }
    TableNode(
        listSelectionListener, modifier, selectedRowIndices, selectionMode, sortable, sortKeys, rowSorterListener,
        rowFilter, columnLayout, tableColumnModelListener, islands,
    ) { columnChannel, appliedColumn, appliedSelection, sortChannel ->
        // Column layout outermost, then selection, then sorting, so each is restored after the
        // content changes.
        reconcile {
            val table = component
            columnChannel.preserveAcross(table.columnModel, columnLayout, appliedColumn) {
                table.installContent(appliedSelection, selectedRowIndices, listSelectionListener) {
                    sortChannel.preserveAcross(table, sortable, sortKeys, columns) {
                        sortChannel.unbindFrom(table, model)
                        // Set only on the first pass: JTable.setModel rebuilds the columns from
                        // the model and drops the selection, which later refreshes must not do.
                        if (table.model !== model) table.model = model
                        // Uses the copy taken during composition, so the refresh sees in-place
                        // edits of rows.
                        model.refresh(rowsSnapshot, columns)
                        // An applied write, so the width changes are not reported as user resizes.
                        appliedColumn.write { table.applyDeclaredColumnWidths(columns) }
                    }
                }
            }
        }
    }
}

/**
 * A [JTable] over a caller-owned [model]; later changes to the model show without recomposition.
 * The other parameters are those of the rows form.
 */
@Composable
public fun Table(
    model: TableModel,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: Set<Int>? = null,
    onSelectionChange: (Set<Int>) -> Unit = {},
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    sortable: Boolean = false,
    sortKeys: List<RowSorter.SortKey>? = null,
    onSortChange: (List<RowSorter.SortKey>) -> Unit = {},
    rowFilter: RowFilter<in TableModel, in Int>? = null,
    columnLayout: TableColumnLayout? = null,
    onColumnLayoutChange: (TableColumnLayout) -> Unit = {},
) {
    Table(
        model, settledRowSelectionListener(onSelectionChange), modifier, selectedRowIndices, selectionMode, sortable,
        sortKeys, rememberSortKeysListener(onSortChange), rowFilter, columnLayout, columnLayoutListener(onColumnLayoutChange),
    )
}

/** A [JTable] over a caller-owned [model], reporting to the given listeners. */
@Composable
public fun Table(
    model: TableModel,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedRowIndices: Set<Int>? = null,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    sortable: Boolean = false,
    sortKeys: List<RowSorter.SortKey>? = null,
    rowSorterListener: RowSorterListener? = null,
    rowFilter: RowFilter<in TableModel, in Int>? = null,
    columnLayout: TableColumnLayout? = null,
    tableColumnModelListener: TableColumnModelListener? = null,
) {
    // No cell islands: a caller-owned model renders through the table's own renderers.
    TableNode(
        listSelectionListener, modifier, selectedRowIndices, selectionMode, sortable, sortKeys, rowSorterListener,
        rowFilter, columnLayout, tableColumnModelListener, null,
    ) { columnChannel, appliedColumn, appliedSelection, sortChannel ->
        set(
            model,
            TableModelApplier(
                columnChannel, columnLayout, appliedColumn, appliedSelection, selectedRowIndices,
                listSelectionListener, sortChannel, sortable, sortKeys,
            ),
        )
        set(sortable, TableSortableApplier(appliedSelection, selectedRowIndices, listSelectionListener, sortChannel, sortKeys))
        reconcile(ColumnLayoutAdopter(appliedColumn, columnChannel, columnLayout))
    }
}

/** The one node behind every [Table] form; [installContent] puts the rows or the model in. */
@Composable
private fun TableNode(
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier,
    selectedRowIndices: Set<Int>?,
    selectionMode: Int,
    sortable: Boolean,
    sortKeys: List<RowSorter.SortKey>?,
    rowSorterListener: RowSorterListener?,
    rowFilter: RowFilter<in TableModel, in Int>?,
    columnLayout: TableColumnLayout?,
    tableColumnModelListener: TableColumnModelListener?,
    islands: TableCellIslands<*>?,
    installContent: Updater<SwingNodeHolder<JTable>>.(ColumnLayoutChannel, AppliedWrite, AppliedValue<Set<Int>>, RowSortChannel) -> Unit,
) {
    val appliedColumn = rememberAppliedWrite()
    // The declared rows, or empty; user moves are told apart from it as in the list.
    val appliedSelection = rememberAppliedValue<Set<Int>>(selectedRowIndices.orEmpty())
    // The declared keys, or empty; read below as heldSort.
    val appliedSort = rememberAppliedValue<List<RowSorter.SortKey>>(sortKeys.orEmpty())
    val sortChannel = rememberRowSortChannel(appliedSort, rowSorterListener)
    val columnChannel = rememberColumnLayoutChannel(tableColumnModelListener)
    // Read here so a sort the caller does not adopt recomposes and is re-asserted below.
    val heldSort = appliedSort.value
    // Order: mode, content, row filter, then sort keys, so the filter and the declared sort apply
    // to the new rows.
    ComposeNode<SwingNodeHolder<JTable>, SwingApplier>(
        factory = { SwingNodeHolder(JTable()) },
        update = {
            set(ChildPlacement.Indexed, ChildPlacementSetter)
            set(null as CompositionContext?, HostSubcompositionsSetter)
            set(selectionMode) { mode ->
                component.narrowSelection(appliedSelection, selectedRowIndices, listSelectionListener, SelectionModeApplier(component, mode))
            }
            installContent(columnChannel, appliedColumn, appliedSelection, sortChannel)
            declareRowFilter(sortChannel, rowFilter, appliedSelection, selectedRowIndices, listSelectionListener)
            set(sortKeys to heldSort) {
                // Null leaves sorting to the user; the pair key re-applies declared keys when the
                // user's sort moves away from them.
                if (sortKeys != null) {
                    appliedSort.write { sortChannel.applySortKeys(sortKeys) }
                    // Observes what the sorter holds after the write, which may differ from
                    // sortKeys, so the next comparison starts from the real order.
                    appliedSort.observed(sortChannel.sortKeys())
                }
            }
            SwingNodeUpdater(this).applyModifier(
                modifier.userRowSelection(appliedSelection, listSelectionListener)
                    .userColumnChanges(appliedColumn, columnChannel.listener)
                    .then(islands?.let { SwingModifier.composableColumnCells(it) } ?: SwingModifier),
            )
            set(null as ((Component) -> Unit)?, ReleaseBlockSetter)
        },
    )
}
