package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Component
import java.awt.Container
import javax.swing.JTabbedPane
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SlotAttachment

/**
 * Inserts a node's component into the [JTabbedPane] host as a tab at its slot index and
 * applies the [metadata] to that tab; a [header], if given, becomes the tab component.
 */
internal class TabAttachment(
    val metadata: TabMetadata,
    val header: (@Composable () -> Unit)?,
    val headerContext: CompositionContext,
    val applied: AppliedValue<Int>,
) : SlotAttachment {
    override fun install(
        host: Container,
        component: Component,
        index: Int,
    ): () -> Unit {
        val tabs = host.tabHost()
        applied.write {
            // Insert at the slot index, then look the tab up again to apply the metadata.
            tabs.insertTab(metadata.title, metadata.icon, component, metadata.tooltip, index)
            // insertTab may place the tab at a different position than the slot index, so the
            // metadata goes to wherever the component actually landed.
            metadata.applyTo(tabs, tabs.indexOfComponent(component))
        }
        // The header is composed outside the applied write; its index is looked up again because
        // only the component identifies the tab.
        header?.let { tabs.renderTab(tabs.indexOfComponent(component), it, headerContext) }
        return {
            // The header island is disposed while the component is still in the pane, since
            // releaseHeaderOf finds it through the component's tab index.
            tabs.releaseHeaderOf(component)
            applied.write { tabs.remove(component) }
        }
    }
}
