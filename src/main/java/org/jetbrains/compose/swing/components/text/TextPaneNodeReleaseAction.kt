/*
 * Zero-argument action that applies a stored release function to a JTextPane holder's component.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public class TextPaneNodeReleaseAction(
    private val release: (JTextPane) -> Unit,
    private val holder: SwingNodeHolder<out JTextPane>
) : Function0<Unit> {
    public override fun invoke() {
        // The component is read when the action runs.
        release(holder.component)
    }
}
