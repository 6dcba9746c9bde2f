/*
 * Rather than storing newValue on the node, valueForPathChanged reports the edited node's value,
 * its index path and the new value to the current onNodeEdit lambda.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.State
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath

internal class DeclaredTreeModel<T>(
    root: DefaultMutableTreeNode,
    asksAllowsChildren: Boolean,
    private val onNodeEdit: State<(T & Any, List<Int>, Any?) -> Unit>,
) : DefaultTreeModel(root, asksAllowsChildren) {
    override fun valueForPathChanged(path: TreePath, newValue: Any?) {
        onNodeEdit.value.invoke(valueAt(path), pathToIndices(this, path), newValue)
    }
}
