package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Sets root visibility through narrowSelection, which also receives the applied selection,
 * declared paths and listener.
 */
internal class RootVisibilitySetter(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Any?) {
        // p2 must be a Boolean; a null or any other type throws here.
        narrowSelection(
            tree = p1.component,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            action = RootVisibilityAction(p1.component, p2 as Boolean),
        )
    }
}
