package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Component
import javax.swing.JTabbedPane
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Applies a tab's metadata and header to the tab its component occupies in the parent
 * `JTabbedPane`, on each update; a header is installed through [renderTab] and disposed
 * when it is dropped or the node detaches.
 */
internal class TabNode : SwingModifier.Node<Component>() {
    /** The header island this node last declared. */
    private var island: TabHeaderIsland? = null

    fun declare(metadata: TabMetadata, header: (@Composable () -> Unit)?, headerContext: CompositionContext) {
        // The node does nothing until its component sits in a JTabbedPane; a later update applies
        // the tab once it does.
        val tabs = component.parent as? JTabbedPane ?: return
        val index = tabs.indexOfComponent(component)
        // A negative index means the component is not a tab of this pane yet.
        if (index < 0) return
        metadata.applyTo(tabs, index)
        declareHeader(tabs, index, header, headerContext)
    }

    /** Removes, updates or creates the header island at [index] to match [header]. */
    private fun declareHeader(
        tabs: JTabbedPane,
        index: Int,
        header: (@Composable () -> Unit)?,
        headerContext: CompositionContext,
    ) {
        // The island actually installed at the tab wins over the one remembered here, since the
        // attachment may have rendered it.
        val rendered = tabs.tabIslandAt(index)
        if (header == null) {
            if (rendered != null) {
                rendered.dispose()
                // Clearing the tab component makes the pane fall back to showing the title again.
                tabs.setTabComponentAt(index, null)
            }
            island = null
        } else {
            // An existing island is reused and its content swapped; a new one is created only when
            // none is installed.
            island = rendered?.also { it.render(header) } ?: tabs.renderTab(index, header, headerContext)
        }
    }

    override fun onDetach() {
        val tabs = component.parent as? JTabbedPane
        val index = tabs?.indexOfComponent(component) ?: -1
        // The pane is searched only when the component is still a tab; otherwise only the
        // remembered island can be disposed.
        val rendered = if (index >= 0) tabs?.tabIslandAt(index) else null
        (rendered ?: island)?.dispose() // falls back to the island this node declared
        if (rendered != null) tabs?.setTabComponentAt(index, null)
        island = null
    }
}
