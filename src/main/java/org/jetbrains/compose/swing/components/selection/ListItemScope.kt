/*
 * Read-only state of one list cell: position, selection and focus.
 */
package org.jetbrains.compose.swing.components.selection

interface ListItemScope {
    val index: Int
    val isSelected: Boolean
    val cellHasFocus: Boolean
}
