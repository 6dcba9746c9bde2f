/*
 * Stateless callback that sets or clears the release block of a JEditorPane holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public object EditorPaneSetReleaseBlock :
    Function2<SwingNodeHolder<out JEditorPane>, ((JEditorPane) -> Unit)?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JEditorPane>,
        release: ((JEditorPane) -> Unit)?
    ) {
        // Null clears the block; otherwise the function is bound to this holder, so the stored
        // block takes no arguments.
        holder.releaseBlock = release?.let { EditorPaneReleaseAction(it, holder) }
    }
}
