/*
 * Installs a TableCellIslands member on one JTable when applied, and uninstalls the last one
 * stored once the node detaches.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

import org.jetbrains.compose.swing.modifier.SwingModifier

/** Per-target [SwingModifier.Node]; owns install/uninstall. */
internal class ColumnCellsNode : SwingModifier.Node<JTable>() {

    private var cellIslands: TableCellIslands<*>? = null

    fun apply(islands: TableCellIslands<*>) {
        cellIslands = islands
        islands.install(component)
    }

    override fun onDetach() {
        // Null if apply never ran, so detaching then does nothing.
        cellIslands?.uninstall(component)
        cellIslands = null
    }
}
