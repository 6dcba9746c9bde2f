package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Applies a raw tree model as the JTree's model, carrying the declared selection and expansion
 * paths and the selection listener into the install.
 */
internal class TreeModelInstaller(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val appliedExpansion: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Any?) {
        // p2 is cast unchecked, so any value other than a TreeModel fails here with a
        // ClassCastException.
        p1.component.installModel(
            bindings = TreeBindings(appliedSelection, appliedExpansion),
            nextModel = p2 as TreeModel,
            selectedPaths = selectedPaths,
            expandedPaths = expandedPaths,
            treeSelectionListener = treeSelectionListener,
        )
    }
}
