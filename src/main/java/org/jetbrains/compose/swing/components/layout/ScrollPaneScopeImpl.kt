/*
 * Maps each ScrollPaneScope role to a slot on the modifier chain. Header roles use fixed
 * attachments and corners look theirs up by corner string. The viewport role also records a
 * ScrollBehavior into a ViewportRegion owned by this scope.
 */
package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.slot

/**
 * The [ScrollPaneScope] implementation: each role declares its slot attachment on the
 * component. The viewport role composes in on the [ViewportRegion] slot.
 */
@PublishedApi
@JvmDefaultWithoutCompatibility
internal class ScrollPaneScopeImpl : ScrollPaneScope {

    /**
     * One region per scope instance, shared by every viewport() call made through it;
     * ScrollBehaviorElement keys and compares on this identity.
     */
    private val region = ViewportRegion()

    override fun SwingModifier.viewport(
        unitIncrement: Int?,
        blockIncrement: Int?,
        tracksViewportWidth: Boolean?,
        tracksViewportHeight: Boolean?,
    ): SwingModifier {
        // Null arguments pass to ScrollBehavior.of unchanged.
        val behavior =
            ScrollBehavior.of(unitIncrement, blockIncrement, tracksViewportWidth, tracksViewportHeight)
        // The behavior element and the viewport slot go on the same component, both tied to
        // region.
        return this
            .then(ScrollBehaviorElement(region, behavior))
            .slot("SwingModifier.viewport()", region.attachment)
    }

    override fun SwingModifier.rowHeader(): SwingModifier =
        slot("SwingModifier.rowHeader()", RowHeaderAttachment)

    override fun SwingModifier.columnHeader(): SwingModifier =
        slot("SwingModifier.columnHeader()", ColumnHeaderAttachment)

    /**
     * The corner string chooses both the slot name and the attachment.
     */
    override fun SwingModifier.corner(@ScrollPaneCorner corner: String): SwingModifier =
        slot(cornerRegion(corner), CornerAttachments.getValue(corner))
}
