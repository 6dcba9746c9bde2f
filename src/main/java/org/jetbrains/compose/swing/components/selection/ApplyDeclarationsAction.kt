/*
 * Wraps a call that applies the declared selected and expanded paths to a JTree as a no-argument
 * function.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class ApplyDeclarationsAction(
    private val tree: JTree,
    private val selectedPaths: Set<List<Int>>?,
    private val expandedPaths: Set<List<Int>>?,
) : Function0<Unit> {
    override fun invoke() {
        tree.applyDeclarations(
            selectedPaths,
            expandedPaths,
        )
    }
}
