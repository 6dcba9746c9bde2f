package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JTable
import javax.swing.RowFilter
import javax.swing.RowSorter
import javax.swing.event.ListSelectionListener
import javax.swing.event.RowSorterEvent
import javax.swing.event.RowSorterListener
import javax.swing.table.TableModel
import javax.swing.table.TableRowSorter
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Owns a table's row sorter: its sort keys, mirrored in [applied], and its row filter. Sort order
 * changes the user makes are forwarded to [target]; those applied here are not.
 */
internal class RowSortChannel(
    private val applied: AppliedValue<List<RowSorter.SortKey>>,
    private val target: State<RowSorterListener?>,
) {
    private var sorter: TableRowSorter<TableModel>? = null

    /** The filter last declared, so a sorter created later starts with it. */
    private var declaredFilter: RowFilter<in TableModel, in Int>? = null

    private val listener = RowSorterListener { event ->
        if (event.type == RowSorterEvent.Type.SORT_ORDER_CHANGED) applied.observed(event.source.sortKeys.toList())
        if (!applied.isWriting()) target.value?.sorterChanged(event)
    }

    /** The current sort keys; empty while the table is not sortable. */
    fun sortKeys(): List<RowSorter.SortKey> = sorter?.sortKeys?.toList().orEmpty()

    /** Sorts by [keys], dropping those past the model's columns; without a sorter does nothing. */
    fun applySortKeys(keys: List<RowSorter.SortKey>) {
        val sorter = sorter ?: return
        val valid = keys.filter { it.column in 0 until sorter.model.columnCount }
        if (valid != sorter.sortKeys) sorter.sortKeys = valid
    }

    /** Drops the sorter before [model] replaces the table's model, so it never sorts a model being replaced. */
    fun unbindFrom(table: JTable, model: TableModel) {
        if (table.model !== model) unbind(table)
    }

    private fun unbind(table: JTable) {
        sorter?.removeRowSorterListener(listener)
        table.rowSorter = null
        sorter = null
    }

    /**
     * Runs [install], then binds a sorter when [sortable] (or drops it), applies each column's
     * sortability and comparator, and puts back the [declared] sort keys or, when undeclared, the
     * ones held before.
     */
    fun preserveAcross(
        table: JTable,
        sortable: Boolean,
        declared: List<RowSorter.SortKey>?,
        columns: List<ColumnDeclaration<*>> = emptyList(),
        install: () -> Unit = {},
    ) {
        val retained = declared ?: sortKeys()
        applied.write {
            install()
            if (!sortable) {
                if (sorter != null) unbind(table)
                return@write
            }
            val bound = sorter ?: TableRowSorter(table.model).also {
                it.rowFilter = declaredFilter
                it.addRowSorterListener(listener)
                table.rowSorter = it
                sorter = it
            }
            columns.forEachIndexed { index, column ->
                bound.setSortable(index, column.isSortable)
                bound.setComparator(index, column.comparator)
            }
            applySortKeys(retained)
        }
        applied.observed(sortKeys())
    }

    /** Filters the rows through [rowFilter], kept for later sorters; without a sorter nothing is filtered. */
    fun applyRowFilter(rowFilter: RowFilter<in TableModel, in Int>?) {
        declaredFilter = rowFilter
        val sorter = sorter ?: return
        if (sorter.rowFilter !== rowFilter) applied.write { sorter.rowFilter = rowFilter }
    }
}

/**
 * Applies [rowFilter] on every change of it or of the selection, keeping the selection across the
 * filtering.
 */
internal fun Updater<SwingNodeHolder<JTable>>.declareRowFilter(
    sortChannel: RowSortChannel,
    rowFilter: RowFilter<in TableModel, in Int>?,
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    target: ListSelectionListener,
) {
    // Re-installs the table content whenever the filter, the declared or the applied selection changes.
    set(Triple(rowFilter, declared, applied.value)) {
        // The holder's component must be a JTable, otherwise the cast throws.
        val table = component as JTable

        table.installContent(applied, declared, target) {
            sortChannel.applyRowFilter(rowFilter)
        }
    }
}

@Composable
internal fun rememberRowSortChannel(
    applied: AppliedValue<List<RowSorter.SortKey>>,
    listener: RowSorterListener?,
): RowSortChannel {
    // Updated state lets the channel see the newest listener without rebuilding it; only a new
    // applied value creates a new channel.
    val target = rememberUpdatedState(listener)

    return remember(applied) {
        RowSortChannel(applied, target)
    }
}

@Composable
public fun rememberSortKeysListener(onSortChange: (List<RowSorter.SortKey>) -> Unit): RowSorterListener {
    val callback by rememberUpdatedState(onSortChange)

    // Created once without keys and kept for the composition, so the listener object stays stable
    // while later lambdas are read through the updated state.
    return remember {
        RowSorterListener { e: RowSorterEvent ->
            if (e.type == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
                // sortKeys is copied into a new list so the callback keeps the keys of this event
                // even if the sorter later changes its own list.
                callback(e.source.sortKeys.toList())
            }
        }
    }
}
