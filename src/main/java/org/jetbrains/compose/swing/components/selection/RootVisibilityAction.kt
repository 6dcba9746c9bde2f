/*
 * Sets whether a JTree shows its root node, as a deferred action.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree

internal class RootVisibilityAction(
    private val tree: JTree,
    private val visible: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        tree.isRootVisible = visible
    }
}
