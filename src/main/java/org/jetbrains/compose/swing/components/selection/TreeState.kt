package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import javax.swing.JTree
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

/**
 * Hoisted selection and expansion of a Tree, by index paths (child indices from the root down,
 * `[]` being the root): the tree applies them and writes the user's changes back.
 */
@Stable
public class TreeState(
    initialSelectedPaths: Set<List<Int>>? = emptySet(),
    initialExpandedPaths: Set<List<Int>>? = emptySet(),
) {
    /** The selected nodes; null leaves the selection to the user. */
    public var selectedPaths: Set<List<Int>>? by mutableStateOf(initialSelectedPaths)

    /** The expanded nodes; null leaves the expansion to the user. */
    public var expandedPaths: Set<List<Int>>? by mutableStateOf(initialExpandedPaths)

    /** The tree this state is bound to through [treeStateBinding], if any. */
    private var tree: JTree? = null

    internal fun bind(tree: JTree) {
        this.tree = tree
    }

    internal fun unbind(tree: JTree) {
        // A later bind to another tree wins, so only the bound tree clears it.
        if (this.tree === tree) this.tree = null
    }
}

/**
 * remember has no keys, so later changes to the initial path sets are ignored; the state is
 * created once per composition position.
 */
@Composable
public fun rememberTreeState(
    initialSelectedPaths: Set<List<Int>>? = emptySet(),
    initialExpandedPaths: Set<List<Int>>? = emptySet()
) = remember { TreeState(initialSelectedPaths, initialExpandedPaths) }

/**
 * Binds the state when a JTree is attached and unbinds it on detach.
 */
public fun SwingModifier.treeStateBinding(state: TreeState): SwingModifier = binding(
        JTree::class.java,
        state,
        { s, t -> s.bind(t) },
        { s, t -> s.unbind(t) }
    )
