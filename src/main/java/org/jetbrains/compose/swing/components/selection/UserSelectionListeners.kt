package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListSelectionModel
import javax.swing.event.ChangeEvent
import javax.swing.event.ListSelectionEvent
import javax.swing.event.ListSelectionListener
import javax.swing.event.TableColumnModelEvent
import javax.swing.event.TableColumnModelListener
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.CallbackRegistration
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.AppliedWrite

/*
 * User-only listeners: each is registered once per component and reads its current target on
 * every event, so a listener built anew on each pass still works. Events caused by the node's own
 * applied writes update the mirror but are not forwarded.
 */

/** The mirror a selection event is recorded into and the listener it is forwarded to. */
private class SelectionForward(val applied: AppliedValue<Set<Int>>, val target: ListSelectionListener)

/**
 * Registered once; current() gives the latest mirror and target on each event.
 */
private val UserListSelection = CallbackRegistration<JList<*>, SelectionForward, ListSelectionListener>(
    { current ->
        ListSelectionListener { event ->
            val forward = current()
            // Only the settled selection is recorded. Adjusting events during a drag are still
            // forwarded.
            if (!event.valueIsAdjusting) forward.applied.observed((event.source as JList<*>).selectedIndices.toSet())
            // During an applied write the selection is still recorded but not forwarded.
            if (!forward.applied.isWriting()) forward.target.valueChanged(event)
        }
    },
    ListenerRegistration(JList<*>::addListSelectionListener, JList<*>::removeListSelectionListener),
)

/** Records the list's settled selection in [applied] and forwards the user's events to [target]. */
internal fun SwingModifier.userListSelection(applied: AppliedValue<Set<Int>>, target: ListSelectionListener): SwingModifier =
    listener(JList::class, SelectionForward(applied, target), UserListSelection)

/**
 * Listens to a table's row selection model, remembering the model it was added to so it is
 * removed from that same model.
 */
private class RowSelectionListener(private val current: () -> SelectionForward) : ListSelectionListener {
    // Both are null until registration. An event arriving before then is ignored.
    var table: JTable? = null
    var model: ListSelectionModel? = null

    override fun valueChanged(event: ListSelectionEvent) {
        val table = table ?: return
        val forward = current()
        // Recorded in model rows, so re-sorting the view does not change the recorded selection.
        if (!event.valueIsAdjusting) forward.applied.observed(table.selectedModelRows())
        // Re-sourced, so listeners see the table as with a list.
        if (!forward.applied.isWriting()) {
            // The indices stay those of the table's selection model, so they are view rows even
            // though the recorded selection is in model rows.
            forward.target.valueChanged(ListSelectionEvent(table, event.firstIndex, event.lastIndex, event.valueIsAdjusting))
        }
    }
}

private val UserRowSelection = CallbackRegistration<JTable, SelectionForward, RowSelectionListener>(
    ::RowSelectionListener,
    ListenerRegistration(
        { table, listener ->
            listener.table = table
            // The model is stored so removal reaches the model the listener was added to.
            listener.model = TableSelectionModelGetter(table).also { ListSelectionListenerAdder(it, listener) }
        },
        { _, listener -> listener.model?.let { ListSelectionListenerRemover(it, listener) } },
    ),
)

/** The table form of [userListSelection]; rows are in model space. */
internal fun SwingModifier.userRowSelection(applied: AppliedValue<Set<Int>>, target: ListSelectionListener): SwingModifier =
    listener(JTable::class, SelectionForward(applied, target), UserRowSelection)

/** The column listener to forward to and the write guard that silences it. */
private class ColumnForward(val applied: AppliedWrite, val target: TableColumnModelListener)

private val UserColumnChanges = CallbackRegistration<JTable, ColumnForward, TableColumnModelListener>(
    { current ->
        object : TableColumnModelListener {
            // Events during a write are dropped outright; columns have no mirror to update.
            private fun forward(): TableColumnModelListener? = current().takeUnless { it.applied.isWriting }?.target
            override fun columnAdded(event: TableColumnModelEvent) { forward()?.columnAdded(event) }
            override fun columnRemoved(event: TableColumnModelEvent) { forward()?.columnRemoved(event) }
            override fun columnMoved(event: TableColumnModelEvent) { forward()?.columnMoved(event) }
            override fun columnMarginChanged(event: ChangeEvent) { forward()?.columnMarginChanged(event) }
            override fun columnSelectionChanged(event: ListSelectionEvent) { forward()?.columnSelectionChanged(event) }
        }
    },
    ListenerRegistration({ table, listener -> table.columnModel.addColumnModelListener(listener) }, { table, listener -> table.columnModel.removeColumnModelListener(listener) }),
)

/** Forwards the table's column model events to [target], except those of [applied] writes. */
internal fun SwingModifier.userColumnChanges(applied: AppliedWrite, target: TableColumnModelListener): SwingModifier =
    listener(JTable::class, ColumnForward(applied, target), UserColumnChanges)

/** Records the tree's expansion in [applied] and forwards the user's expansions and collapses to [target]. */
private class ExpansionForward(val applied: AppliedValue<Set<List<Int>>>, val target: TreeExpansionListener?) : TreeExpansionListener {
    // True only when the expansion differs from the recorded one, and the new set is recorded.
    private fun moved(event: TreeExpansionEvent): Boolean {
        val tree = event.source as JTree
        return applied.observed(readExpansion(tree, tree.model))
    }

    override fun treeExpanded(event: TreeExpansionEvent) {
        if (moved(event)) target?.treeExpanded(event)
    }

    override fun treeCollapsed(event: TreeExpansionEvent) {
        if (moved(event)) target?.treeCollapsed(event)
    }
}

/**
 * Each event goes to the current ExpansionForward, so the one built on each pass takes effect
 * without re-registering.
 */
private val UserExpansion = CallbackRegistration<JTree, ExpansionForward, TreeExpansionListener>(
    { current ->
        object : TreeExpansionListener {
            override fun treeExpanded(event: TreeExpansionEvent) = current().treeExpanded(event)
            override fun treeCollapsed(event: TreeExpansionEvent) = current().treeCollapsed(event)
        }
    },
    ListenerRegistration(JTree::addTreeExpansionListener, JTree::removeTreeExpansionListener),
)

/**
 * A null target still keeps the expansion mirror up to date.
 */
internal fun SwingModifier.userExpansion(applied: AppliedValue<Set<List<Int>>>, target: TreeExpansionListener?): SwingModifier =
    listener(JTree::class, ExpansionForward(applied, target), UserExpansion)
