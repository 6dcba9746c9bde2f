/*
 * Captures a table and a selection mode, deferring applySelectionMode until invoked.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTable

internal class SelectionModeApplier(
    private val table: JTable,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() = table.applySelectionMode(mode)
}
