package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

/** Sets the holder's release block to run [release] on the [JTabbedPane], or clears it when [release] is null. */
internal object TabbedPaneSetReleaseBlock : Function2<SwingNodeHolder<out JTabbedPane>, ((JTabbedPane) -> Unit)?, Unit> {
    /**
     * A null release clears the block; otherwise a new action captures this holder, so it releases
     * that holder's component.
     */
    override fun invoke(holder: SwingNodeHolder<out JTabbedPane>, release: ((JTabbedPane) -> Unit)?) {
        holder.releaseBlock = release?.let { TabbedPaneReleaseAction(it, holder) }
    }
}
