/*
 * Stateless callback that sets or clears the release block of a JEditorPane holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public object RenderedPaneNodeSetReleaseBlock :
    Function2<SwingNodeHolder<out JEditorPane>, ((JEditorPane) -> Unit)?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JEditorPane>,
        release: ((JEditorPane) -> Unit)?
    ) {
        // A null release clears the block; otherwise the function is paired with this holder into
        // a no-argument action.
        holder.releaseBlock = release?.let { RenderedPaneNodeReleaseAction(it, holder) }
    }
}
