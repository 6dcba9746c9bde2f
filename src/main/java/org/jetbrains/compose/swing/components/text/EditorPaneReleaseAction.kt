/*
 * Zero-argument action that applies a stored release function to a holder's component.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public class EditorPaneReleaseAction(
    private val release: (JEditorPane) -> Unit,
    private val holder: SwingNodeHolder<out JEditorPane>
) : Function0<Unit> {
    public override fun invoke() {
        // The component is read when the action runs, not when it is built.
        release(holder.component)
    }
}
