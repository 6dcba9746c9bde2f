/*
 * Turns an untyped property value into a root-visibility change. The tree is not set directly: the
 * change is handed to narrowSelection as its action, together with the shared applied selection,
 * the declared selected paths and the selection listener.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class RootVisibilitySetter(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    /**
     * The tree is taken from the holder on each call, so this setter stores no tree of its own.
     */
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // The value must be a Boolean; a null or any other type throws here.
        narrowSelection(
            tree = holder.component,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            action = RootVisibilityAction(holder.component, value as Boolean),
        )
    }
}
