package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.event.ChangeEvent
import javax.swing.event.ListSelectionEvent
import javax.swing.event.TableColumnModelEvent
import javax.swing.event.TableColumnModelListener
import javax.swing.table.TableColumnModel
import org.jetbrains.compose.swing.node.AppliedWrite

/**
 * Reports column moves and resizes to [target] only when they change the layout last adopted, so
 * a drag that ends where it began, or a margin event without a width change, says nothing.
 */
internal class ColumnLayoutChannel(private val target: State<TableColumnModelListener?>) {
    /**
     * Null until the first adopt or event, so the first event is always reported.
     */
    private var adopted: TableColumnLayout? = null

    /** Goes on the table's column model; added, removed and selection events are ignored. */
    val listener: TableColumnModelListener = object : TableColumnModelListener {
        override fun columnMoved(event: TableColumnModelEvent) {
            // The whole layout is compared, so a column dragged back to where it began reports
            // nothing.
            if (moved(event.source as TableColumnModel)) target.value?.columnMoved(event)
        }

        override fun columnMarginChanged(event: ChangeEvent) {
            // A margin event that leaves widths and order as adopted is dropped.
            if (moved(event.source as TableColumnModel)) target.value?.columnMarginChanged(event)
        }

        override fun columnAdded(event: TableColumnModelEvent) = Unit
        override fun columnRemoved(event: TableColumnModelEvent) = Unit
        override fun columnSelectionChanged(event: ListSelectionEvent) = Unit
    }

    /**
     * Adopts what it reads, so one layout is reported once however many events carry it.
     */
    private fun moved(columns: TableColumnModel): Boolean {
        val layout = readColumnLayout(columns)
        if (layout == adopted) return false
        adopted = layout
        return true
    }

    /** Takes [layout] as what the table shows, so it is not reported. */
    fun adopt(layout: TableColumnLayout) {
        adopted = layout
    }

    /**
     * Runs [install], which may rebuild the columns, then puts back the [declared] layout or, when
     * undeclared, the one shown before. An undeclared layout that no longer holds is reported once.
     */
    fun preserveAcross(columns: TableColumnModel, declared: TableColumnLayout?, appliedColumn: AppliedWrite, install: () -> Unit) {
        // Read before install, since a rebuild may drop the widths and order shown.
        val retained = declared ?: readColumnLayout(columns)
        install()
        // Written through appliedColumn, so the model events this write fires count as the table's
        // own.
        appliedColumn.write { columns.applyColumnLayout(retained) }
        val settled = readColumnLayout(columns)
        // Adopted before any report, so events the report sets off compare against the settled
        // layout.
        adopt(settled)
        // Only an undeclared layout is reported, and only when the rebuild left it different.
        if (declared == null && !settled.holds(retained)) target.value?.columnMarginChanged(ChangeEvent(columns))
    }
}

/** Remembers the table's column channel, reporting to the newest [listener]. */
@Composable
internal fun rememberColumnLayoutChannel(listener: TableColumnModelListener?): ColumnLayoutChannel {
    val target = rememberUpdatedState(listener)
    // Built once; target always holds the newest listener.
    return remember { ColumnLayoutChannel(target) }
}

/** Bridges a lambda to a listener reporting the column layout after each move or resize. */
internal fun columnLayoutListener(onColumnLayoutChange: (TableColumnLayout) -> Unit): TableColumnModelListener =
    object : TableColumnModelListener {
        // Each event reports the whole layout, even a margin event where nothing moved.
        override fun columnMoved(event: TableColumnModelEvent) = onColumnLayoutChange(readColumnLayout(event.source as TableColumnModel))
        override fun columnMarginChanged(event: ChangeEvent) = onColumnLayoutChange(readColumnLayout(event.source as TableColumnModel))
        override fun columnAdded(event: TableColumnModelEvent) = Unit
        override fun columnRemoved(event: TableColumnModelEvent) = Unit
        override fun columnSelectionChanged(event: ListSelectionEvent) = Unit
    }
