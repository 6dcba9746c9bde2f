package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JTable
import javax.swing.RowFilter
import javax.swing.RowSorter
import javax.swing.event.ListSelectionListener
import javax.swing.event.RowSorterEvent
import javax.swing.event.RowSorterListener
import javax.swing.table.TableModel
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

public fun Updater<SwingNodeHolder>.declareRowFilter(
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
public fun rememberRowSortChannel(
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
