package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Reapplies the declared paths inside a selection write that wraps an expansion write.
 */
internal class ExpansionWriter(
    private val appliedSelection: AppliedValue<Set<List<Int>>>,
    private val appliedExpansion: AppliedValue<Set<List<Int>>>,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
) : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // Order of nesting: the selection write is outermost and the expansion write runs inside
        // it. The value is ignored.
        appliedSelection.write(
            action = ExpansionWriteAction(
                appliedExpansion,
                holder.component,
                selectedPaths,
                expandedPaths,
            ),
        )
    }

}
