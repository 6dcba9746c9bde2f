/*
 * Shows a child component in one corner of a JScrollPane and returns a cleanup that removes it.
 * CornerAttachments holds one CornerAttachment for each of the eight corner keys, created once.
 * Each install resolves the scroll pane from the host, sets the corner, and hands back the
 * function that clears it.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.Component
import java.awt.Container

import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants

import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.node.SlotAttachment

/**
 * Places the wrapped child in one [corner] of a [JScrollPane].
 */
private class CornerAttachment(
    @ScrollPaneCorner val corner: String,
) : SlotAttachment {

    override fun install(host: Container, component: Component, index: Int): () -> Unit {
        // The host must resolve to a JScrollPane through scrollPaneHost, given the region that
        // cornerRegion derives from the corner key.
        val scrollPane = scrollPaneHost(host, cornerRegion(corner))

        scrollPane.setCorner(corner, component)

        // The returned function is the cleanup for this install and is called later to undo it.
        return {
            // The corner is cleared only while it still holds this component, so a component set
            // into the same corner later stays in place.
            if (scrollPane.getCorner(corner) === component) {
                scrollPane.setCorner(corner, null)
            }
        }
    }
}

/** One attachment per [ScrollPaneConstants] corner key, so a corner's slot compares equal across passes. */
internal val CornerAttachments: Map<String, SlotAttachment> = listOf(
    ScrollPaneConstants.LOWER_LEADING_CORNER,
    ScrollPaneConstants.LOWER_TRAILING_CORNER,
    ScrollPaneConstants.UPPER_LEADING_CORNER,
    ScrollPaneConstants.UPPER_TRAILING_CORNER,
    ScrollPaneConstants.LOWER_LEFT_CORNER,
    ScrollPaneConstants.LOWER_RIGHT_CORNER,
    ScrollPaneConstants.UPPER_LEFT_CORNER,
    ScrollPaneConstants.UPPER_RIGHT_CORNER,
).associateWith { CornerAttachment(it) }
