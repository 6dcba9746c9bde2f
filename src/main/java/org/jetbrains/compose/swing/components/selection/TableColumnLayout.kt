package org.jetbrains.compose.swing.components.selection

import javax.swing.table.TableColumnModel

/**
 * The order and widths of a table's columns: [modelIndices] lists the model column shown at each
 * view position, and [preferredWidths] its preferred width in pixels.
 */
public class TableColumnLayout(
    public val modelIndices: List<Int>,
    public val preferredWidths: List<Int>,
) {
    init {
        // Each view position needs exactly one width; unequal lists fail here, at construction.
        require(modelIndices.size == preferredWidths.size) { "One width per column: $modelIndices, $preferredWidths" }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is TableColumnLayout && modelIndices == other.modelIndices && preferredWidths == other.preferredWidths

    /**
     * Built from the same two lists that equals compares, so equal layouts hash alike.
     */
    override fun hashCode(): Int = 31 * modelIndices.hashCode() + preferredWidths.hashCode()

    override fun toString(): String = "TableColumnLayout(modelIndices=$modelIndices, preferredWidths=$preferredWidths)"
}

/** The layout [columns] shows now. */
internal fun readColumnLayout(columns: TableColumnModel): TableColumnLayout {
    // In view order: entry 0 is the leftmost column.
    val all = (0 until columns.columnCount).map { columns.getColumn(it) }
    return TableColumnLayout(all.map { it.modelIndex }, all.map { it.preferredWidth })
}

/**
 * Moves each named model column to the next view position and sets its preferred width; indices
 * the model lacks are skipped, and values already in place are not written again. Null does
 * nothing.
 */
internal fun TableColumnModel.applyColumnLayout(layout: TableColumnLayout?) {
    if (layout == null) return
    var position = 0
    layout.modelIndices.forEachIndexed { i, modelIndex ->
        val from = (position until columnCount).firstOrNull { getColumn(it).modelIndex == modelIndex } ?: return@forEachIndexed
        if (from != position) moveColumn(from, position)
        val column = getColumn(position++)
        if (column.preferredWidth != layout.preferredWidths[i]) column.preferredWidth = layout.preferredWidths[i]
    }
}

/** Whether this layout still shows [retained]'s columns in its order and widths, ignoring others. */
internal fun TableColumnLayout.holds(retained: TableColumnLayout): Boolean {
    val kept = retained.modelIndices.indices.filter { retained.modelIndices[it] in modelIndices }
    val shown = modelIndices.indices.filter { modelIndices[it] in retained.modelIndices }
    // Order counts: retained [0, 1, 2] shown now as [2, 0, 3] keeps 0 and 2 but in the other
    // order, so it does not hold.
    return kept.map { retained.modelIndices[it] to retained.preferredWidths[it] } ==
        shown.map { modelIndices[it] to preferredWidths[it] }
}
