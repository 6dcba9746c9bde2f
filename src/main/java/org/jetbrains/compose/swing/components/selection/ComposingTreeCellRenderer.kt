package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState

@Composable
internal fun <T> TreeNodeCell(
    valueState: State<T & Any>,
    scope: TreeNodeScope,
    nodeContent: State<@Composable (TreeNodeScope, T & Any) -> Unit>,
) {
    // Reads both states here, so a change to either recomposes this cell.
    nodeContent.value(scope, valueState.value)
}

@Composable
fun <T> rememberComposingTreeCellRenderer(
    nodeContent: @Composable (TreeNodeScope, T & Any) -> Unit,
): ComposingTreeCellRenderer<T> {
    val parentContext = rememberCompositionContext()
    // Wrapping the lambda lets the remembered renderer call the newest content without being
    // recreated.
    val current = rememberUpdatedState(nodeContent)
    // Recreated only when the parent context changes.
    val renderer = remember(parentContext) {
        ComposingTreeCellRenderer(parentContext, current)
    }

    // Disposes the renderer when it leaves composition or is replaced.
    DisposableEffect(renderer) {
        onDispose { renderer.dispose() }
    }

    return renderer
}
