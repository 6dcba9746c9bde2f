package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Changes the selection mode through narrowSelection, together with the applied selection,
 * declared paths and listener.
 */
internal class SelectionModeSetter(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val treeSelectionListener: TreeSelectionListener,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // The value may be any Number; toInt truncates fractions and wraps Long values that fall outside
        // the Int range.
        narrowSelection(
            tree = holder.component,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            action = SelectionModeAction(holder.component, (value as Number).toInt()),
        )
    }
}
