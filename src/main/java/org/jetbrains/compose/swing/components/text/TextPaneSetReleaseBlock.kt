/*
 * Stateless callback that sets or clears the release block of a JTextPane holder.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public object TextPaneSetReleaseBlock :
    Function2<SwingNodeHolder<out JTextPane>, ((JTextPane) -> Unit)?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JTextPane>,
        release: ((JTextPane) -> Unit)?
    ) {
        // A null release clears the block; otherwise the function is bound to this holder as a
        // no-argument action.
        holder.releaseBlock = release?.let { TextPaneReleaseAction(it, holder) }
    }
}
