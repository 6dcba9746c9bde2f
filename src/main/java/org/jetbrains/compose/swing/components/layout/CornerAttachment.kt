package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container

import javax.swing.JScrollPane

import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.node.SlotAttachment

/**
 * Places the wrapped child in one [corner] of a [JScrollPane].
 */
private class CornerAttachment(
    @ScrollPaneCorner val corner: String,
) : SlotAttachment {

    /**
     * The corner region chosen for the corner key decides which scroll pane the child goes into.
     */
    override fun install(host: Container, component: Component, index: Int): () -> Unit {
        val scrollPane = scrollPaneHost(host, cornerRegion(corner))

        scrollPane.setCorner(corner, component)

        return {
            // Clears the corner only if it still holds this component, so a component set into the
            // same corner later is kept.
            if (scrollPane.getCorner(corner) === component) {
                scrollPane.setCorner(corner, null)
            }
        }
    }
}
