/*
 * Zero-argument action that runs a stored release function on its holder's component.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public class RenderedPaneNodeReleaseAction(
    private val release: (JEditorPane) -> Unit,
    private val holder: SwingNodeHolder<out JEditorPane>
) : Function0<Unit> {
    public override fun invoke() {
        // The holder's component is read only at call time, so the current component is passed.
        release(holder.component)
    }
}
