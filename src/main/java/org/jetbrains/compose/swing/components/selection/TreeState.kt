package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JTree
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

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
