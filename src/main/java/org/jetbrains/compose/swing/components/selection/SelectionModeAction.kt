/*
 * Sets the selection mode on the JTree's current selection model when invoked.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class SelectionModeAction(
    private val tree: JTree,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        tree.selectionModel.selectionMode = mode
    }
}
