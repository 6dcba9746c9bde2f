/*
 * Defers a release callback so that, when invoked, it receives the holder's component as it stands
 * at that moment.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

/** Runs [release] on the holder's current component. */
internal class TabbedPaneReleaseAction(
    private val release: (JTabbedPane) -> Unit,
    private val holder: SwingNodeHolder<out JTabbedPane>,
) : () -> Unit {
    override fun invoke() {
        // Reads holder.component on each call rather than capturing it when constructed.
        release(holder.component)
    }
}
