package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import org.jetbrains.compose.swing.modifier.SwingModifier

@Composable
internal fun <R> TableCell(
    rowState: State<R>,
    scope: TableCellScope,
    cellContent: State<(@Composable (TableCellScope, R) -> Unit)?>,
) {
    // Nothing to render until the column has content assigned.
    val content = cellContent.value ?: return

    content(scope, rowState.value)
}

internal fun SwingModifier.composableColumnCells(
    cellIslands: TableCellIslands<*>,
): SwingModifier = then(ColumnCellsElement(cellIslands))

@Composable
fun <R> rememberTableCellIslands(
    columns: List<ColumnDeclaration<R>>,
    rowAt: (Int) -> R?,
): TableCellIslands<R> {
    val parentContext = rememberCompositionContext()
    // Keyed on the parent context, so the same islands survive recomposition and are rebuilt only
    // when the context changes.
    val islands = remember(parentContext) {
        TableCellIslands(parentContext, rowAt)
    }
    // Runs on every recomposition, so the islands always see the latest column list.
    islands.adopt(columns)

    // Releases the islands when they leave composition or the parent context changes.
    DisposableEffect(islands) {
        onDispose { islands.dispose() }
    }

    return islands
}
