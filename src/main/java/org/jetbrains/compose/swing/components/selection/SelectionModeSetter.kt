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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Any?) {
        // p2 may be any Number; toInt truncates fractions and wraps Long values that fall outside
        // the Int range.
        narrowSelection(
            tree = p1.component,
            appliedSelection = appliedSelection,
            selectedPaths = selectedPaths,
            treeSelectionListener = treeSelectionListener,
            action = SelectionModeAction(p1.component, (p2 as Number).toInt()),
        )
    }
}
