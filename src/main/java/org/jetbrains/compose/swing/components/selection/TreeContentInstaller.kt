/*
 * Converts a TreeContent property value into a tree model and installs it on the holder's JTree.
 * Each call builds fresh TreeBindings from the shared applied-selection and applied-expansion
 * values. It passes these to installModel with the declared path sets and the selection listener,
 * so the new model arrives with the state it is installed against.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.State
import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class TreeContentInstaller(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val appliedExpansion: AppliedValue<Set<List<Int>>>,
    private val currentNodeEdit: State<NodeEdit?>,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    /**
     * A non-TreeContent value fails the cast. currentNodeEdit is passed as the State itself, not
     * its current value, so toModel gets the holder rather than a snapshot.
     */
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        holder.component.installModel(
            bindings = TreeBindings(appliedSelection, appliedExpansion),
            nextModel = (value as TreeContent).toModel(
                currentNodeEdit
            ),
            selectedPaths = selectedPaths,
            expandedPaths = expandedPaths,
            treeSelectionListener = treeSelectionListener,
        )
    }
}
