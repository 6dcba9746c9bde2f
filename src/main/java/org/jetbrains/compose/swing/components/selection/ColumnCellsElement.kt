package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

import org.jetbrains.compose.swing.modifier.SwingModifier

/** Wraps a [TableCellIslands] member for the Swing modifier chain. */
internal class ColumnCellsElement(
    private val cellIslands: TableCellIslands<*>,
) : SwingModifier.NodeElement<JTable, ColumnCellsNode>() {
    override val targetType: Class<JTable> get() = JTable::class.java

    override fun create(): ColumnCellsNode = ColumnCellsNode()

    /**
     * Runs install on each update, with no check against the islands applied before.
     */
    override fun update(node: ColumnCellsNode) {
        node.apply(cellIslands)
    }

    // Identity equality: a new element instance never equals a previous one.
    override fun equals(other: Any?): Boolean = this === other
    /**
     * Matches identity equality, so equal elements always share a hash code.
     */
    override fun hashCode(): Int = System.identityHashCode(this)
}
