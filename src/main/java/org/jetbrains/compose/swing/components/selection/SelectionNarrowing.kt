package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.event.ListSelectionEvent
import javax.swing.event.ListSelectionListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue

/**
 * Runs [block], a write that may drop selected rows, as an applied write, so the component's own
 * events are not reported as user changes. A [declared] selection reports nothing, since the
 * next pass re-asserts it; an undeclared one reports the rows it lost exactly once, afterwards.
 */
private fun keepSelection(
    source: Any,
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    read: () -> Set<Int>,
    target: ListSelectionListener,
    block: () -> Unit,
) {
    // Read before the write, since the write may clear or shrink the selection.
    val held = read()
    applied.write(block)
    val settled = read()
    // The settled selection becomes the held value, so a declared selection that lost rows now
    // differs from it and the next pass re-asserts it.
    applied.observed(settled)
    val lost = held - settled
    if (declared == null && lost.isNotEmpty()) {
        // One non-adjusting event spans the lost rows. Example: held {1, 4, 7}, settled {1}: lost
        // {4, 7}, event from 4 to 7. The span may take in rows 5 and 6, which were never lost;
        // settled listeners read the list's current selection anyway.
        target.valueChanged(ListSelectionEvent(source, lost.min(), lost.max(), false))
    }
}

/**
 * Installs new list content through [install], then re-applies the [declared] selection or, when
 * undeclared, the one the user held before, as far as it still fits the new content.
 */
internal fun installContent(
    list: JList<*>,
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    target: ListSelectionListener,
    install: () -> Unit,
) {
    // JList.setModel clears the selection, so the rows to keep are taken before install runs.
    val retained = declared ?: list.selectedIndices.toSet()
    keepSelection(list, applied, declared, { list.selectedIndices.toSet() }, target) {
        install()
        applyListSelection(list, retained)
    }
}

/**
 * Selects [indices] in [list], dropping those outside its model; an equal selection is not
 * written again.
 */
internal fun applyListSelection(list: JList<*>, indices: Set<Int>) {
    // Example: indices {9, 5, 0} on a 6-item model give [0, 5]; sorted to compare with
    // getSelectedIndices, which is ascending.
    val wanted = indices.filter { it in 0 until list.model.size }.sorted()
    if (wanted == list.selectedIndices.toList()) return
    list.selectedIndices = wanted.toIntArray()
}

/** Runs [block] (such as a selection mode change) keeping what still fits of the list's selection. */
internal fun narrowSelection(
    list: JList<*>,
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    target: ListSelectionListener,
    block: () -> Unit,
) = keepSelection(list, applied, declared, { list.selectedIndices.toSet() }, target, block)

/** The table's selected rows, in model space. */
internal fun JTable.selectedModelRows(): Set<Int> = selectedRows.map { convertRowIndexToModel(it) }.toSet()

/**
 * Selects the model [rows] that are still in the model and visible through the sorter; an equal
 * selection is not written again.
 */
private fun JTable.applyTableSelection(rows: Set<Int>) {
    // A row the sorter filters out converts to -1 and is dropped, so it stays unselected while
    // hidden.
    val view = rows.filter { it in 0 until model.rowCount }.map { convertRowIndexToView(it) }.filter { it >= 0 }.sorted()
    // Sorted here too, so the comparison does not depend on the order of selectedRows.
    if (view == selectedRows.sorted()) return
    // One adjusting bracket, so listeners see a single settled change.
    selectionModel.valueIsAdjusting = true
    clearSelection()
    view.forEach { addRowSelectionInterval(it, it) }
    selectionModel.valueIsAdjusting = false
}

/** The table form of [installContent]; rows are in model space. */
internal fun JTable.installContent(
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    target: ListSelectionListener,
    install: () -> Unit,
) {
    // Taken in model rows before install, because new content can clear the selection and shift
    // view positions.
    val retained = declared ?: selectedModelRows()
    keepSelection(this, applied, declared, { selectedModelRows() }, target) {
        install()
        applyTableSelection(retained)
    }
}

/** The table form of [narrowSelection]. */
internal fun JTable.narrowSelection(
    applied: AppliedValue<Set<Int>>,
    declared: Set<Int>?,
    target: ListSelectionListener,
    block: () -> Unit,
) = keepSelection(this, applied, declared, { selectedModelRows() }, target, block)

/**
 * Sets the selection mode on the row and column selection models directly; unlike
 * [JTable.setSelectionMode] this does not clear the selection first, so the models keep what fits.
 */
internal fun JTable.applySelectionMode(mode: Int) {
    // Both models, so row and column selection follow the same mode.
    selectionModel.selectionMode = mode
    columnModel.selectionModel.selectionMode = mode
}

/**
 * The tree form of [narrowSelection]: lost nodes are reported as one removal event carrying their
 * old paths.
 */
internal fun narrowSelection(
    tree: JTree,
    appliedSelection: AppliedValue<Set<List<Int>>>,
    selectedPaths: Set<List<Int>>?,
    treeSelectionListener: TreeSelectionListener,
    action: () -> Unit,
) {
    val oldLead = tree.leadSelectionPath
    // Keyed by index path so held and settled compare by position, while each lost key still
    // yields the TreePath the event carries.
    val held = tree.selectionPaths.orEmpty().associateBy { pathToIndices(tree.model, it) }
    appliedSelection.write(action)
    val settled = readSelection(tree, tree.model)
    appliedSelection.observed(settled)
    // A declared selection is re-asserted on the next pass, so nothing is reported.
    if (selectedPaths != null) return
    val lost = held.filterKeys { it !in settled }.values.toTypedArray()
    if (lost.isEmpty()) return
    // All-false flags mark every path as removed; the lead moves from its old path to the current
    // one.
    treeSelectionListener.valueChanged(TreeSelectionEvent(tree, lost, BooleanArray(lost.size), oldLead, tree.leadSelectionPath))
}

/** Bridges a selection lambda to a listener that reports each settled list selection. */
internal fun settledSelectionListener(onSelectionChange: (Set<Int>) -> Unit): ListSelectionListener =
    ListSelectionListener { event ->
        if (!event.valueIsAdjusting) onSelectionChange((event.source as JList<*>).selectedIndices.toSet())
    }

/** Bridges a selection lambda to a listener that reports each settled table selection in model rows. */
internal fun settledRowSelectionListener(onSelectionChange: (Set<Int>) -> Unit): ListSelectionListener =
    ListSelectionListener { event ->
        if (!event.valueIsAdjusting) onSelectionChange((event.source as JTable).selectedModelRows())
    }
