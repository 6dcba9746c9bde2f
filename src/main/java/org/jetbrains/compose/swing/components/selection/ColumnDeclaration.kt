/*
 * Holds one table column's settings as plain data: header, value class, edit and sort rules, width
 * limits, an edit callback, optional composable cell content and a getter from row to value.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable

import java.util.Comparator

public class ColumnDeclaration<R>(
    public val header: String,
    public val columnClass: Class<*>,
    public val isEditable: Boolean,
    public val isCellEditable: ((R, Int) -> Boolean)?,
    public val isSortable: Boolean,
    public val comparator: Comparator<Any?>?,
    public val minWidth: Int,
    public val maxWidth: Int,
    public val onCellEdit: (R, Int, Any?) -> Unit,
    public val cellContent: (@Composable TableCellScope.(R) -> Unit)?,
    public val value: (R) -> Any?,
)
