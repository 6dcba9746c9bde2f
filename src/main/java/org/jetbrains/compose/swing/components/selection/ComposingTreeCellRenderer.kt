/*
 * Adapts a Compose lambda into a Swing TreeCellRenderer. On each JTree call, the renderer writes
 * the node's carried value and row flags into snapshot state inside the block given to a shared
 * CellStampIsland, which composes TreeNodeCell from that state. rememberComposingTreeCellRenderer
 * keeps one renderer per parent composition context, feeds it the latest content lambda, and
 * disposes its island when the renderer leaves composition.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.Component
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellRenderer

/**
 * State of one tree row, handed to node content.
 */
public interface TreeNodeScope {
    /** The row the node shows on, or -1 when it is not showing. */
    public val row: Int
    public val isSelected: Boolean
    public val isExpanded: Boolean
    public val isLeaf: Boolean
    public val hasFocus: Boolean
}

/** The one [TreeNodeScope]: snapshot state, so a stamp that changes a field recomposes its readers. */
internal class MutableTreeNodeScope : TreeNodeScope {
    override var row: Int by mutableIntStateOf(-1)
    override var isSelected: Boolean by mutableStateOf(false)
    override var isExpanded: Boolean by mutableStateOf(false)
    override var isLeaf: Boolean by mutableStateOf(false)
    override var hasFocus: Boolean by mutableStateOf(false)
}

/**
 * Renders the nodes a Tree built from data by composing [currentNodeContent] for each stamped
 * node's value; nodes carrying no [TreeNodeValue] get an empty cell.
 */
internal class ComposingTreeCellRenderer<in T>(
    parentContext: CompositionContext,
    currentNodeContent: State<@Composable (TreeNodeScope, T & Any) -> Unit>,
) : TreeCellRenderer {
    /**
     * Typed Any? because the carried value comes from a star-projected TreeNodeValue; the island
     * reads it back as T & Any through the unchecked cast below.
     */
    private val valueState = mutableStateOf<Any?>(null)
    private val scope = MutableTreeNodeScope()

    private val island = CellStampIsland(parentContext) {
        @Suppress("UNCHECKED_CAST")
        TreeNodeCell(valueState as State<T & Any>, scope, currentNodeContent)
    }

    override fun getTreeCellRendererComponent(
        tree: JTree?,
        value: Any?,
        selected: Boolean,
        expanded: Boolean,
        leaf: Boolean,
        row: Int,
        hasFocus: Boolean,
    ): Component {
        // Only a DefaultMutableTreeNode whose userObject is a TreeNodeValue gives content. Any
        // other value, including null, leaves carried null, so the cell is stamped empty.
        val carried = (value as? DefaultMutableTreeNode)?.userObject as? TreeNodeValue<*>
        return island.stamp(hasCell = carried != null) {
            valueState.value = carried?.value
            scope.row = row
            scope.isSelected = selected
            scope.isExpanded = expanded
            scope.isLeaf = leaf
            scope.hasFocus = hasFocus
        }
    }

    fun dispose() = island.dispose()
}

@Composable
internal fun <T> TreeNodeCell(
    valueState: State<T & Any>,
    scope: TreeNodeScope,
    nodeContent: State<@Composable (TreeNodeScope, T & Any) -> Unit>,
) {
    nodeContent.value(scope, valueState.value)
}

@Composable
internal fun <T> rememberComposingTreeCellRenderer(
    nodeContent: @Composable (TreeNodeScope, T & Any) -> Unit,
): ComposingTreeCellRenderer<T> {
    val parentContext = rememberCompositionContext()
    // Passing the State rather than its value lets a renderer built once still call the newest
    // nodeContent after recomposition.
    val current = rememberUpdatedState(nodeContent)
    // Keyed only on parentContext, so the renderer survives recompositions. A new context builds a
    // new renderer, and the effect below disposes the old one.
    val renderer = remember(parentContext) {
        ComposingTreeCellRenderer(parentContext, current)
    }

    DisposableEffect(renderer) {
        onDispose { renderer.dispose() }
    }

    return renderer
}
