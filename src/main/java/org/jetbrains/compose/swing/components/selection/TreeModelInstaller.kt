/*
 * Installs a TreeModel supplied directly as the property value on the holder's JTree. It takes no
 * TreeContent conversion and no node-edit state. Every call wraps the shared applied-selection and
 * applied-expansion values in new TreeBindings. It hands them to installModel with the declared
 * selected and expanded path sets, either of which may be null, and the selection listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class TreeModelInstaller(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val appliedExpansion: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // The value is cast, so any value other than a TreeModel fails here with a
        // ClassCastException.
        holder.component.installModel(
            bindings = TreeBindings(appliedSelection, appliedExpansion),
            nextModel = value as TreeModel,
            selectedPaths = selectedPaths,
            expandedPaths = expandedPaths,
            treeSelectionListener = treeSelectionListener,
        )
    }
}
