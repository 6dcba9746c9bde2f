/*
 * Runs an expansion write on the shared applied-expansion value, with the step that applies the
 * declared selected and expanded paths to the tree as its action.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.AppliedValue

internal class ExpansionWriteAction(
    private val appliedExpansion: AppliedValue<Set<List<Int>>>,
    private val tree: JTree,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
) : Function0<Unit> {
    /**
     * When ExpansionWriter uses it, this is the selection write's action, so the apply step sits
     * inside both writes.
     */
    override fun invoke() {
        appliedExpansion.write(
            action = ApplyDeclarationsAction(
                tree,
                selectedPaths,
                expandedPaths,
            ),
        )
    }
}
